package melnodex.thridpart.notes;

import android.content.Context;

import melnodex.thridpart.notes.bean.CIncSyncData;
import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.notes.bean.CUserInfo;
import melnodex.thridpart.notes.callback.IGroupCallback;
import melnodex.thridpart.notes.db.IDBSqliteDao;
import melnodex.thridpart.notes.db.IDBSqliteImpl;
import melnodex.thridpart.notes.entity.CUserEntity;
import melnodex.thridpart.notes.entity.IncSyncDataEntity;
import melnodex.thridpart.notes.http.IHttpRequestDao;
import melnodex.thridpart.notes.http.IHttpRequestImpl;
import melnodex.thridpart.volley.HttpRequest.RequestListener;
import melnodex.thridpart.volley.JiXinEntity;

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

    public void login(String userphone, String password, String token, final INotesCallback<CUserInfo> callback) {
        mHttpDao.login(userphone, password, token, new RequestListener<CUserEntity>() {
            @Override
            public void onResponseSuccess(CUserEntity entity) {
                callback.onResponseSuccess(entity.getData());
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
                callback.onResponseFailure(entity);
            }
        });
    }

    public void replaceUser(CUserInfo userInfo) {
        mSqliteDao.replaceUser(userInfo);
    }

    /**
     * Pulls what changed on the server since the last stored systime and stores it.
     */
    public void incSyncData(final INotesCallback<CIncSyncData> callback) {
        String systime = mSqliteDao.querySysTime();
        mHttpDao.incSyncData("0", systime == null ? "0" : systime, new RequestListener<IncSyncDataEntity>() {
            @Override
            public void onResponseSuccess(IncSyncDataEntity entity) {
                CIncSyncData data = new CIncSyncData(entity);
                mSqliteDao.incSyncData(data);
                callback.onResponseSuccess(data);
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
                callback.onResponseFailure(entity);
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

    public void queryLastImagePath(String localGroupId, INotesCallback<String> callback) {
        callback.onResponseSuccess(mSqliteDao.queryLastImagePath(localGroupId));
    }
}
