package melnodex.thridpart.notes.bean;

import java.util.List;

/**
 * Reminders of one incremental sync: the updated ones as a list, deletions as one String.
 */
public class CIncSyncRemind {
    private List<CRemindInfo> update;
    private String delete;

    public List<CRemindInfo> getUpdate() {
        return update;
    }

    public void setUpdate(List<CRemindInfo> update) {
        this.update = update;
    }

    public String getDelete() {
        return delete;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }
}
