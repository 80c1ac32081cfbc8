/*
 * Holds one reminder's fields as strings and moves them between processes through a Parcel.
 * writeToParcel writes all fourteen fields in declaration order, and CREATOR reads them back in
 * that same order into a blank instance. The no-argument constructor serves CREATOR and Gson-based
 * row mapping such as IDBSqliteImpl's. The other two constructors build a reminder that is not yet
 * finished from a text and a position.
 */
package melnodex.thridpart.notes.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A reminder, as the server sends it and table_remind keeps it. A note carries its reminder as a
 * Parcelable.
 */
public class CRemindInfo implements Parcelable {
    /**
     * Row key in the reminders table. IDBSqliteImpl never writes it from the bean: it sets it
     * after the insert, so it equals the note's local_remind_id.
     */
    private String local_id;
    private String id;
    private String title;
    private String description;
    private String customer_id;
    private String idx;
    private String remind_date;
    private String remind_time;
    private String remind_way;
    private String remind_cycle;
    /**
     * Set to "0" by the two-argument constructor. IDBSqliteImpl.remind2Notification treats any
     * value other than "1", including null, as still pending.
     */
    private String finish;
    private String upload_status;
    private String create_time;
    private String update_time;

    /**
     * Needed by CREATOR below and by Gson, which fills the fields directly.
     */
    public CRemindInfo() {
    }

    /**
     * A new reminder of the text, at the note's place idx, not yet done.
     */
    public CRemindInfo(String title, String idx) {
        this.title = title;
        this.idx = idx;
        // Without this, finish stays null; remind2Notification would still list the reminder, but
        // the stored row would hold NULL instead of "0".
        this.finish = "0";
    }

    /**
     * A new reminder of the note's text, at place idx.
     */
    public CRemindInfo(CIncSyncNotes.CNotesInfo notesInfo, String idx) {
        // The note's text becomes the title. A null notesInfo throws NullPointerException before
        // anything is set.
        this(notesInfo.getNotes(), idx);
    }

    public String getLocal_id() {
        return local_id;
    }

    public void setLocal_id(String local_id) {
        this.local_id = local_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getRemind_date() {
        return remind_date;
    }

    public void setRemind_date(String remind_date) {
        this.remind_date = remind_date;
    }

    public String getRemind_time() {
        return remind_time;
    }

    public void setRemind_time(String remind_time) {
        this.remind_time = remind_time;
    }

    public String getRemind_way() {
        return remind_way;
    }

    public void setRemind_way(String remind_way) {
        this.remind_way = remind_way;
    }

    public String getRemind_cycle() {
        return remind_cycle;
    }

    public void setRemind_cycle(String remind_cycle) {
        this.remind_cycle = remind_cycle;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public String getUpload_status() {
        return upload_status;
    }

    public void setUpload_status(String upload_status) {
        this.upload_status = upload_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(local_id);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(customer_id);
        dest.writeString(idx);
        dest.writeString(remind_date);
        dest.writeString(remind_time);
        dest.writeString(remind_way);
        dest.writeString(remind_cycle);
        dest.writeString(finish);
        dest.writeString(upload_status);
        dest.writeString(create_time);
        dest.writeString(update_time);
    }

    public static final Parcelable.Creator<CRemindInfo> CREATOR = new Creator<CRemindInfo>() {
        @Override
        public CRemindInfo createFromParcel(Parcel source) {
            // Fields are assigned directly, so no constructor default such as finish "0" is
            // applied; the parcel's value wins, even when it is null.
            CRemindInfo item = new CRemindInfo();
            item.local_id = source.readString();
            item.id = source.readString();
            item.title = source.readString();
            item.description = source.readString();
            item.customer_id = source.readString();
            item.idx = source.readString();
            item.remind_date = source.readString();
            item.remind_time = source.readString();
            item.remind_way = source.readString();
            item.remind_cycle = source.readString();
            item.finish = source.readString();
            item.upload_status = source.readString();
            item.create_time = source.readString();
            item.update_time = source.readString();
            return item;
        }

        @Override
        public CRemindInfo[] newArray(int size) {
            // Used by the platform when a Parcelable array of reminders is unparceled.
            return new CRemindInfo[size];
        }
    };
}
