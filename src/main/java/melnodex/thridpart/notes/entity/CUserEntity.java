/*
 * The getter and setter read and write the data field directly, with no checks or copying; it
 * starts null.
 */
package melnodex.thridpart.notes.entity;

import melnodex.thridpart.notes.bean.CUserInfo;
import melnodex.thridpart.volley.BaseEntity;

/**
 * Server reply holding one user in data.
 */
public class CUserEntity extends BaseEntity {
    private CUserInfo data;

    public CUserInfo getData() {
        return data;
    }

    public void setData(CUserInfo data) {
        this.data = data;
    }
}
