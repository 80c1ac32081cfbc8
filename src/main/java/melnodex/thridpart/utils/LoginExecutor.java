package melnodex.thridpart.utils;

import melnodex.app.BaseApplication;
import melnodex.libs.team.easeui.EaseUIManager;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.notes.bean.CIncSyncData;
import melnodex.thridpart.notes.bean.CUserInfo;
import melnodex.thridpart.notes.http.CNoteHttpPost;
import melnodex.thridpart.volley.JiXinEntity;

/**
 * Signs the user in and brings the account's data from the server into its local store.
 */
public class LoginExecutor {

    public interface IExecutorCallback {
        void onExecuteLoginSuccess();

        void onExecuteLoginFailure(JiXinEntity entity);

        void onExecuteLoginFinish();
    }

    /**
     * Server sign-in; on success the session, the account's store, the user, the saved name and the
     * chat sign-in, then the sync. A refused sign-in ends at onExecuteLoginFailure.
     */
    public void login(final String name, String password, String token, final IExecutorCallback callback) {
        CNotesManager.getInstance().login(name, password, token, new INotesCallback<CUserInfo>() {
            @Override
            public void onResponseSuccess(CUserInfo userInfo) {
                CNoteHttpPost.getInstance().setUserInfo(userInfo);
                CNotesManager.getInstance().openDatabase(BaseApplication.getContext(), userInfo.getUsername());
                CNotesManager.getInstance().replaceUser(userInfo);
                SharedUtils.getInstance().putString("app_username", name);
                EaseUIManager.getInstance().login();
                callback.onExecuteLoginSuccess();
                incSyncData(callback);
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
                callback.onExecuteLoginFailure(entity);
            }
        });
    }

    /**
     * Stores what changed on the server since the last sync; ends with onExecuteLoginFinish, after
     * onExecuteLoginFailure when the sync failed.
     */
    public void incSyncData(final IExecutorCallback callback) {
        CNotesManager.getInstance().incSyncData(new INotesCallback<CIncSyncData>() {
            @Override
            public void onResponseSuccess(CIncSyncData data) {
                callback.onExecuteLoginFinish();
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
                callback.onExecuteLoginFailure(entity);
                callback.onExecuteLoginFinish();
            }
        });
    }
}
