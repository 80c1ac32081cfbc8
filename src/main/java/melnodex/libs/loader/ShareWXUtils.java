/*
 * Shares a note group to WeChat as a web-page message, and also offers its link as a QR-code
 * screen or clipboard text, sends reminder and app-invite messages and starts WeChat login. One
 * shared instance holds the WeChat API handle and the per-share state: the local group id, a
 * normal share record, a private share record and a scroll flag, all of which buildUrl reads.
 * share first looks up the group by mLocalGroupID. For WeChat types it then asks the server for a
 * share record, stores it, fetches the group's last image path and finally sends the message with
 * a thumbnail. init or initRemaind must set the normal record before shareRequest or buildUrl read
 * it.
 */
package melnodex.libs.loader;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import melnodex.app.BaseApplication;
import melnodex.app.R;
import melnodex.thridpart.activity.BaseActivity;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.notes.callback.IGroupCallback;
import melnodex.thridpart.notes.entity.ShareHistoryEntity;
import melnodex.thridpart.notes.http.CNoteHttpPost;
import melnodex.thridpart.utils.BitmapUtils;
import melnodex.thridpart.utils.ShareNotesUtils;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.volley.JiXinEntity;

import java.io.File;
import java.net.URLEncoder;

public class ShareWXUtils {

    /**
     * Lazily created single instance; getInstance builds it on the first call and returns that
     * same object afterwards.
     */
    private static ShareWXUtils instance;
    /**
     * Created and registered once in the constructor; every sendReq, handleIntent and install
     * check goes through this handle.
     */
    private IWXAPI mIwxapi;
    /**
     * Set only by init; it is the key for both queryGroup and queryLastImagePath.
     */
    private String mLocalGroupID;
    /**
     * Record for the normal share types (0 to 4): it supplies the URL key, id and title, plus the
     * card, status and remark fields sent in share requests.
     */
    private ShareHistoryEntity.ShareHistory mShareCommont;
    /**
     * Set only in the type-5 server callback, so buildUrl with isPrivate true depends on that
     * callback having run first.
     */
    private ShareHistoryEntity.ShareHistory mSharePrivate;
    /**
     * When true, buildUrl appends "&mc=1" to every link it builds.
     */
    private boolean mScroolBottom;
    /**
     * Base URLs for WeChat's OAuth token and user-info endpoints; accessTokenUrl and userinfoUrl
     * append their query parameters.
     */
    private static final String ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?";
    private static final String WATCH_USERINFO = "https://api.weixin.qq.com/sns/userinfo?";

    private ShareWXUtils() {
        // The app is registered right after the handle is created so that WeChat accepts later
        // requests from it.
        mIwxapi = WXAPIFactory.createWXAPI(BaseApplication.getContext(), "YOUR_WX_APP_ID");
        mIwxapi.registerApp("YOUR_WX_APP_ID");
    }

    public static ShareWXUtils getInstance() {
        if (instance == null) {
            instance = new ShareWXUtils();
        }
        return instance;
    }

    public void init(String localGroupId, ShareHistoryEntity.ShareHistory history) {
        this.mLocalGroupID = localGroupId;
        // A null history is replaced by an empty record so that later setters and getters have an
        // object to work on.
        mShareCommont = history == null ? new ShareHistoryEntity.ShareHistory() : history;
    }

    /**
     * Unlike init, this leaves mLocalGroupID unchanged; the localGroupId argument is not read.
     */
    public void initRemaind(String localGroupId, ShareHistoryEntity.ShareHistory history) {
        mShareCommont = history == null ? new ShareHistoryEntity.ShareHistory() : history;
    }

    public String getLocalGroupId() {
        // Returns "" instead of null when no group id has been set.
        return !StringUtils.getInstance().isEmpty(mLocalGroupID) ? mLocalGroupID : "";
    }

    /**
     * Has no effect until init or initRemaind has set a record; the value reaches the server
     * through shareRequest.
     */
    public void addShowCard(String videoKey) {
        if (mShareCommont != null) {
            mShareCommont.setShow_card(videoKey);
        }
    }

    public void setScrollBottom(boolean scroolBottom) {
        this.mScroolBottom = scroolBottom;
    }

    public boolean getScrollBottom() {
        return mScroolBottom;
    }

    /**
     * Like addShowCard, this only updates an existing record, and shareRequest later sends both
     * values.
     */
    public void addStatusRemark(String selectDstatus, String remark) {
        if (mShareCommont != null) {
            mShareCommont.setRemark(remark);
            mShareCommont.setDstatus(selectDstatus);
        }
    }

    /**
     * Each overload fills in defaults: normal view, then not private.
     */
    public String buildUrl(int linkType){
        return this.buildUrl(linkType, true);
    }

    public String buildUrl(int linkType, boolean isNormal){
        return this.buildUrl(linkType, isNormal, false);
    }

    public String buildUrl(int linkType, boolean isNormal, boolean isPrivate){
        StringBuilder sb = new StringBuilder();

        sb.append("http://share.example").append("/");

        // Reads whichever record isPrivate selects, and that record must not be null.
        sb.append(isPrivate ? mSharePrivate.getShare_url_key() : mShareCommont.getShare_url_key()).append("/");
        sb.append(isPrivate ? "se" : "sh").append("/");
        sb.append(isPrivate ? mSharePrivate.getId() : mShareCommont.getId());

        sb.append("?viewtype=");
        // The viewtype value is "99" for a non-normal view followed by the link type; with
        // isNormal true and linkType 0 it stays empty, as in "?viewtype=".
        sb.append(isNormal ? "" : "99");
        sb.append(linkType == 0 ? "" : String.valueOf(linkType));

        sb.append(mScroolBottom ? "&mc=1" : "");

        if(isPrivate){
            // Private shares go through WeChat OAuth, redirecting to the share link
            StringBuilder privateBuilder = new StringBuilder();
            privateBuilder.append("https://open.weixin.qq.com/connect/oauth2/authorize");
            privateBuilder.append("?");
            privateBuilder.append("appid=").append("YOUR_WX_MP_APP_ID");
            privateBuilder.append("&");
            // The share link is URL-encoded so that its own ?, & and = characters stay inside the
            // single redirect_uri value.
            privateBuilder.append("redirect_uri=").append(URLEncoder.encode(sb.toString()));
            privateBuilder.append("&");
            privateBuilder.append("response_type=").append("code");
            privateBuilder.append("&");
            privateBuilder.append("scope=").append("snsapi_userinfo");
            privateBuilder.append("#wechat_redirect");
            return privateBuilder.toString();
        }

        return sb.toString();
    }

    /**
     * shareType 0 to 2 send a WeChat message to that scene, 3 opens a QR-code screen, 4 copies the
     * link and 5 sends a private session message; any other value does nothing once the group is
     * found.
     */
    public void share(Context context, int linkType, int shareType) {
        this.share2task(context, linkType, shareType);
    }

    private void showToadt(Context context, int rid) {
        Toast.makeText(context, rid, Toast.LENGTH_SHORT).show();
    }

    /**
     * For every type except 3, context is cast to BaseActivity, so callers must pass one.
     */
    private void share2task(final Context context, final int linkType, final int shareType) {

        IGroupCallback<CIncSyncGroups.CGroupsInfo> groupCallback = new IGroupCallback<CIncSyncGroups.CGroupsInfo>() {

            @Override
            public void onQueryGroupSuccess(final CIncSyncGroups.CGroupsInfo info) {

                // These three values are later passed straight through as req.scene, so they must
                // be WeChat scene codes.
                if (shareType == 0 || shareType == 1 || shareType == 2) {

                    // The install check happens before the dialog opens and before any server
                    // call, so no dialog is left hanging.
                    if (!isInstalled()) {
                        ShareWXUtils.this.showToadt(context, R.string.login_watch_install);
                        return;
                    }

                    ((BaseActivity)context).showRequestDialog(R.string.jixin_default);
                    // The request dialog is hidden in both outcomes; the failure path shows
                    // nothing else.
                    INotesCallback<ShareHistoryEntity.ShareHistory> shareCallback = new INotesCallback<ShareHistoryEntity.ShareHistory>() {
                        @Override
                        public void onResponseSuccess(ShareHistoryEntity.ShareHistory t) {
                            // Replaces mLocalGroupID and the normal record with the server's
                            // values, so the link and the image query both use the fresh group id,
                            // key and id.
                            ShareWXUtils.this.init(info.getLocal_id(), t);
                            ((BaseActivity) context).hideRequestDialog();
                            share2imagepath(context, linkType, shareType, info.getName());
                        }

                        @Override
                        public void onResponseFailure(JiXinEntity entity) {
                            ((BaseActivity) context).hideRequestDialog();
                        }
                    };
                    // Type "2" asks for a normal share; shareRequest copies the card, status and
                    // remark from the current normal record, which must already exist.
                    new ShareNotesUtils().shareID(shareRequest(info.getId(), "2", null), shareCallback);

                } else if (shareType == 3) {

                    // The QR-code screen gets the normal link built from the current record, with
                    // no server round trip.
                    Intent intent = new Intent("melnodex.libs.activity.action.TwoCodeActivity");
                    intent.putExtra("group_type", false);
                    intent.putExtra("group_name", info.getName());
                    intent.putExtra("group_text", buildUrl(linkType));
                    context.startActivity(intent);

                } else if (shareType == 4) {

                    ClipboardManager cManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copied link likewise comes from the current normal record.
                    cManager.setText(buildUrl(linkType));
                    ((BaseActivity) context).showToast(R.string.group_share_copylink);

                } else if (shareType == 5) {

                    if (!isInstalled()) {
                        ShareWXUtils.this.showToadt(context, R.string.login_watch_install);
                        return;
                    }

                    ((BaseActivity)context).showRequestDialog(R.string.jixin_default);
                    INotesCallback<ShareHistoryEntity.ShareHistory> shareCallback = new INotesCallback<ShareHistoryEntity.ShareHistory>() {
                        @Override
                        public void onResponseSuccess(ShareHistoryEntity.ShareHistory t) {
                            // A null response is replaced by an empty record so that
                            // share2wxrequest still finds an object.
                            mSharePrivate = t != null ? t : new ShareHistoryEntity.ShareHistory();
                            ((BaseActivity)context).hideRequestDialog();
                            share2imagepath(context, linkType, shareType, info.getName());
                        }

                        @Override
                        public void onResponseFailure(JiXinEntity entity) {
                            ((BaseActivity)context).hideRequestDialog();
                        }
                    };
                    // Type "-2" asks for a private share, but the card, status and remark still
                    // come from the normal record.
                    new ShareNotesUtils().shareID(shareRequest(info.getId(), "-2", null), shareCallback);
                }
            }

            // A failed group lookup is ignored, so the user sees no message.
            @Override
            public void onQueryGroupFailure(JiXinEntity entity) {

            }
        };

        // Starts the asynchronous flow; all later work runs inside the callback above.
        CNotesManager.getInstance().queryGroup(mLocalGroupID, groupCallback);
    }


    /**
     * recordid is passed through unchanged; both callers in this class pass null.
     */
    private ShareHistoryEntity.ShareRequest shareRequest(String groupId, String type, String recordid) {
        String showCard = mShareCommont.getShow_card();
        String dStatus = mShareCommont.getDstatus();
        String remark = mShareCommont.getRemark();
        return new ShareHistoryEntity.ShareRequest(groupId, type, recordid, showCard, dStatus, remark);
    }

    /**
     * For shareType 5 it uses the private link, the private title and the chat-session scene;
     * otherwise it uses the normal link and title.
     */
    private void share2wxrequest(Context context, int linkType, int shareType, String groupName, String last_image) {

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = buildUrl(linkType, true, shareType == 5);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = groupName;

        // The description is the real name followed by the share title, or a formatted resource
        // string when the title is empty; String.valueOf turns a null name into "null".
        String realName = CNoteHttpPost.getInstance().getRealName();
        if (shareType == 5) {
            if (StringUtils.getInstance().isEmpty(mSharePrivate.getShare_title())) {
                msg.description = context.getString(R.string.group_share_private, realName);
            } else {
                msg.description = new StringBuilder(String.valueOf(realName)).append(mSharePrivate.getShare_title()).toString();
            }
        } else {
            if (StringUtils.getInstance().isEmpty(mShareCommont.getShare_title())) {
                msg.description = context.getString(R.string.group_share_normal_d, realName);
            } else {
                msg.description = new StringBuilder(String.valueOf(realName)).append(mShareCommont.getShare_title()).toString();
            }
        }

        // last_image is the key returned by queryLastImagePath; thumbData falls back to the app
        // icon when the key is empty.
        Bitmap thumb = thumbData(context, last_image);
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        // Private shares always go to a chat session, and types 0 to 2 go to the scene they name.
        req.scene = shareType == 5 ? SendMessageToWX.Req.WXSceneSession : shareType;
        mIwxapi.sendReq(req);
    }

    /**
     * Always uses the normal, non-private link and the session scene, so the normal record must
     * have been set first.
     */
    public void shareRemind2wxRequest(Context context, int linkType, String remindTitle, String remindDesc) {

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = buildUrl(linkType, true, false);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Uses remindDesc when it is given, otherwise a formatted resource string containing the
        // real name.
        msg.title = context.getString(R.string.group_share_remind_head, remindTitle);

        String realName = CNoteHttpPost.getInstance().getRealName();
        if (StringUtils.getInstance().isEmpty(remindDesc)) {
            msg.description = context.getString(R.string.group_share_remind, realName);
        } else {
            msg.description = remindDesc;
        }

        Bitmap thumb = thumbData(context, null);
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mIwxapi.sendReq(req);
    }


    /**
     * Returns the app icon when the key is empty or the file is missing, otherwise the local image
     * cropped to 144 by 144.
     */
    private Bitmap thumbData(Context context, String img_key) {

        Bitmap bitmap;
        if (StringUtils.getInstance().isEmpty(img_key)) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.jixin_icon);
        } else {

            File file = COssManager.getInstance().createFileImage(img_key);
            // The zero-length check avoids decoding a file that exists but holds no data.
            if (file.exists() && file.length() != 0) {
                bitmap = BitmapUtils.getInstance().onCropperBitmap(file, 144, 144, false);
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.jixin_icon);
            }
        }
        return bitmap;
    }

    /**
     * Second asynchronous step; on failure nothing is sent and nothing is shown.
     */
    private void share2imagepath(final Context context, final int linkType, final int shareType, final String groupName) {

        INotesCallback<String> pathCallback = new INotesCallback<String>() {
            @Override
            public void onResponseSuccess(String t) {
                share2wxrequest(context, linkType, shareType, groupName, t);
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
            }
        };
        // In the normal path mLocalGroupID was just reset by init from the group's local id.
        CNotesManager.getInstance().queryLastImagePath(mLocalGroupID, pathCallback);
    }

    /**
     * The invite uses a fixed download URL and resource text, so it does not depend on any share
     * state.
     */
    public void shareLink(final Context context) {

        if (!isInstalled()) {
            ShareWXUtils.this.showToadt(context, R.string.login_watch_install);
            return;
        }

        Resources resources = context.getResources();

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://download.example/down";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = resources.getString(R.string.myself_item_share_title);

        String realName = CNoteHttpPost.getInstance().getRealName();
        msg.description = new StringBuilder(String.valueOf(realName)).append(resources.getString(R.string.myself_item_share))
                                                     .append(resources.getString(R.string.myself_item_share_desc)).toString();

        Bitmap thumb = thumbData(context, null);
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mIwxapi.sendReq(req);
    }

    /**
     * 处理微信回调 Intent
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
        // Forwards a WeChat callback intent so that eventHandler receives the responses to
        // requests sent through this handle.
        mIwxapi.handleIntent(intent, eventHandler);
    }

    /**
     * Asks for the user-info scope; the state string is sent along with the request, so the
     * handler can match it against the reply.
     */
    public void login(Context context) {

        if (isInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "melnodex_wx_login";
            mIwxapi.sendReq(req);

        } else {
            ShareWXUtils.this.showToadt(context, R.string.login_watch_install);
        }
    }

    public boolean isInstalled(){
        return mIwxapi.isWXAppInstalled();
    }

    /**
     * Takes the code from the login response; it is appended without URL encoding.
     */
    public String accessTokenUrl(String code) {
        StringBuilder aToken = new StringBuilder(ACCESS_TOKEN);
        aToken.append("appid=").append("YOUR_WX_APP_ID");
        aToken.append("&").append("secret=").append("YOUR_WX_APP_SECRET");
        aToken.append("&").append("code=").append(code);
        aToken.append("&").append("grant_type=authorization_code");
        return aToken.toString();
    }

    /**
     * Both values are appended exactly as given, without encoding.
     */
    public String userinfoUrl(String access_token, String openid) {
        StringBuilder userInfo = new StringBuilder(WATCH_USERINFO);
        userInfo.append("access_token=").append(access_token);
        userInfo.append("&").append("openid=").append(openid);
        return userInfo.toString();
    }
}
