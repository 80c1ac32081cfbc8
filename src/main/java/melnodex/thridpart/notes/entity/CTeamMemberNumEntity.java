package melnodex.thridpart.notes.entity;

import melnodex.thridpart.notes.bean.CTeamMemberNum;
import melnodex.thridpart.volley.BaseEntity;

/**
 * Server reply holding a team's member state in data.
 */
public class CTeamMemberNumEntity extends BaseEntity {
    private CTeamMemberNum data;

    public CTeamMemberNum getData() {
        return data;
    }

    public void setData(CTeamMemberNum data) {
        this.data = data;
    }
}
