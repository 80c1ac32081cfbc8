package melnodex.thridpart.notes.entity;

import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.volley.BaseEntity;

/**
 * Server reply holding the group it stored in data.
 */
public class GroupEditEntity extends BaseEntity {
    private CIncSyncGroups.CGroupsInfo data;

    public CIncSyncGroups.CGroupsInfo getData() {
        return data;
    }
}
