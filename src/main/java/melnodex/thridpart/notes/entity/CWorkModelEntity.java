package melnodex.thridpart.notes.entity;

import melnodex.thridpart.notes.bean.CWorkModel;
import melnodex.thridpart.volley.BaseEntity;

/**
 * Server reply holding one work template with its questions in data.
 */
public class CWorkModelEntity extends BaseEntity {
    private CWorkModel data;

    public CWorkModel getData() {
        return data;
    }

    public void setData(CWorkModel data) {
        this.data = data;
    }
}
