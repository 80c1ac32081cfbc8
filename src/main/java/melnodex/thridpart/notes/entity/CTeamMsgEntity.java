/*
 * Exposes the data list through a getter and setter that pass the same list reference both ways,
 * without copying.
 */
package melnodex.thridpart.notes.entity;

import melnodex.thridpart.notes.bean.CTeamMsgInfo;
import melnodex.thridpart.volley.BaseEntity;

import java.util.List;

/**
 * Server reply holding the team messages in data.
 */
public class CTeamMsgEntity extends BaseEntity {
    /**
     * Null until a value is assigned.
     */
    private List<CTeamMsgInfo> data;

    public List<CTeamMsgInfo> getData() {
        return data;
    }

    public void setData(List<CTeamMsgInfo> data) {
        this.data = data;
    }
}
