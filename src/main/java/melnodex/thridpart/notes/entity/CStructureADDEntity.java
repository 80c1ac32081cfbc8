package melnodex.thridpart.notes.entity;

import melnodex.thridpart.notes.bean.CStructureInfo;
import melnodex.thridpart.volley.BaseEntity;

/**
 * Server reply holding one team, with its members, in data.
 */
public class CStructureADDEntity extends BaseEntity {
    private CStructureInfo data;

    public CStructureInfo getData() {
        return data;
    }

    public void setData(CStructureInfo data) {
        this.data = data;
    }
}
