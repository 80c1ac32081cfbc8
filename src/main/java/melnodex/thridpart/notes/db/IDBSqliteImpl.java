package melnodex.thridpart.notes.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import melnodex.libs.loader.album.ImageItem;
import melnodex.thridpart.notes.bean.CArchiveCustomer;
import melnodex.thridpart.notes.bean.CArchiveRequest;
import melnodex.thridpart.notes.bean.CBatchRecord;
import melnodex.thridpart.notes.bean.CFamilyInfo;
import melnodex.thridpart.notes.bean.CIncSyncCustomers;
import melnodex.thridpart.notes.bean.CIncSyncData;
import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.notes.bean.CIncSyncNotes;
import melnodex.thridpart.notes.bean.CIncSyncRemind;
import melnodex.thridpart.notes.bean.CJixinSearch;
import melnodex.thridpart.notes.bean.CNotesUpdate;
import melnodex.thridpart.notes.bean.CPolicysInfo;
import melnodex.thridpart.notes.bean.CPropertyInfo;
import melnodex.thridpart.notes.bean.CRelationshipInfo;
import melnodex.thridpart.notes.bean.CRemindInfo;
import melnodex.thridpart.notes.bean.CTypeList;
import melnodex.thridpart.notes.bean.CUserInfo;
import melnodex.thridpart.notes.entity.ActionTagsListEntity;
import melnodex.thridpart.notes.entity.CCustomerRelationEntity;
import melnodex.thridpart.notes.http.CNoteHttpPost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The account's local store, over the tables of CSqliteBDOpenHelper. Beans and rows meet by name:
 * a bean field is stored in the column of the same name (or the one RENAMES gives), and a column
 * that the table lacks is left out.
 * Methods of the interface that nothing in the app calls throw UnsupportedOperationException.
 */
public class IDBSqliteImpl implements IDBSqliteDao {
    /** bean field -> column, where the two differ */
    private static final Map<String, String> RENAMES = new HashMap<>();

    static {
        // A rename applies only when the table has the target column and lacks the bean's own name
        // (see column()). A table that already has customer_id keeps writing to customer_id.
        RENAMES.put("user_id", "userid");
        RENAMES.put("customer_id", "customerid");
        RENAMES.put("share", "is_share");
        RENAMES.put("uploda_status", "upload_status");
    }

    /**
     * Opened writable once in the constructor and used directly by every method on the caller's
     * thread. Nothing in this class closes it.
     */
    private final SQLiteDatabase mDatabase;
    /**
     * A default Gson skips null fields when serializing, so values() writes only fields that are
     * set. When deserializing, it ignores JSON keys that match no field.
     */
    private final Gson mGson = new Gson();
    /**
     * Table name to its column names, filled lazily by columns() and never refreshed, so a schema
     * change during this object's life is not seen.
     */
    private final Map<String, Set<String>> mColumns = new HashMap<>();

    public IDBSqliteImpl(Context context, String account) {
        mDatabase = new CSqliteBDOpenHelper(context, account).getWritableDatabase();
    }

    private Set<String> columns(String table) {
        Set<String> columns = mColumns.get(table);
        if (columns == null) {
            columns = new HashSet<>();
            Cursor cursor = mDatabase.rawQuery("PRAGMA table_info(" + table + ")", null);
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
            cursor.close();
            mColumns.put(table, columns);
        }
        return columns;
    }

    /**
     * Example: in a table with customerid and no customer_id, field customer_id resolves to
     * customerid. If the table had both, the field's own name would win. A field with no matching
     * column gives null and is skipped by values().
     */
    private String column(String table, String field) {
        Set<String> columns = columns(table);
        String renamed = RENAMES.get(field);
        if (renamed != null && columns.contains(renamed) && !columns.contains(field)) {
            return renamed;
        }
        return columns.contains(field) ? field : null;
    }

    /** The bean's set fields as the table's columns. */
    private ContentValues values(String table, Object bean) {
        ContentValues values = new ContentValues();
        // A null bean serializes to JsonNull, and getAsJsonObject then throws
        // IllegalStateException.
        JsonObject json = mGson.toJsonTree(bean).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            String column = column(table, entry.getKey());
            // Objects and arrays are skipped, so a nested bean such as a note's reminder is never
            // written here; saveRemind stores it separately. Each primitive is stored as its
            // string form, so a number 3 becomes "3" and a boolean becomes "true".
            if (column != null && entry.getValue().isJsonPrimitive()) {
                values.put(column, entry.getValue().getAsString());
            }
        }
        return values;
    }

    /** The cursor's rows as beans of the type. */
    private <T> List<T> beans(String table, Cursor cursor, Class<T> type) {
        // Reverse renames, column to field, kept only for renames whose field name is not itself a
        // column. Example: a customers row with userid "7" becomes {"userid":"7","user_id":"7"},
        // and Gson fills whichever of the two fields the type declares.
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, String> rename : RENAMES.entrySet()) {
            if (!columns(table).contains(rename.getKey())) {
                fields.put(rename.getValue(), rename.getKey());
            }
        }
        List<T> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            JsonObject json = new JsonObject();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                String name = cursor.getColumnName(i);
                // Every column is read as text; a NULL column becomes JSON null, which leaves the
                // field null. Columns with no matching field are ignored by Gson.
                json.addProperty(name, cursor.getString(i));
                if (fields.containsKey(name)) {
                    json.addProperty(fields.get(name), cursor.getString(i));
                }
            }
            list.add(mGson.fromJson(json, type));
        }
        // The cursor is consumed and closed here, so callers pass a fresh query and must not touch
        // it afterwards.
        cursor.close();
        return list;
    }

    private <T> T first(String table, Cursor cursor, Class<T> type) {
        // All matching rows are converted before the first one is taken, so a query without a
        // limit pays for every match.
        List<T> list = beans(table, cursor, type);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Inserts the row, or updates the row that has the same server id. */
    private void replace(String table, String id, ContentValues values) {
        // An update by server id comes first, and an insert runs only when no row matched. If
        // several rows share the id, all of them are updated. id must not be null, because Android
        // rejects a null bind argument.
        if (mDatabase.update(table, values, "id=?", new String[]{id}) == 0) {
            mDatabase.insert(table, null, values);
        }
    }

    /**
     * ids is a comma-separated list of server ids, and null does nothing. Example: "12, ,15" trims
     * the entries, skips the blank one, and deletes ids 12 and 15. Deleting notes this way leaves
     * their reminder rows in place.
     */
    private void delete(String table, String ids) {
        if (ids == null) {
            return;
        }
        for (String id : ids.split(",")) {
            if (id.trim().length() > 0) {
                mDatabase.delete(table, "id=?", new String[]{id.trim()});
            }
        }
    }

    /**
     * Keeps the note's reminder in the reminders table, linked by local_remind_id.
     */
    private void saveRemind(CIncSyncNotes.CNotesInfo notesInfo) {
        CRemindInfo remind = notesInfo.getRemind_info();
        if (remind == null) {
            return;
        }
        ContentValues values = values(CSqliteBDOpenHelper.TABLE_REMIND, remind);
        // The reminder's own local_id is never written, so the row key is decided by the table.
        values.remove("local_id");
        // A new reminder row is inserted when the note has no link yet, or when its linked row is
        // gone (the update matched 0 rows). The new row id becomes the note's local_remind_id, so
        // this must run before the note's ContentValues are built.
        if (notesInfo.getLocal_remind_id() == null
                || mDatabase.update(CSqliteBDOpenHelper.TABLE_REMIND, values, "local_id=?", new String[]{notesInfo.getLocal_remind_id()}) == 0) {
            notesInfo.setLocal_remind_id(String.valueOf(mDatabase.insert(CSqliteBDOpenHelper.TABLE_REMIND, null, values)));
        }
        // The bean is brought in line with the row, so a later save updates this same row.
        remind.setLocal_id(notesInfo.getLocal_remind_id());
    }

    /** The notes with their reminders. */
    private List<CIncSyncNotes.CNotesInfo> withRemind(List<CIncSyncNotes.CNotesInfo> list) {
        // One extra query runs per note that has a link. A link whose row is gone sets the
        // reminder to null, because first() returns null. The same list is changed and returned.
        for (CIncSyncNotes.CNotesInfo info : list) {
            if (info.getLocal_remind_id() != null) {
                info.setRemind_info(first(CSqliteBDOpenHelper.TABLE_REMIND, mDatabase.query(CSqliteBDOpenHelper.TABLE_REMIND, null, "local_id=?",
                        new String[]{info.getLocal_remind_id()}, null, null, null), CRemindInfo.class));
            }
        }
        return list;
    }

    private String userId() {
        // Current user id. Callers wrap it in String.valueOf, so a null id is searched as the text
        // "null", while values.put stores it as SQL NULL.
        return CNoteHttpPost.getInstance().getUserID();
    }

    @Override
    public void incSyncData(CIncSyncData syncData) {
        // All sections apply together. If anything throws, endTransaction runs without
        // setTransactionSuccessful, and every change of this sync is rolled back.
        mDatabase.beginTransaction();
        try {
            CIncSyncGroups groups = syncData.getGroups();
            if (groups != null) {
                // Insert and update lists are handled alike, as upserts by server id, and a null
                // list is skipped. Groups are processed before notes, so a note's group lookup at
                // 969 finds groups added in this same sync.
                for (List<CIncSyncGroups.CGroupsInfo> list : Arrays.asList(groups.getInsert(), groups.getUpdate())) {
                    for (CIncSyncGroups.CGroupsInfo info : list == null ? new ArrayList<CIncSyncGroups.CGroupsInfo>() : list) {
                        ContentValues values = values(CSqliteBDOpenHelper.TABLE_GROUPS, info);
                        // local_id is removed so the bean never overwrites an existing row's local
                        // key.
                        values.remove("local_id");
                        values.put("userid", userId());
                        // Marks the row as matching the server; queryGroup counts notes without
                        // "1" as edits still to upload.
                        values.put("upload_status", "1");
                        replace(CSqliteBDOpenHelper.TABLE_GROUPS, info.getId(), values);
                    }
                }
                // Deletes run after the upserts, so an id that appears in both an insert list and
                // the delete list ends up deleted.
                delete(CSqliteBDOpenHelper.TABLE_GROUPS, groups.getDelete());
            }
            CIncSyncNotes notes = syncData.getNotes();
            if (notes != null) {
                for (List<CIncSyncNotes.CNotesInfo> list : Arrays.asList(notes.getInsert(), notes.getUpdate())) {
                    for (CIncSyncNotes.CNotesInfo info : list == null ? new ArrayList<CIncSyncNotes.CNotesInfo>() : list) {
                        // The existing row for this server id is looked up to keep its
                        // local_remind_id. Re-syncing a note then updates its reminder row instead
                        // of adding another.
                        CIncSyncNotes.CNotesInfo old = first(CSqliteBDOpenHelper.TABLE_NOTES, mDatabase.query(CSqliteBDOpenHelper.TABLE_NOTES,
                                null, "id=?", new String[]{String.valueOf(info.getId())}, null, null, null), CIncSyncNotes.CNotesInfo.class);
                        info.setLocal_remind_id(old == null ? null : old.getLocal_remind_id());
                        // This must precede values() so that a newly assigned local_remind_id is
                        // written into the note row.
                        saveRemind(info);
                        ContentValues values = values(CSqliteBDOpenHelper.TABLE_NOTES, info);
                        values.remove("local_id");
                        values.put("userid", userId());
                        values.put("upload_status", "1");
                        // The group is found by its server id. When it is not found,
                        // local_group_id is left out: an updated note keeps its old link, and a
                        // new note row is inserted without one.
                        CIncSyncGroups.CGroupsInfo group = first(CSqliteBDOpenHelper.TABLE_GROUPS,
                                mDatabase.query(CSqliteBDOpenHelper.TABLE_GROUPS, null, "id=?",
                                        new String[]{String.valueOf(info.getGroup_id())}, null, null, null),
                                CIncSyncGroups.CGroupsInfo.class);
                        if (group != null) {
                            values.put("local_group_id", group.getLocal_id());
                        }
                        replace(CSqliteBDOpenHelper.TABLE_NOTES, info.getId(), values);
                    }
                }
                // Deleted notes leave their reminder rows behind.
                delete(CSqliteBDOpenHelper.TABLE_NOTES, notes.getDelete());
            }
            CIncSyncCustomers customers = syncData.getCustomers();
            if (customers != null) {
                if (customers.getUpdate() != null) {
                    for (CIncSyncCustomers.CCustomerInfo info : customers.getUpdate()) {
                        // Unlike groups and notes, local_id is not removed here and upload_status
                        // is not set, so whatever the customer bean carries is written.
                        ContentValues values = values(CSqliteBDOpenHelper.TABLE_CUSTOMERS, info);
                        values.put("userid", userId());
                        replace(CSqliteBDOpenHelper.TABLE_CUSTOMERS, info.getId(), values);
                    }
                }
                delete(CSqliteBDOpenHelper.TABLE_CUSTOMERS, customers.getDelete());
            }
            CIncSyncRemind remind = syncData.getRemind();
            if (remind != null) {
                if (remind.getUpdate() != null) {
                    for (CRemindInfo info : remind.getUpdate()) {
                        ContentValues values = values(CSqliteBDOpenHelper.TABLE_REMIND, info);
                        values.remove("local_id");
                        values.put("upload_status", "1");
                        replace(CSqliteBDOpenHelper.TABLE_REMIND, info.getId(), values);
                    }
                }
                delete(CSqliteBDOpenHelper.TABLE_REMIND, remind.getDelete());
            }
            // The server time of this sync is kept per user, and querySysTime reads it back.
            // Without a systime, the stored value is left unchanged.
            if (syncData.getSystime() != null) {
                ContentValues values = new ContentValues();
                values.put("userid", userId());
                values.put("systime", syncData.getSystime());
                mDatabase.replace(CSqliteBDOpenHelper.TABLE_SYSTIME, null, values);
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    @Override
    public String querySysTime() {
        Cursor cursor = mDatabase.query(CSqliteBDOpenHelper.TABLE_SYSTIME, new String[]{"systime"}, "userid=?",
                new String[]{String.valueOf(userId())}, null, null, null);
        // Returns null when nothing is stored for the current user.
        String systime = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return systime;
    }

    @Override
    public void replaceUser(CUserInfo userInfo) {
        // Only the fields that are set go into the row. SQLite REPLACE deletes a conflicting row
        // and inserts a new one, so columns missing from the bean take their defaults instead of
        // keeping their old values.
        mDatabase.replace(CSqliteBDOpenHelper.TABLE_USER, null, values(CSqliteBDOpenHelper.TABLE_USER, userInfo));
    }

    @Override
    public CUserInfo queryUser(String userId) {
        // Gives null when no row has this server id.
        return first(CSqliteBDOpenHelper.TABLE_USER, mDatabase.query(CSqliteBDOpenHelper.TABLE_USER, null, "id=?",
                new String[]{String.valueOf(userId)}, null, null, null), CUserInfo.class);
    }

    /**
     * The account's groups, newest first, each with its note count and newest note's text.
     */
    @Override
    public LinkedList<CIncSyncGroups.CGroupsInfo> group2locallist() {
        // local_id breaks ties between equal update_time values, so the newer local insert comes
        // first.
        LinkedList<CIncSyncGroups.CGroupsInfo> list = new LinkedList<>(beans(CSqliteBDOpenHelper.TABLE_GROUPS,
                mDatabase.query(CSqliteBDOpenHelper.TABLE_GROUPS, null, "userid=?", new String[]{String.valueOf(userId())},
                        null, null, "update_time DESC, local_id DESC"), CIncSyncGroups.CGroupsInfo.class));
        // One notes query runs per group. The count covers every note linked by local_group_id.
        // lastText comes from the highest local_id, which is the note inserted last, not the last
        // note by idx. Example: notes local_id 4 (idx 1) and local_id 9 (idx 0) give count "2" and
        // the text of 9.
        for (CIncSyncGroups.CGroupsInfo info : list) {
            Cursor cursor = mDatabase.query(CSqliteBDOpenHelper.TABLE_NOTES, new String[]{"notes"}, "local_group_id=?",
                    new String[]{info.getLocal_id()}, null, null, "local_id DESC");
            info.setNotes_number(String.valueOf(cursor.getCount()));
            info.setLastText(cursor.moveToFirst() ? cursor.getString(0) : null);
            cursor.close();
        }
        return list;
    }

    @Override
    public List<CIncSyncCustomers.CCustomerInfo> queryContacts(String userId) {
        // Sorted by pinyin, then by name for equal pinyin.
        return beans(CSqliteBDOpenHelper.TABLE_CUSTOMERS, mDatabase.query(CSqliteBDOpenHelper.TABLE_CUSTOMERS, null,
                "userid=?", new String[]{String.valueOf(userId)}, null, null, "pinyin, name"), CIncSyncCustomers.CCustomerInfo.class);
    }

    /**
     * The reminders not finished, in date order.
     */
    @Override
    public List<CRemindInfo> remind2Notification(String userId) {
        // The IS NULL clause is needed because in SQL NULL<>'1' is not true, so a reminder whose
        // finish was never set would otherwise be missed. Date and time are compared as stored.
        return beans(CSqliteBDOpenHelper.TABLE_REMIND, mDatabase.query(CSqliteBDOpenHelper.TABLE_REMIND, null,
                "finish IS NULL OR finish<>?", new String[]{"1"}, null, null, "remind_date, remind_time"), CRemindInfo.class);
    }

    /**
     * The group by its local id.
     */
    @Override
    public CIncSyncGroups.CGroupsInfo queryGroup(String localGroupId) {
        CIncSyncGroups.CGroupsInfo info = first(CSqliteBDOpenHelper.TABLE_GROUPS, mDatabase.query(CSqliteBDOpenHelper.TABLE_GROUPS,
                null, "local_id=?", new String[]{String.valueOf(localGroupId)}, null, null, null), CIncSyncGroups.CGroupsInfo.class);
        if (info != null) {
            // Counts the group's notes not yet confirmed by the server. Example: 5 notes with 3
            // marked "1" give editNum "2". The IS NULL clause covers notes never marked.
            info.setEditNum(String.valueOf(DatabaseUtils.queryNumEntries(mDatabase, CSqliteBDOpenHelper.TABLE_NOTES,
                    "local_group_id=? AND (upload_status IS NULL OR upload_status<>?)", new String[]{info.getLocal_id(), "1"})));
        }
        return info;
    }

    /**
     * The picture of the group's newest picture note, or null.
     */
    @Override
    public String queryLastImagePath(String localGroupId) {
        // Only notes with data_type "2" are considered. The highest local_id wins, and at most one
        // row is read. The photos column is returned exactly as stored.
        Cursor cursor = mDatabase.query(CSqliteBDOpenHelper.TABLE_NOTES, new String[]{"photos"},
                "local_group_id=? AND data_type=?", new String[]{String.valueOf(localGroupId), "2"},
                null, null, "local_id DESC", "1");
        String photos = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return photos;
    }

    @Override
    public void replaceSignInHistory(String comArea) {
        throw new UnsupportedOperationException("replaceSignInHistory");
    }

    @Override
    public List<String> querySignInHistory() {
        throw new UnsupportedOperationException("querySignInHistory");
    }

    @Override
    public void onSqliteUpgrade() {
        throw new UnsupportedOperationException("onSqliteUpgrade");
    }

    @Override
    public void replaceUser(String account, String psw, String entty) {
        throw new UnsupportedOperationException("replaceUser");
    }

    @Override
    public void updateSujiData(List<CIncSyncNotes.CNotesInfo> list) {
        throw new UnsupportedOperationException("updateSujiData");
    }

    @Override
    public void updateSyncData(CNotesUpdate notesUpdate) {
        throw new UnsupportedOperationException("updateSyncData");
    }

    @Override
    public CIncSyncGroups.CGroupsInfo querySyncData(String groupID, String customerId) {
        throw new UnsupportedOperationException("querySyncData");
    }

    @Override
    public CIncSyncGroups.CGroupsInfo querySyncData(String groupID, boolean isArchive) {
        throw new UnsupportedOperationException("querySyncData");
    }

    @Override
    public List<CIncSyncGroups.CGroupsInfo> querySyncData(String userID, String is_share, String key, boolean isArchive, boolean isSearch) {
        throw new UnsupportedOperationException("querySyncData");
    }

    @Override
    public List<CIncSyncGroups.CGroupsInfo> querySyncData(String noteID, String key, boolean isArchive, boolean isRemind) {
        throw new UnsupportedOperationException("querySyncData");
    }

    @Override
    public List<CIncSyncGroups.CGroupsInfo> querySyncDataBatch(String noteID, String key) {
        throw new UnsupportedOperationException("querySyncDataBatch");
    }

    @Override
    public List<CIncSyncGroups.CGroupsInfo> queryArchive(int start, int limit) {
        throw new UnsupportedOperationException("queryArchive");
    }

    @Override
    public List<ImageItem> queryArchiveImage(String imgeType) {
        throw new UnsupportedOperationException("queryArchiveImage");
    }

    /**
     * Stores how a note's upload ended: uploaded with the server's ids, or failed.
     */
    @Override
    public void updateNotes(final CIncSyncNotes.CNotesInfo notesInfo, final String localNoteId) {
        // local_id and local_group_id are removed so the row keeps its local key and group link
        // whatever the server bean holds. Null fields are skipped, so existing column values
        // survive. The reminder is not saved here.
        ContentValues values = values(CSqliteBDOpenHelper.TABLE_NOTES, notesInfo);
        values.remove("local_id");
        values.remove("local_group_id");
        mDatabase.update(CSqliteBDOpenHelper.TABLE_NOTES, values, "local_id=?", new String[]{localNoteId});
    }

    @Override
    public void updateNotes(String localNoteId, String uploadStatus) {
        ContentValues values = new ContentValues();
        // For example "1" after a successful upload; any other value counts the note as an edit in
        // queryGroup.
        values.put("upload_status", uploadStatus);
        mDatabase.update(CSqliteBDOpenHelper.TABLE_NOTES, values, "local_id=?", new String[]{localNoteId});
    }

    /**
     * The group's notes in their order (idx), first to last.
     */
    @Override
    public LinkedList<CIncSyncNotes.CNotesInfo> group2localnotes(String localGroupId) {
        // CAST(idx AS REAL) sorts numerically, so "10" comes after "9"; as text it would come
        // before "2". A non-numeric idx casts to 0 and sorts first. local_id breaks ties.
        return new LinkedList<>(withRemind(beans(CSqliteBDOpenHelper.TABLE_NOTES, mDatabase.query(CSqliteBDOpenHelper.TABLE_NOTES, null,
                "local_group_id=?", new String[]{String.valueOf(localGroupId)}, null, null, "CAST(idx AS REAL), local_id"),
                CIncSyncNotes.CNotesInfo.class)));
    }

    @Override
    public List<CIncSyncNotes.CNotesInfo> queryNotesInfoDisupload() {
        throw new UnsupportedOperationException("queryNotesInfoDisupload");
    }

    /**
     * A new group of the account in the local store, with its local id.
     */
    @Override
    public CIncSyncGroups.CGroupsInfo createLocalGroups(final CIncSyncGroups.CGroupsInfo groupsInfo) {
        // The row id returned by insert becomes local_id, the key notes use in local_group_id.
        ContentValues values = values(CSqliteBDOpenHelper.TABLE_GROUPS, groupsInfo);
        values.remove("local_id");
        values.put("userid", userId());
        groupsInfo.setLocal_id(String.valueOf(mDatabase.insert(CSqliteBDOpenHelper.TABLE_GROUPS, null, values)));
        return groupsInfo;
    }

    @Override
    public CIncSyncGroups.CGroupsInfo createLocalGroups(String groupId, String tagID) {
        throw new UnsupportedOperationException("createLocalGroups");
    }

    @Override
    public List<ImageItem> queryNotesImage(String localNoteId) {
        throw new UnsupportedOperationException("queryNotesImage");
    }

    /**
     * Stores the note's fields in its row (by local id); the action tells what changed and does
     * not change what is stored.
     */
    @Override
    public CIncSyncNotes.CNotesInfo updateNotes(CIncSyncNotes.CNotesInfo notesInfo, int action) {
        // The reminder is saved first so that a new local_remind_id reaches the note row. Unlike
        // the other updateNotes, local_group_id is not removed, so a bean with a different
        // local_group_id moves the note to that group.
        saveRemind(notesInfo);
        ContentValues values = values(CSqliteBDOpenHelper.TABLE_NOTES, notesInfo);
        values.remove("local_id");
        mDatabase.update(CSqliteBDOpenHelper.TABLE_NOTES, values, "local_id=?", new String[]{notesInfo.getLocal_id()});
        return notesInfo;
    }

    @Override
    public CIncSyncNotes.CNotesInfo updateLocalNotes(String notesID, String tagID, String userId) {
        throw new UnsupportedOperationException("updateLocalNotes");
    }

    @Override
    public CIncSyncNotes.CNotesInfo[] updateLocalNotes(String tagID, String userId) {
        throw new UnsupportedOperationException("updateLocalNotes");
    }

    /**
     * Deletes the note's row; answers how many notes its group still has, and how many of those
     * are on the server.
     */
    @Override
    public Long[] deleteNotes(CIncSyncNotes.CNotesInfo notesInfo, int action) {
        mDatabase.delete(CSqliteBDOpenHelper.TABLE_NOTES, "local_id=?", new String[]{notesInfo.getLocal_id()});
        // The group key is taken from the deleted note's bean; String.valueOf turns a null one
        // into "null", which matches no group.
        String[] group = {String.valueOf(notesInfo.getLocal_group_id())};
        // The first count is every note left in the group. The second counts only notes with a
        // non-empty server id.
        Long[] remain = {DatabaseUtils.queryNumEntries(mDatabase, CSqliteBDOpenHelper.TABLE_NOTES, "local_group_id=?", group),
                DatabaseUtils.queryNumEntries(mDatabase, CSqliteBDOpenHelper.TABLE_NOTES, "local_group_id=? AND id IS NOT NULL AND id<>''", group)};
        // The group's server id is cleared only when the deleted note itself had a server id.
        // Example: notes A (id "5") and B (local only); deleting A gives {1, 0} and clears the
        // group id. Deleting B instead gives {1, 1} and leaves it.
        if (remain[1] == 0 && notesInfo.getId() != null && !notesInfo.getId().isEmpty()) {
            // the server drops a group with its last note
            ContentValues values = new ContentValues();
            values.putNull("id");
            mDatabase.update(CSqliteBDOpenHelper.TABLE_GROUPS, values, "local_id=?", group);
        }
        return remain;
    }

    /**
     * Deletes the notes of these server ids (comma separated); a group left without notes on the
     * server loses its server id, as the server drops it.
     */
    @Override
    public void deleteNotes(final String userId, final String notesId) {
        // Groups are collected before the delete because the deleted rows can no longer be looked
        // up. The set keeps each group once. notesId must not be null, since split would throw.
        Set<String> groups = new HashSet<>();
        for (String id : notesId.split(",")) {
            CIncSyncNotes.CNotesInfo info = first(CSqliteBDOpenHelper.TABLE_NOTES, mDatabase.query(CSqliteBDOpenHelper.TABLE_NOTES, null,
                    "id=?", new String[]{id.trim()}, null, null, null), CIncSyncNotes.CNotesInfo.class);
            if (info != null) {
                groups.add(info.getLocal_group_id());
            }
        }
        // The group check runs after the delete, so it counts only the notes that remain.
        delete(CSqliteBDOpenHelper.TABLE_NOTES, notesId);
        for (String group : groups) {
            if (DatabaseUtils.queryNumEntries(mDatabase, CSqliteBDOpenHelper.TABLE_NOTES, "local_group_id=? AND id IS NOT NULL AND id<>''",
                    new String[]{String.valueOf(group)}) == 0) {
                ContentValues values = new ContentValues();
                values.putNull("id");
                mDatabase.update(CSqliteBDOpenHelper.TABLE_GROUPS, values, "local_id=?", new String[]{String.valueOf(group)});
            }
        }
    }

    @Override
    public void words2replace(String word, String type) {
        throw new UnsupportedOperationException("words2replace");
    }

    @Override
    public String words2lasttime(String type) {
        throw new UnsupportedOperationException("words2lasttime");
    }

    /**
     * Stores the group's fields in its row (by local id); its notes take its server id.
     */
    @Override
    public void updateLocalGroups(CIncSyncGroups.CGroupsInfo groupsInfo) {
        // local_id is removed so the row key stays. local_id must not be null, because it is a
        // bind argument.
        ContentValues values = values(CSqliteBDOpenHelper.TABLE_GROUPS, groupsInfo);
        values.remove("local_id");
        mDatabase.update(CSqliteBDOpenHelper.TABLE_GROUPS, values, "local_id=?", new String[]{groupsInfo.getLocal_id()});
        // Every note of the group takes the group's server id. A null id stores NULL in group_id.
        ContentValues notes = new ContentValues();
        notes.put("group_id", groupsInfo.getId());
        mDatabase.update(CSqliteBDOpenHelper.TABLE_NOTES, notes, "local_group_id=?", new String[]{groupsInfo.getLocal_id()});
    }

    /**
     * A new note in the local store, in the group of its local group id, with its local id.
     */
    @Override
    public CIncSyncNotes.CNotesInfo createLocalNotes(final CIncSyncNotes.CNotesInfo notesInfo) {
        // queryGroup also counts unsent edits, an extra query whose result is not used here. A
        // note in a group that has no server id keeps its own group_id.
        CIncSyncGroups.CGroupsInfo group = queryGroup(notesInfo.getLocal_group_id());
        if (group != null && group.getId() != null) {
            notesInfo.setGroup_id(group.getId());
        }
        // This runs before values() so that the note row gets the reminder link.
        saveRemind(notesInfo);
        ContentValues values = values(CSqliteBDOpenHelper.TABLE_NOTES, notesInfo);
        values.remove("local_id");
        values.put("userid", userId());
        notesInfo.setLocal_id(String.valueOf(mDatabase.insert(CSqliteBDOpenHelper.TABLE_NOTES, null, values)));
        return notesInfo;
    }

    @Override
    public List<CIncSyncNotes.CNotesInfo> createLocalNotes(CIncSyncNotes.CNotesInfo notesInfo1, CIncSyncNotes.CNotesInfo notesInfo2) {
        // Arrays.asList gives a fixed-size list, so callers cannot add to or remove from the
        // result.
        return createLocalNotes(Arrays.asList(notesInfo1, notesInfo2));
    }

    @Override
    public List<CIncSyncNotes.CNotesInfo> createLocalNotes(List<CIncSyncNotes.CNotesInfo> notesList) {
        // Each note is inserted on its own, not in one transaction, so notes inserted before a
        // throw stay in the store.
        for (CIncSyncNotes.CNotesInfo notesInfo : notesList) {
            createLocalNotes(notesInfo);
        }
        return notesList;
    }

    @Override
    public List<CRelationshipInfo> queryRelationship(String localGroupId) {
        throw new UnsupportedOperationException("queryRelationship");
    }

    @Override
    public void updateCustomerRelation(CCustomerRelationEntity.CCustomerRelation request, CCustomerRelationEntity.CCustomerRelation customer) {
        throw new UnsupportedOperationException("updateCustomerRelation");
    }

    /** The account's groups whose name, or a note's text, holds the key. */
    private static final String SEARCH_GROUPS = "userid=? AND (name LIKE ? OR local_id IN (SELECT local_group_id FROM "
            + CSqliteBDOpenHelper.TABLE_NOTES + " WHERE notes LIKE ? OR url_title LIKE ?))";

    private String[] searchGroupsArgs(String key) {
        // Wraps the key for LIKE, where % and _ in the key act as wildcards and ASCII letters
        // match in any case. Example: "ab" gives "%ab%" for name, notes and url_title, with the
        // user id as the first argument.
        String like = "%" + key + "%";
        return new String[]{String.valueOf(userId()), like, like, like};
    }

    /**
     * The account's groups found by the key (none for an empty key), newest first, limit of them
     * from start: type 0 when the name holds it, else type 1 with the text of the first note that
     * holds it.
     */
    @Override
    public List<CJixinSearch> queryJixinSearchGroup(int start, String key, int limit, int searchType) {
        List<CJixinSearch> list = new ArrayList<>();
        if (key == null || key.isEmpty()) {
            return list;
        }
        List<CIncSyncGroups.CGroupsInfo> groups = beans(CSqliteBDOpenHelper.TABLE_GROUPS, mDatabase.query(CSqliteBDOpenHelper.TABLE_GROUPS, null,
                SEARCH_GROUPS, searchGroupsArgs(key), null, null, "update_time DESC, local_id DESC", start + "," + limit), CIncSyncGroups.CGroupsInfo.class);
        for (CIncSyncGroups.CGroupsInfo group : groups) {
            CJixinSearch search = new CJixinSearch();
            search.setGroups(group);
            // contains is case-sensitive while LIKE is not for ASCII letters. A name that matches
            // only in another case falls to type 1, and if no note holds the key in that exact
            // case, notes is set from the first note LIKE finds.
            if (group.getName() != null && group.getName().contains(key)) {
                search.setType(0);
            } else {
                search.setType(1);
                Cursor cursor = mDatabase.query(CSqliteBDOpenHelper.TABLE_NOTES, new String[]{"notes", "url_title"},
                        "local_group_id=? AND (notes LIKE ? OR url_title LIKE ?)", new String[]{group.getLocal_id(), "%" + key + "%", "%" + key + "%"},
                        null, null, "CAST(idx AS REAL), local_id", "1");
                if (cursor.moveToFirst()) {
                    String notes = cursor.getString(0);
                    // Shows the note's text when it holds the key, and otherwise its url_title.
                    search.setNotes(notes != null && notes.contains(key) ? notes : cursor.getString(1));
                }
                cursor.close();
            }
            list.add(search);
        }
        return list;
    }

    /**
     * The account's customers whose name holds the key (none for an empty key), by name, limit of
     * them from start, as type 2.
     */
    @Override
    public List<CJixinSearch> queryJixinSearchCustomer(int start, String key, int limit, int searchType) {
        List<CJixinSearch> list = new ArrayList<>();
        if (key == null || key.isEmpty()) {
            return list;
        }
        // Same offset,count paging as the group search, sorted by pinyin and then name.
        for (CIncSyncCustomers.CCustomerInfo customer : beans(CSqliteBDOpenHelper.TABLE_CUSTOMERS, mDatabase.query(CSqliteBDOpenHelper.TABLE_CUSTOMERS,
                null, "userid=? AND name LIKE ?", new String[]{String.valueOf(userId()), "%" + key + "%"}, null, null, "pinyin, name",
                start + "," + limit), CIncSyncCustomers.CCustomerInfo.class)) {
            CJixinSearch search = new CJixinSearch();
            search.setType(2);
            search.setCustomer(customer);
            list.add(search);
        }
        return list;
    }

    /**
     * How many of the account's groups the key finds (none for an empty key).
     */
    @Override
    public long querySearchGroupCount(String key) {
        if (key == null || key.isEmpty()) {
            return 0;
        }
        // Uses the same filter and arguments as queryJixinSearchGroup, so its count agrees with
        // the pages that method returns.
        return DatabaseUtils.queryNumEntries(mDatabase, CSqliteBDOpenHelper.TABLE_GROUPS, SEARCH_GROUPS, searchGroupsArgs(key));
    }

    @Override
    public void updateGroupsName(CIncSyncGroups.CGroupsInfo groupsInfo) {
        throw new UnsupportedOperationException("updateGroupsName");
    }

    /**
     * The note of this local id, or null.
     */
    @Override
    public CIncSyncNotes.CNotesInfo queryNotes(String localNoteId, boolean isUpdate) {
        // Gives null when no row has this local id. The reminder is attached by withRemind.
        List<CIncSyncNotes.CNotesInfo> list = withRemind(beans(CSqliteBDOpenHelper.TABLE_NOTES, mDatabase.query(CSqliteBDOpenHelper.TABLE_NOTES,
                null, "local_id=?", new String[]{String.valueOf(localNoteId)}, null, null, null), CIncSyncNotes.CNotesInfo.class));
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<CIncSyncNotes.CNotesInfo> queryNotesImage(String customerId, String updateStr) {
        throw new UnsupportedOperationException("queryNotesImage");
    }

    /**
     * The group's notes whose text holds the key, in their order.
     */
    @Override
    public List<CIncSyncNotes.CNotesInfo> queryGroupNotes(String localGroupId, String key) {
        // An empty key gives "%%", which matches every note whose notes or url_title is not NULL.
        return withRemind(beans(CSqliteBDOpenHelper.TABLE_NOTES, mDatabase.query(CSqliteBDOpenHelper.TABLE_NOTES, null,
                "local_group_id=? AND (notes LIKE ? OR url_title LIKE ?)", new String[]{String.valueOf(localGroupId), "%" + key + "%",
                        "%" + key + "%"}, null, null, "CAST(idx AS REAL), local_id"), CIncSyncNotes.CNotesInfo.class));
    }

    @Override
    public List<CIncSyncNotes.CNotesInfo> queryGroupNotes(String type, String customerId, String groupId) {
        throw new UnsupportedOperationException("queryGroupNotes");
    }

    @Override
    public void updateGroupsName(String groupId, String oldTagName) {
        throw new UnsupportedOperationException("updateGroupsName");
    }

    @Override
    public List<CIncSyncGroups.CGroupsInfo> queryGroups(String key) {
        throw new UnsupportedOperationException("queryGroups");
    }

    @Override
    public CIncSyncGroups.CGroupsInfo queryGroupInfo(String key) {
        throw new UnsupportedOperationException("queryGroupInfo");
    }

    /**
     * Sets the share flag of the group of this server id.
     */
    @Override
    public void updateShareFlag(String groupId, String is_share) {
        ContentValues values = new ContentValues();
        // The bean field share is stored in this column (see RENAMES), so rows read back carry the
        // flag in share.
        values.put("is_share", is_share);
        mDatabase.update(CSqliteBDOpenHelper.TABLE_GROUPS, values, "id=?", new String[]{String.valueOf(groupId)});
    }

    @Override
    public void cancelShare(String userId) {
        throw new UnsupportedOperationException("cancelShare");
    }

    /**
     * Deletes the local group when it holds no notes; true when it was deleted.
     */
    @Override
    public boolean deleteLocalGroups(String localGroupId) {
        String[] args = {String.valueOf(localGroupId)};
        // The && short-circuits, so nothing is deleted while the group still has notes. The result
        // is true only when a group row was actually removed.
        return DatabaseUtils.queryNumEntries(mDatabase, CSqliteBDOpenHelper.TABLE_NOTES, "local_group_id=?", args) == 0
                && mDatabase.delete(CSqliteBDOpenHelper.TABLE_GROUPS, "local_id=?", args) > 0;
    }

    /**
     * Deletes the local group with its notes.
     */
    @Override
    public boolean deleteLocalGroups(String localGroupId, String userId) {
        String[] args = {String.valueOf(localGroupId)};
        // Notes are deleted before the group, not in one transaction. Their reminder rows stay.
        // The result tells only whether the group row existed.
        mDatabase.delete(CSqliteBDOpenHelper.TABLE_NOTES, "local_group_id=?", args);
        return mDatabase.delete(CSqliteBDOpenHelper.TABLE_GROUPS, "local_id=?", args) > 0;
    }

    @Override
    public Map<String, CIncSyncCustomers.CCustomerInfo> queryContactsMap() {
        throw new UnsupportedOperationException("queryContactsMap");
    }

    @Override
    public List<CIncSyncCustomers.CCustomerInfo> queryContacts(String key, String name) {
        throw new UnsupportedOperationException("queryContacts");
    }

    @Override
    public List<CIncSyncCustomers.CCustomerInfo> queryContactsByStatus(int itype) {
        throw new UnsupportedOperationException("queryContactsByStatus");
    }

    @Override
    public List<CIncSyncCustomers.CCustomerInfo> searchContacts(String name) {
        throw new UnsupportedOperationException("searchContacts");
    }

    @Override
    public List<CIncSyncCustomers.CCustomerInfo> queryRelation(String customerId) {
        throw new UnsupportedOperationException("queryRelation");
    }

    /**
     * The account's customers, the ones last archived to first, then by name; at most limit of
     * them, all when it is negative.
     */
    @Override
    public List<CIncSyncCustomers.CCustomerInfo> queryArchive(String userId, int limit) {
        // The LEFT JOIN keeps customers that were never archived. "archive_time IS NULL" sorts 0
        // before 1, so archived customers come first. The CAST compares times as numbers. In
        // SQLite a negative LIMIT such as -1 means no limit.
        return beans(CSqliteBDOpenHelper.TABLE_CUSTOMERS, mDatabase.rawQuery("SELECT c.* FROM " + CSqliteBDOpenHelper.TABLE_CUSTOMERS
                + " c LEFT JOIN " + CSqliteBDOpenHelper.TABLE_ARCHIVE + " a ON a.id=c.id AND a.userid=c.userid WHERE c.userid=?"
                + " ORDER BY a.archive_time IS NULL, CAST(a.archive_time AS INTEGER) DESC, c.pinyin, c.name LIMIT " + limit,
                new String[]{String.valueOf(userId)}), CIncSyncCustomers.CCustomerInfo.class);
    }

    @Override
    public List<CIncSyncCustomers.CCustomerInfo> queryCustomerLink(String customerId) {
        throw new UnsupportedOperationException("queryCustomerLink");
    }

    @Override
    public CIncSyncCustomers.CCustomerInfo queryContactsById(int id) {
        throw new UnsupportedOperationException("queryContactsById");
    }

    @Override
    public CIncSyncCustomers.CCustomerInfo replaceCustomer(CIncSyncCustomers.CCustomerInfo curData, boolean isNew) {
        throw new UnsupportedOperationException("replaceCustomer");
    }

    @Override
    public List<CIncSyncCustomers.CCustomerInfo> replaceCustomer(List<CIncSyncCustomers.CCustomerInfo> list, String oustomerId) {
        throw new UnsupportedOperationException("replaceCustomer");
    }

    @Override
    public void updateCustomer(CIncSyncCustomers.CCustomerInfo customer, boolean isNew) {
        throw new UnsupportedOperationException("updateCustomer");
    }

    @Override
    public void updateCustomer(CIncSyncCustomers.CCustomerInfo customer) {
        throw new UnsupportedOperationException("updateCustomer");
    }

    @Override
    public void updateCustomerName(CIncSyncCustomers.CCustomerInfo customer) {
        throw new UnsupportedOperationException("updateCustomerName");
    }

    @Override
    public void updateCustomerIType(CIncSyncCustomers.CCustomerInfo customer) {
        throw new UnsupportedOperationException("updateCustomerIType");
    }

    @Override
    public String deleteCustomer(String customerId, String userId) {
        throw new UnsupportedOperationException("deleteCustomer");
    }

    /**
     * The group (by server id) now belongs to the customer; the customer counts as archived to at
     * that time.
     */
    @Override
    public void updateArchive(CArchiveRequest archiveRequest, CArchiveCustomer archiveCustomer) {
        ContentValues group = new ContentValues();
        group.put("customerid", archiveCustomer.getCustomer_id());
        group.put("archive_time", archiveCustomer.getArchive_time());
        // The group is matched by its server id; a group that has none is not updated.
        mDatabase.update(CSqliteBDOpenHelper.TABLE_GROUPS, group, "id=?", new String[]{String.valueOf(archiveRequest.getGroupID())});
        ContentValues archive = new ContentValues();
        archive.put("id", archiveCustomer.getCustomer_id());
        archive.put("userid", userId());
        archive.put("archive_time", archiveCustomer.getArchive_time());
        // queryArchive joins this table on id and userid and orders customers by this
        // archive_time.
        mDatabase.replace(CSqliteBDOpenHelper.TABLE_ARCHIVE, null, archive);
    }

    @Override
    public List<ActionTagsListEntity.CActionTagsList> queryTagsList() {
        throw new UnsupportedOperationException("queryTagsList");
    }

    @Override
    public void replaceTagsList(List<ActionTagsListEntity.CActionTagsList> tagsList) {
        throw new UnsupportedOperationException("replaceTagsList");
    }

    @Override
    public void updateCustomerStick(final CIncSyncCustomers.CCustomerInfo customerInfo, boolean reservedName) {
        throw new UnsupportedOperationException("updateCustomerStick");
    }

    @Override
    public void deleteBatchRecord(String customerId, String archiveType, String dataType) {
        throw new UnsupportedOperationException("deleteBatchRecord");
    }

    @Override
    public void replaceTypeList(CTypeList typeList) {
        throw new UnsupportedOperationException("replaceTypeList");
    }

    @Override
    public List<CPolicysInfo> queryPolicys(String customerId) {
        throw new UnsupportedOperationException("queryPolicys");
    }

    @Override
    public List<CPropertyInfo> queryProperty(String customerId) {
        throw new UnsupportedOperationException("queryProperty");
    }

    @Override
    public List<CFamilyInfo> queryFamily(String customerId) {
        throw new UnsupportedOperationException("queryFamily");
    }

    @Override
    public void deleteRemind(String id, String customerId) {
        throw new UnsupportedOperationException("deleteRemind");
    }

    @Override
    public List<CRemindInfo> queryRemindList(CRemindInfo oldRemind, String userId, int index, boolean containsFinish, boolean containsDelete) {
        throw new UnsupportedOperationException("queryRemindList");
    }

    @Override
    public CRemindInfo queryRemindInfo(String customerId, boolean containsMobile) {
        throw new UnsupportedOperationException("queryRemindInfo");
    }

    @Override
    public CRemindInfo updateRemind(CRemindInfo remindInfo, int action) {
        throw new UnsupportedOperationException("updateRemind");
    }

    @Override
    public CBatchRecord updateBatchRecord(CBatchRecord batchRecord) {
        throw new UnsupportedOperationException("updateBatchRecord");
    }
}
