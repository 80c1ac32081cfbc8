package melnodex.thridpart.notes.entity;

import melnodex.thridpart.notes.bean.CCheckVersion;
import melnodex.thridpart.volley.BaseEntity;

/**
 * Server reply holding the newest version in data.
 */
public class CheckVersionEntity extends BaseEntity {
    private CCheckVersion data;

    public CCheckVersion getData() {
        return data;
    }

    public void setData(CCheckVersion data) {
        this.data = data;
    }
}
