package melnodex.libs.loader;

import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.notes.bean.CIncSyncNotes;
import melnodex.thridpart.notes.callback.IEditCallback;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.volley.JiXinEntity;

import java.io.File;
import java.util.LinkedList;

/**
 * The uploads of one local group, one note at a time in the order they were asked for. Before the
 * first note the group is created on the server when it has no server id yet. A new note's file
 * (picture, recording or attached file) goes to the object store first, then the note is sent.
 * The local store gets upload_status "1" with the server ids, or "2" with the error, and the
 * note's callback is called on the main thread.
 * Once creating the group has failed, the following notes fail with the same error without asking
 * the server, until the group is marked for re-upload or gets its server id.
 */
public class NotesUploadTask {
    private final String mLocalGroupID;
    private String mServerGroupID;
    private String mGroupName;
    private boolean mOffline;
    private String mGroupError;
    private IOffLineCallback mOffLineCallback;

    private final LinkedList<CIncSyncNotes.CNotesInfo> mNotes = new LinkedList<>();
    private final LinkedList<INotesTaskCallback> mCallbacks = new LinkedList<>();
    private boolean mRunning;

    public NotesUploadTask(String localGroupID) {
        mLocalGroupID = localGroupID;
    }

    public void setGroup(String serverGroupID, String groupName, String offline) {
        setServerGroupID(serverGroupID);
        mGroupName = groupName;
        mOffline = "1".equals(offline);
    }

    public void setServerGroupID(String serverGroupID) {
        mServerGroupID = serverGroupID;
        if (!StringUtils.getInstance().isEmpty(serverGroupID)) {
            mGroupError = null;
        }
    }

    public String getServerGroupID() {
        return mServerGroupID;
    }

    public void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public void setReupload() {
        mGroupError = null;
    }

    public void addOffLine(IOffLineCallback callback) {
        mOffLineCallback = callback;
    }

    public void execute(CIncSyncNotes.CNotesInfo notesInfo, INotesTaskCallback callback) {
        mNotes.add(notesInfo);
        mCallbacks.add(callback);
        if (!mRunning) {
            next();
        }
    }

    private void next() {
        if (mNotes.isEmpty()) {
            mRunning = false;
            return;
        }
        mRunning = true;
        final CIncSyncNotes.CNotesInfo notesInfo = mNotes.getFirst();
        if (mOffline) {
            // A group deleted on the server while offline is not uploaded; its notes stay local.
            if (mOffLineCallback != null) {
                mOffLineCallback.onShowViewOffLine();
            }
            done();
        } else if (!StringUtils.getInstance().isEmpty(mServerGroupID)) {
            uploadFile(notesInfo);
        } else if (mGroupError != null) {
            failure(notesInfo, mGroupError);
        } else {
            IEditCallback<CIncSyncGroups.CGroupsInfo> callback = new IEditCallback<CIncSyncGroups.CGroupsInfo>() {
                @Override
                public void onEditSuccess(CIncSyncGroups.CGroupsInfo data) {
                    setServerGroupID(data.getId());
                    uploadFile(notesInfo);
                }

                @Override
                public void onEditFailure(CIncSyncGroups.CGroupsInfo data) {
                    mGroupError = data.getError_msg() == null ? "" : data.getError_msg();
                    failure(notesInfo, mGroupError);
                }
            };
            CNotesManager.getInstance().editGroupTitle(mLocalGroupID, callback);
        }
    }

    /**
     * A note not yet on the server first sends its file: a picture under its photos key, a
     * recording under its audio key, an attached file (its path in photos) under its url_path key.
     */
    private void uploadFile(final CIncSyncNotes.CNotesInfo notesInfo) {
        String key = null;
        File file = null;
        if (StringUtils.getInstance().isEmpty(notesInfo.getId())) {
            String dataType = notesInfo.getData_type();
            if ("2".equals(dataType)) {
                key = notesInfo.getPhotos();
                file = COssManager.getInstance().createFileImage(key);
            } else if ("4".equals(dataType)) {
                key = notesInfo.getAudio_url();
                file = COssManager.getInstance().createFileAudio(key);
            } else if ("8".equals(dataType)) {
                key = notesInfo.getUrl_path();
                file = new File(notesInfo.getPhotos());
            }
        }
        if (key == null) {
            sendNotes(notesInfo);
            return;
        }
        INotesCallback<String> callback = new INotesCallback<String>() {
            @Override
            public void onResponseSuccess(String key) {
                sendNotes(notesInfo);
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
                failure(notesInfo, entity.getMsg());
            }
        };
        COssManager.getInstance().upload(key, file, callback);
    }

    private void sendNotes(final CIncSyncNotes.CNotesInfo notesInfo) {
        notesInfo.setGroup_id(mServerGroupID);
        INotesCallback<CIncSyncNotes.CNotesInfo> callback = new INotesCallback<CIncSyncNotes.CNotesInfo>() {
            @Override
            public void onResponseSuccess(CIncSyncNotes.CNotesInfo data) {
                notesInfo.setId(data.getId());
                notesInfo.setGroup_id(data.getGroup_id());
                notesInfo.setCreate_time(data.getCreate_time());
                notesInfo.setUpdate_time(data.getUpdate_time());
                notesInfo.setUpload_status("1");
                notesInfo.setError_msg(null);
                CNotesManager.getInstance().updateNotes(notesInfo, notesInfo.getLocal_id());
                done();
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
                failure(notesInfo, entity.getMsg());
            }
        };
        CNotesManager.getInstance().addEditNotes(notesInfo, callback);
    }

    private void failure(CIncSyncNotes.CNotesInfo notesInfo, String error) {
        notesInfo.setUpload_status("2");
        notesInfo.setError_msg(error);
        CNotesManager.getInstance().updateNotes(notesInfo, notesInfo.getLocal_id());
        done();
    }

    private void done() {
        CIncSyncNotes.CNotesInfo notesInfo = mNotes.removeFirst();
        mCallbacks.removeFirst().onNotesTaskUpdate(notesInfo);
        next();
    }

    /**
     * A note's upload has ended: its upload_status is "1" (with its server id) or "2" (with
     * error_msg).
     */
    public interface INotesTaskCallback {
        void onNotesTaskUpdate(CIncSyncNotes.CNotesInfo notesInfo);
    }

    /**
     * The group was deleted on the server while the phone was offline, so nothing is uploaded.
     */
    public interface IOffLineCallback {
        void onShowViewOffLine();
    }
}
