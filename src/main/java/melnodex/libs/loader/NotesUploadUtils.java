package melnodex.libs.loader;

import android.content.Context;
import android.content.Intent;

import melnodex.app.R;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.notes.bean.CIncSyncNotes;
import melnodex.thridpart.notes.callback.IGroupCallback;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.volley.JiXinEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * The upload tasks of the local groups, one per local group id, kept while the app runs.
 */
public class NotesUploadUtils {
    private static NotesUploadUtils instance;
    private final Map<String, NotesUploadTask> mTasks = new HashMap<>();

    public static NotesUploadUtils getInstance() {
        if (instance == null) {
            instance = new NotesUploadUtils();
        }
        return instance;
    }

    private NotesUploadTask task(String localGroupID) {
        NotesUploadTask task = mTasks.get(localGroupID);
        if (task == null) {
            task = new NotesUploadTask(localGroupID);
            mTasks.put(localGroupID, task);
        }
        return task;
    }

    /**
     * The group a screen works in: its server id comes from the screen's "group_server" extra.
     */
    public void init(CIncSyncGroups.CGroupsInfo groupInfo, Intent intent) {
        task(groupInfo.getLocal_id()).setGroup(intent.getStringExtra("group_server"), groupInfo.getName(),
                groupInfo.getOffline());
    }

    /**
     * After the group was edited: its server id (empty when it has none) and name.
     */
    public void reset(String localGroupID, String serverGroupID, String groupName) {
        NotesUploadTask task = task(localGroupID);
        task.setServerGroupID(serverGroupID);
        task.setGroupName(groupName);
        CNotesManager.getInstance().renameGroup(localGroupID, serverGroupID, groupName);
    }

    public void reset(String localGroupID, CIncSyncGroups.CGroupsInfo groupInfo) {
        reset(localGroupID, groupInfo.getId(), groupInfo.getName());
    }

    /**
     * Creating the group on the server is tried again with the next upload.
     */
    public void setReupload(String localGroupID) {
        task(localGroupID).setReupload();
    }

    public String serverGroupID(String localGroupID) {
        return task(localGroupID).getServerGroupID();
    }

    /**
     * After a delete: mark is how many of the group's notes are still on the server. With none the
     * server has dropped the group, so the next upload creates it again.
     */
    public void serverGroupID(String localGroupID, long mark) {
        if (mark == 0) {
            task(localGroupID).setServerGroupID(null);
        }
    }

    /**
     * The group's name, from its task or the local store; a group without a name is called by the
     * new-group title.
     */
    public String localGroupName(Context context, String localGroupID) {
        final String[] name = {null};
        NotesUploadTask task = mTasks.get(localGroupID);
        if (task != null) {
            name[0] = task.getGroupName();
        } else {
            CNotesManager.getInstance().queryGroup(localGroupID, new IGroupCallback<CIncSyncGroups.CGroupsInfo>() {
                @Override
                public void onQueryGroupSuccess(CIncSyncGroups.CGroupsInfo info) {
                    name[0] = info.getName();
                }

                @Override
                public void onQueryGroupFailure(JiXinEntity entity) {
                }
            });
        }
        return StringUtils.getInstance().isEmpty(name[0]) ? context.getString(R.string.suji_title_create) : name[0];
    }

    public void addOffLine(String localGroupID, NotesUploadTask.IOffLineCallback callback) {
        task(localGroupID).addOffLine(callback);
    }

    public void executeTask(String localGroupID, CIncSyncNotes.CNotesInfo notesInfo, NotesUploadTask.INotesTaskCallback callback) {
        task(localGroupID).execute(notesInfo, callback);
    }
}
