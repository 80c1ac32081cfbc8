package melnodex.thridpart.notes;

import android.content.Context;

import melnodex.libs.alpush.ALPushManager;
import melnodex.thridpart.notes.bean.CCheckVersion;
import melnodex.thridpart.notes.bean.CIncSyncCustomers;
import melnodex.thridpart.notes.bean.CIncSyncData;
import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.notes.bean.CStructureInfo;
import melnodex.thridpart.notes.bean.CRemindInfo;
import melnodex.thridpart.notes.bean.CTeamMemberNum;
import melnodex.thridpart.notes.bean.CTeamMsgInfo;
import melnodex.thridpart.notes.bean.CUserIcsInfo;
import melnodex.thridpart.notes.bean.CUserInfo;
import melnodex.thridpart.notes.bean.CWorkModel;
import melnodex.thridpart.notes.bean.CWorkTemplate;
import melnodex.thridpart.notes.callback.IGroupCallback;
import melnodex.thridpart.notes.callback.IUserCallback;
import melnodex.thridpart.notes.db.IDBSqliteDao;
import melnodex.thridpart.notes.db.IDBSqliteImpl;
import melnodex.thridpart.notes.entity.CMessageCountEntity;
import melnodex.thridpart.notes.entity.CStruetureListEntity;
import melnodex.thridpart.notes.entity.CTeamMemberNumEntity;
import melnodex.thridpart.notes.entity.CTeamMsgEntity;
import melnodex.thridpart.notes.entity.CUserEntity;
import melnodex.thridpart.notes.entity.CWorkEntity;
import melnodex.thridpart.notes.entity.CWorkModelEntity;
import melnodex.thridpart.notes.entity.CWorkTempEntity;
import melnodex.thridpart.notes.entity.CheckVersionEntity;
import melnodex.thridpart.notes.entity.IncSyncDataEntity;
import melnodex.thridpart.notes.http.CNoteHttpPost;
import melnodex.thridpart.notes.http.IHttpRequestDao;
import melnodex.thridpart.notes.http.IHttpRequestImpl;
import melnodex.thridpart.volley.HttpRequest.RequestListener;
import melnodex.thridpart.volley.JiXinEntity;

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

    public void queryLastImagePath(String localGroupId, INotesCallback<String> callback) {
        callback.onResponseSuccess(mSqliteDao.queryLastImagePath(localGroupId));
    }
}
