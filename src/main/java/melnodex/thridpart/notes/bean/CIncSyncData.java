/*
 * Holds one incremental sync result: the server time plus change sets for groups, notes, customers
 * and reminders. The entity constructor copies the entity's five references as they are, and the
 * no-argument constructor leaves every field null for the setters to fill.
 */
package melnodex.thridpart.notes.bean;

import melnodex.thridpart.notes.entity.IncSyncDataEntity;

public class CIncSyncData {

    private String          mSystime;
    private CIncSyncGroups  mGroups;
    private CIncSyncNotes   mNotes;
    private CIncSyncCustomers   mCustomers;
    private CIncSyncRemind      mRemind;

    public CIncSyncData() {
    }

    /**
     * The entity must not be null; notes are taken from getCustomer_notes.
     */
    public CIncSyncData(IncSyncDataEntity entity) {
        mSystime = entity.getSystime();
        mGroups = entity.getGroups();
        mNotes     = entity.getCustomer_notes();
        mCustomers = entity.getCustomers();
        mRemind = entity.getRemind();
    }

    public String getSystime() {
        return mSystime;
    }

    public void setSystime(String systime) {
        mSystime = systime;
    }

    public CIncSyncGroups getGroups() {
        return mGroups;
    }

    public void setGroups(CIncSyncGroups groups) {
        mGroups = groups;
    }

    public CIncSyncNotes getNotes() {
        return mNotes;
    }

    public void setNotes(CIncSyncNotes notes) {
        mNotes = notes;
    }

    public CIncSyncCustomers getCustomers() {
        return mCustomers;
    }

    public void setCustomers(CIncSyncCustomers customers) {
        mCustomers = customers;
    }

    public CIncSyncRemind getRemind() {
        return mRemind;
    }

    public void setRemind(CIncSyncRemind remind) {
        mRemind = remind;
    }
}
