package melnodex.thridpart.notes;

import android.content.Context;

import melnodex.libs.alpush.ALPushManager;
import melnodex.libs.loader.NotesUploadTask;
import melnodex.libs.loader.NotesUploadUtils;
import melnodex.thridpart.notes.bean.CArchiveCustomer;
import melnodex.thridpart.notes.bean.CArchiveRequest;
import melnodex.thridpart.notes.bean.CCheckVersion;
import melnodex.thridpart.notes.bean.CCommentInfo;
import melnodex.thridpart.notes.bean.CIncSyncCustomers;
import melnodex.thridpart.notes.bean.CIncSyncData;
import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.notes.bean.CIncSyncNotes;
import melnodex.thridpart.notes.bean.CStructureInfo;
import melnodex.thridpart.notes.bean.CRemindInfo;
import melnodex.thridpart.notes.bean.CTeamMemberNum;
import melnodex.thridpart.notes.bean.CTeamMsgInfo;
import melnodex.thridpart.notes.bean.CUserIcsInfo;
import melnodex.thridpart.notes.bean.CUserInfo;
import melnodex.thridpart.notes.bean.CWorkModel;
import melnodex.thridpart.notes.bean.CWorkTemplate;
import melnodex.thridpart.notes.callback.IArchiveCallback;
import melnodex.thridpart.notes.callback.IEditCallback;
import melnodex.thridpart.notes.callback.IGroupCallback;
import melnodex.thridpart.notes.callback.INotesDelCallback;
import melnodex.thridpart.notes.callback.INotesDeleteCallback;
import melnodex.thridpart.notes.callback.ISearchCallback;
import melnodex.thridpart.notes.callback.IUserCallback;
import melnodex.thridpart.notes.db.IDBSqliteDao;
import melnodex.thridpart.notes.db.IDBSqliteImpl;
import melnodex.thridpart.notes.entity.ArchiveCustomerEntity;
import melnodex.thridpart.notes.entity.BatchRecordEntity;
import melnodex.thridpart.notes.entity.CCommentInfoEntity;
import melnodex.thridpart.notes.entity.CMessageCountEntity;
import melnodex.thridpart.notes.entity.COcrImageEntity;
import melnodex.thridpart.notes.entity.CStructureADDEntity;
import melnodex.thridpart.notes.entity.CStruetureListEntity;
import melnodex.thridpart.notes.entity.CTeamMemberNumEntity;
import melnodex.thridpart.notes.entity.CTeamMsgEntity;
import melnodex.thridpart.notes.entity.CUserEntity;
import melnodex.thridpart.notes.entity.CWorkEntity;
import melnodex.thridpart.notes.entity.CWorkModelEntity;
import melnodex.thridpart.notes.entity.CWorkTempEntity;
import melnodex.thridpart.notes.entity.CheckVersionEntity;
import melnodex.thridpart.notes.entity.GroupEditEntity;
import melnodex.thridpart.notes.entity.IncSyncDataEntity;
import melnodex.thridpart.notes.entity.NotesUpdateEntity;
import melnodex.thridpart.notes.entity.ShareHistoryEntity;
import melnodex.thridpart.notes.http.CNoteHttpPost;
import melnodex.thridpart.notes.http.IHttpRequestDao;
import melnodex.thridpart.notes.http.IHttpRequestImpl;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.volley.BaseEntity;
import melnodex.thridpart.volley.HttpRequest.RequestListener;
import melnodex.thridpart.volley.JiXinEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * What the screens call: each method goes to the account's local store and/or the server, and
 * hands the unwrapped result to its callback on the main thread.
 */
public class CNotesManager {
    private static CNotesManager instance;
    private final IHttpRequestDao mHttpDao = new IHttpRequestImpl();
    private IDBSqliteDao mSqliteDao;

    public static CNotesManager getInstance() {
        if (instance == null) {
            instance = new CNotesManager();
        }
        return instance;
    }

    /**
     * Opens the local store of the account.
     */
    public void openDatabase(Context context, String account) {
        mSqliteDao = new IDBSqliteImpl(context, account);
    }

    /**
     * A server reply as its data for the callback.
     */
    private abstract static class Unwrap<E, T> implements RequestListener<E> {
        private final INotesCallback<T> mCallback;

        Unwrap(INotesCallback<T> callback) {
            mCallback = callback;
        }

        abstract T data(E entity);

        @Override
        public void onResponseSuccess(E entity) {
            mCallback.onResponseSuccess(data(entity));
        }

        @Override
        public void onResponseFailure(JiXinEntity entity) {
            mCallback.onResponseFailure(entity);
        }
    }

    public void login(String userphone, String password, String token, INotesCallback<CUserInfo> callback) {
        mHttpDao.login(userphone, password, token, new Unwrap<CUserEntity, CUserInfo>(callback) {
            @Override
            CUserInfo data(CUserEntity entity) {
                return entity.getData();
            }
        });
    }

    /**
     * The user's unread message count, to the message callback (0 when the server fails).
     */
    public void message2count(final ALPushManager.IMessageCallback callback) {
        mHttpDao.message2count(new RequestListener<CMessageCountEntity>() {
            @Override
            public void onResponseSuccess(CMessageCountEntity entity) {
                callback.onMessageSystem(entity.getData());
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
                callback.onMessageSystem(0);
            }
        });
    }

    public void team2message(INotesCallback<List<CTeamMsgInfo>> callback) {
        mHttpDao.team2message(new Unwrap<CTeamMsgEntity, List<CTeamMsgInfo>>(callback) {
            @Override
            List<CTeamMsgInfo> data(CTeamMsgEntity entity) {
                return entity.getData();
            }
        });
    }

    public void getIcsUser(String userId, final IUserCallback<CUserIcsInfo> callback) {
        mHttpDao.getIcsUser(userId, new RequestListener<CUserIcsInfo>() {
            @Override
            public void onResponseSuccess(CUserIcsInfo info) {
                callback.onUserSuccess(info);
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
                callback.onUserFailure(entity);
            }
        });
    }

    /**
     * The user's teams; the address of the team pictures goes to the session.
     */
    public void team2list(INotesCallback<List<CStructureInfo>> callback) {
        mHttpDao.team2list(new Unwrap<CStruetureListEntity, List<CStructureInfo>>(callback) {
            @Override
            List<CStructureInfo> data(CStruetureListEntity entity) {
                CNoteHttpPost.getInstance().setZyImageUrl(entity.getZy_img_url());
                return entity.getData();
            }
        });
    }

    /**
     * The team with its members (each with the sub-teams it leads).
     */
    public void team2member(String teamId, INotesCallback<CStructureInfo> callback) {
        mHttpDao.team2member(teamId, new Unwrap<CStructureADDEntity, CStructureInfo>(callback) {
            @Override
            CStructureInfo data(CStructureADDEntity entity) {
                return entity.getData();
            }
        });
    }

    /**
     * The signed-in user leaves the team.
     */
    public void team2exit(String teamId, INotesCallback<Void> callback) {
        mHttpDao.team2exit(teamId, new Unwrap<BaseEntity, Void>(callback) {
            @Override
            Void data(BaseEntity entity) {
                return null;
            }
        });
    }

    /**
     * The team's owner disbands it.
     */
    public void team2delete(String teamId, INotesCallback<Void> callback) {
        mHttpDao.team2delete(teamId, new Unwrap<BaseEntity, Void>(callback) {
            @Override
            Void data(BaseEntity entity) {
                return null;
            }
        });
    }

    public void work2template(String teamId, String status, String parent, INotesCallback<List<CWorkTemplate>> callback) {
        mHttpDao.work2template(teamId, status, parent, new Unwrap<CWorkEntity, List<CWorkTemplate>>(callback) {
            @Override
            List<CWorkTemplate> data(CWorkEntity entity) {
                return entity.getData();
            }
        });
    }

    /**
     * The default templates, and the number of the team's own templates.
     */
    public void template2default(String teamId, INotesCallback<CWorkTempEntity.CWorkTemp> callback) {
        mHttpDao.template2default(teamId, new Unwrap<CWorkTempEntity, CWorkTempEntity.CWorkTemp>(callback) {
            @Override
            CWorkTempEntity.CWorkTemp data(CWorkTempEntity entity) {
                return entity.getData();
            }
        });
    }

    /**
     * One of the team's templates with its questions.
     */
    public void template2detail(String teamId, String templateId, INotesCallback<CWorkModel> callback) {
        template2detaildef(teamId, templateId, false, callback);
    }

    /**
     * A template with its questions: a default template when isDefault, else one of the team's.
     */
    public void template2detaildef(String teamId, String templateId, boolean isDefault, INotesCallback<CWorkModel> callback) {
        mHttpDao.template2detail(teamId, templateId, isDefault, new Unwrap<CWorkModelEntity, CWorkModel>(callback) {
            @Override
            CWorkModel data(CWorkModelEntity entity) {
                return entity.getData();
            }
        });
    }

    /**
     * Saves the template on the server: added when it has no template id, else edited.
     */
    public void template2create(CWorkModel workModel, INotesCallback<CWorkModel> callback) {
        mHttpDao.template2create(workModel, new Unwrap<CWorkModelEntity, CWorkModel>(callback) {
            @Override
            CWorkModel data(CWorkModelEntity entity) {
                return entity.getData();
            }
        });
    }

    public void team2membernum(String teamId, INotesCallback<CTeamMemberNum> callback) {
        mHttpDao.team2membernum(teamId, new Unwrap<CTeamMemberNumEntity, CTeamMemberNum>(callback) {
            @Override
            CTeamMemberNum data(CTeamMemberNumEntity entity) {
                return entity.getData();
            }
        });
    }

    public void checkVersion(String userId, INotesCallback<CCheckVersion> callback) {
        mHttpDao.checkVersion(userId, new Unwrap<CheckVersionEntity, CCheckVersion>(callback) {
            @Override
            CCheckVersion data(CheckVersionEntity entity) {
                return entity.getData();
            }
        });
    }

    public void replaceUser(CUserInfo userInfo) {
        mSqliteDao.replaceUser(userInfo);
    }

    /**
     * Pulls what changed on the server since the last stored systime and stores it.
     */
    public void incSyncData(INotesCallback<CIncSyncData> callback) {
        String systime = mSqliteDao.querySysTime();
        mHttpDao.incSyncData("0", systime == null ? "0" : systime, new Unwrap<IncSyncDataEntity, CIncSyncData>(callback) {
            @Override
            CIncSyncData data(IncSyncDataEntity entity) {
                CIncSyncData data = new CIncSyncData(entity);
                mSqliteDao.incSyncData(data);
                return data;
            }
        });
    }

    public void queryGroup(String localGroupId, IGroupCallback<CIncSyncGroups.CGroupsInfo> callback) {
        CIncSyncGroups.CGroupsInfo info = mSqliteDao.queryGroup(localGroupId);
        if (info != null) {
            callback.onQueryGroupSuccess(info);
        } else {
            callback.onQueryGroupFailure(new JiXinEntity("-1", null));
        }
    }

    /**
     * The account's note groups, newest first.
     */
    public void querySyncData(INotesCallback<List<CIncSyncGroups.CGroupsInfo>> callback) {
        callback.onResponseSuccess(mSqliteDao.group2locallist());
    }

    public void queryContacts(INotesCallback<List<CIncSyncCustomers.CCustomerInfo>> callback) {
        callback.onResponseSuccess(mSqliteDao.queryContacts(CNoteHttpPost.getInstance().getUserID()));
    }

    /**
     * The reminders still to come; none before sign-in.
     */
    public List<CRemindInfo> remind2Notification() {
        return mSqliteDao == null ? new ArrayList<CRemindInfo>() : mSqliteDao.remind2Notification(CNoteHttpPost.getInstance().getUserID());
    }

    /**
     * A new local group (for the customer when given).
     */
    public void createLocalGroups(String localGroupId, String customerId, INotesCallback<CIncSyncGroups.CGroupsInfo> callback) {
        CIncSyncGroups.CGroupsInfo info = new CIncSyncGroups.CGroupsInfo(localGroupId, null);
        info.setCustomer_id(customerId);
        info.setType("0");
        info.setLocal_create_time(String.valueOf(System.currentTimeMillis()));
        info.setUpdate_time(info.getLocal_create_time());
        callback.onResponseSuccess(mSqliteDao.createLocalGroups(info));
    }

    /**
     * Deletes the local group unless it holds notes.
     */
    public void deleteLocalGroups(String localGroupId, INotesCallback<Boolean> callback) {
        boolean deleted = mSqliteDao.deleteLocalGroups(localGroupId);
        if (callback != null) {
            callback.onResponseSuccess(deleted);
        }
    }

    public void createLocalNotes(CIncSyncNotes.CNotesInfo notesInfo, INotesCallback<CIncSyncNotes.CNotesInfo> callback) {
        callback.onResponseSuccess(mSqliteDao.createLocalNotes(notesInfo));
    }

    /**
     * A picture note and its text note (OCR), stored together.
     */
    public void createLocalNotes(CIncSyncNotes.CNotesInfo notesInfo1, CIncSyncNotes.CNotesInfo notesInfo2, INotesCallback<List<CIncSyncNotes.CNotesInfo>> callback) {
        callback.onResponseSuccess(mSqliteDao.createLocalNotes(notesInfo1, notesInfo2));
    }

    /**
     * Sends the note to the server; answers the note as stored there.
     */
    public void addEditNotes(CIncSyncNotes.CNotesInfo notesInfo, INotesCallback<CIncSyncNotes.CNotesInfo> callback) {
        mHttpDao.addEditNotes(notesInfo, new Unwrap<NotesUpdateEntity, CIncSyncNotes.CNotesInfo>(callback) {
            @Override
            CIncSyncNotes.CNotesInfo data(NotesUpdateEntity entity) {
                return entity.getData();
            }
        });
    }

    /**
     * Stores how the note's upload ended (its status, and the server's ids when uploaded) in the
     * note's row (by its local id).
     */
    public void updateNotes(CIncSyncNotes.CNotesInfo notesInfo, String localNoteId) {
        mSqliteDao.updateNotes(notesInfo, localNoteId);
    }

    /**
     * Asks the OCR service for the text of a picture.
     */
    public void ocr2commonpic(COcrImageEntity<COcrImageEntity.OcrItemList> entity, INotesCallback<COcrImageEntity<COcrImageEntity.OcrItemList>> callback) {
        mHttpDao.ocr2commonpic(entity, new Unwrap<COcrImageEntity<COcrImageEntity.OcrItemList>, COcrImageEntity<COcrImageEntity.OcrItemList>>(callback) {
            @Override
            COcrImageEntity<COcrImageEntity.OcrItemList> data(COcrImageEntity<COcrImageEntity.OcrItemList> entity) {
                return entity;
            }
        });
    }

    public void createLocalNotes(List<CIncSyncNotes.CNotesInfo> notesList, INotesCallback<List<CIncSyncNotes.CNotesInfo>> callback) {
        callback.onResponseSuccess(mSqliteDao.createLocalNotes(notesList));
    }

    /**
     * Stores the changed note locally; type tells what changed.
     */
    public void updateNotes(CIncSyncNotes.CNotesInfo notesInfo, int type, INotesCallback<CIncSyncNotes.CNotesInfo> callback) {
        callback.onResponseSuccess(mSqliteDao.updateNotes(notesInfo, type));
    }

    /**
     * Deletes a note locally, then reports it and how many notes its group still has (and how many
     * of those are on the server).
     */
    public void deleteNotes(CIncSyncNotes.CNotesInfo notesInfo, INotesDeleteCallback callback) {
        Long[] remain = mSqliteDao.deleteNotes(notesInfo, 0);
        if (callback != null) {
            callback.onDeleteSuccess(notesInfo);
            callback.onDeleteUpdate(remain[0], remain[1]);
        }
    }

    /**
     * Deletes a locally deleted note on the server too, when it was there.
     */
    public void updateNotes(CIncSyncNotes.CNotesInfo notesInfo, final NotesUploadTask.INotesTaskCallback callback) {
        if (StringUtils.getInstance().isEmpty(notesInfo.getId())) {
            callback.onNotesTaskUpdate(null);
            return;
        }
        mHttpDao.deleteNotes(notesInfo.getId(), new RequestListener<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity entity) {
                callback.onNotesTaskUpdate(null);
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
                callback.onNotesTaskUpdate(null);
            }
        });
    }

    /**
     * Deletes notes by their server ids on the server, then locally; when the local group (given)
     * has none left on the server, its next upload creates it there again.
     */
    public void batchRecordDelete(final String notesIds, final String localGroupId, INotesCallback<String> callback) {
        mHttpDao.batchRecordDelete(notesIds, new Unwrap<BatchRecordEntity, String>(callback) {
            @Override
            String data(BatchRecordEntity entity) {
                mSqliteDao.deleteNotes(CNoteHttpPost.getInstance().getUserID(), notesIds);
                CIncSyncGroups.CGroupsInfo group = localGroupId == null ? null : mSqliteDao.queryGroup(localGroupId);
                if (group != null && StringUtils.getInstance().isEmpty(group.getId())) {
                    NotesUploadUtils.getInstance().serverGroupID(localGroupId, 0);
                }
                return notesIds;
            }
        });
    }

    /**
     * The group's notes, in their order; with a key only the notes whose text holds it.
     */
    public void queryGroupNotes(String localGroupId, String key, INotesCallback<List<CIncSyncNotes.CNotesInfo>> callback) {
        callback.onResponseSuccess(mSqliteDao.queryGroupNotes(localGroupId, key));
    }

    /**
     * One page of the group's notes: the last limit notes before idx (all of them when limit is
     * null; the newest when idx is null), in their order.
     */
    public void queryGroupNotes(String localGroupId, String idx, String limit, INotesCallback<List<CIncSyncNotes.CNotesInfo>> callback) {
        List<CIncSyncNotes.CNotesInfo> notes = mSqliteDao.group2localnotes(localGroupId);
        int end = notes.size();
        if (idx != null) {
            end = 0;
            while (end < notes.size() && new BigDecimal(notes.get(end).getIdx()).compareTo(new BigDecimal(idx)) < 0) {
                end++;
            }
        }
        int start = limit == null ? 0 : Math.max(0, end - Integer.parseInt(limit));
        callback.onResponseSuccess(new ArrayList<>(notes.subList(start, end)));
    }

    /**
     * The note of the local id, or null when it is gone.
     */
    public void queryNotes(String localNotesId, boolean isUpdate, INotesCallback<CIncSyncNotes.CNotesInfo> callback) {
        callback.onResponseSuccess(mSqliteDao.queryNotes(localNotesId, isUpdate));
    }

    /**
     * Sends the group (name, customer) to the server, creating it there when it has no server id,
     * and keeps its server id.
     */
    public void editGroupTitle(String localGroupId, final IEditCallback<CIncSyncGroups.CGroupsInfo> callback) {
        final CIncSyncGroups.CGroupsInfo group = mSqliteDao.queryGroup(localGroupId);
        mHttpDao.editGroups(group.getId(), group.getName(), group.getCustomer_id(), group.getType(), new RequestListener<GroupEditEntity>() {
            @Override
            public void onResponseSuccess(GroupEditEntity entity) {
                group.setId(entity.getData().getId());
                group.setUploda_status("1");
                mSqliteDao.updateLocalGroups(group);
                callback.onEditSuccess(group);
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
                group.setUploda_status("2");
                group.setError_msg(entity.getMsg());
                mSqliteDao.updateLocalGroups(group);
                callback.onEditFailure(group);
            }
        });
    }

    /**
     * Keeps a new name (and server id) of the group, and sends the name to the server when the
     * group is there; a group not yet there takes it with its first upload.
     */
    public void renameGroup(String localGroupId, String serverGroupId, String name) {
        CIncSyncGroups.CGroupsInfo group = mSqliteDao.queryGroup(localGroupId);
        if (group == null || name == null || name.equals(group.getName())) {
            return;
        }
        group.setName(name);
        if (!StringUtils.getInstance().isEmpty(serverGroupId)) {
            group.setId(serverGroupId);
        }
        mSqliteDao.updateLocalGroups(group);
        if (!StringUtils.getInstance().isEmpty(group.getId())) {
            editGroupTitle(localGroupId, new IEditCallback<CIncSyncGroups.CGroupsInfo>() {
                @Override
                public void onEditSuccess(CIncSyncGroups.CGroupsInfo data) {
                }

                @Override
                public void onEditFailure(CIncSyncGroups.CGroupsInfo data) {
                }
            });
        }
    }

    /**
     * Stops sharing the group of this server id, on the server and locally.
     */
    public void share2cancel(final String groupId, INotesCallback<Void> callback) {
        mHttpDao.share2cancel(groupId, new Unwrap<BaseEntity, Void>(callback) {
            @Override
            Void data(BaseEntity entity) {
                mSqliteDao.updateShareFlag(groupId, "0");
                return null;
            }
        });
    }

    /**
     * The server's text of an audio note; stored with the note.
     */
    public void audio2words(final CIncSyncNotes.CNotesInfo notesInfo, INotesCallback<CIncSyncNotes.CNotesInfo> callback) {
        mHttpDao.audio2words(notesInfo.getId(), new Unwrap<NotesUpdateEntity, CIncSyncNotes.CNotesInfo>(callback) {
            @Override
            CIncSyncNotes.CNotesInfo data(NotesUpdateEntity entity) {
                notesInfo.setNotes(entity.getData().getNotes());
                return entity.getData();
            }

            @Override
            public void onResponseSuccess(NotesUpdateEntity entity) {
                super.onResponseSuccess(entity);
                // stored once the screen has given the note its final status
                mSqliteDao.updateNotes(notesInfo, 3);
            }
        });
    }

    /**
     * The group's share record from the server; the group counts as shared from then on.
     */
    public void share2history(final ShareHistoryEntity.ShareRequest shareRequest, INotesCallback<ShareHistoryEntity.ShareHistory> callback) {
        mHttpDao.shareHistory(shareRequest, new Unwrap<ShareHistoryEntity, ShareHistoryEntity.ShareHistory>(callback) {
            @Override
            ShareHistoryEntity.ShareHistory data(ShareHistoryEntity entity) {
                mSqliteDao.updateShareFlag(shareRequest.getGroup_id(), "1");
                return entity.getData();
            }
        });
    }

    /**
     * Deletes the group with its notes: on the server when it is there, then locally; answers its
     * local id.
     */
    public void deleteGroups(final String localGroupId, final INotesDelCallback<String> callback) {
        CIncSyncGroups.CGroupsInfo group = mSqliteDao.queryGroup(localGroupId);
        if (group == null || StringUtils.getInstance().isEmpty(group.getId())) {
            mSqliteDao.deleteLocalGroups(localGroupId, CNoteHttpPost.getInstance().getUserID());
            callback.onNotesDelSuccess(localGroupId);
            return;
        }
        mHttpDao.deleteNotesAll(group.getId(), new RequestListener<GroupEditEntity>() {
            @Override
            public void onResponseSuccess(GroupEditEntity entity) {
                mSqliteDao.deleteLocalGroups(localGroupId, CNoteHttpPost.getInstance().getUserID());
                callback.onNotesDelSuccess(localGroupId);
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
                callback.onNotesDelFailure(entity);
            }
        });
    }

    public void queryLastImagePath(String localGroupId, INotesCallback<String> callback) {
        callback.onResponseSuccess(mSqliteDao.queryLastImagePath(localGroupId));
    }

    /**
     * The account's customers (the signed-in one's when userId is null) to archive a group to,
     * the ones last archived to first; at most limit of them, all when it is negative.
     */
    public void queryArchive(String userId, int limit, INotesCallback<List<CIncSyncCustomers.CCustomerInfo>> callback) {
        callback.onResponseSuccess(mSqliteDao.queryArchive(userId == null ? CNoteHttpPost.getInstance().getUserID() : userId, limit));
    }

    /**
     * Archives the group to the customer on the server, then locally.
     */
    public void archiveCustomer(final CArchiveRequest request, final IArchiveCallback<CArchiveCustomer> callback) {
        mHttpDao.archiveGroups(request, new RequestListener<ArchiveCustomerEntity>() {
            @Override
            public void onResponseSuccess(ArchiveCustomerEntity entity) {
                mSqliteDao.updateArchive(request, entity.getData());
                callback.onArchiveResponseSuccess(entity.getData());
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
                callback.onArchiveResponseFailure(entity);
            }
        });
    }

    /**
     * One page (from 1) of the comments on the group of this server id.
     */
    public void suji2comment(String groupId, String pageIndex, String pageSize, INotesCallback<List<CCommentInfo>> callback) {
        mHttpDao.suji2comment(groupId, pageIndex, pageSize, new Unwrap<CCommentInfoEntity, List<CCommentInfo>>(callback) {
            @Override
            List<CCommentInfo> data(CCommentInfoEntity entity) {
                return entity.getData();
            }
        });
    }

    /**
     * Searches the local store for the key: searchType 2 the customers by name, else the groups by
     * name or by their notes' text (and how many groups it finds in all); limit results from start.
     */
    public void queryJixinSearch(String key, int searchType, int limit, int start, ISearchCallback callback) {
        if (searchType == 2) {
            callback.onSearchCustomer(mSqliteDao.queryJixinSearchCustomer(start, key, limit, searchType));
        } else {
            callback.onSearchGroup(mSqliteDao.queryJixinSearchGroup(start, key, limit, searchType));
            callback.onSearchGroupCount(mSqliteDao.querySearchGroupCount(key));
        }
    }
}
