/*
 * Sends the app's server calls through a shared Volley queue and hands results back only through
 * callbacks. Nearly every request method follows one path: wrap the caller's RequestListener in an
 * HttpRequest, pick an endpoint URL (a few pick between two by a flag), get the form map from the
 * CNoteHttpPost singleton, build a Gson request whose target type is kept by an anonymous
 * TypeToken, tag it and add it to the queue from HttpManager. No method returns data or keeps
 * state of its own; the state they share is that queue and the CNoteHttpPost builder, and the
 * integer tags let cancelRequestCode drop pending requests in groups. The two ShareWXUtils URLs
 * use the ByGet factory, team2invite posts to a caller-supplied URL, and ocr2commonpic queues its
 * request only after the entity has produced its parameters through a callback.
 */
package melnodex.thridpart.notes.http;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import melnodex.libs.loader.ShareWXUtils;
import melnodex.libs.pay.PayInfo;
import melnodex.libs.pay.PayInfoEntity;
import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.notes.bean.CArchiveRequest;
import melnodex.thridpart.notes.bean.CIncSyncCustomers.CCustomerInfo;
import melnodex.thridpart.notes.bean.CIncSyncNotes.CNotesInfo;
import melnodex.thridpart.notes.bean.CModelQuestion;
import melnodex.thridpart.notes.bean.CRecordAnswer;
import melnodex.thridpart.notes.bean.CRecordAnswerMembers;
import melnodex.thridpart.notes.bean.CRecordUserReport;
import melnodex.thridpart.notes.bean.CRemindInfo;
import melnodex.thridpart.notes.bean.CSignInConfig;
import melnodex.thridpart.notes.bean.CSignInList;
import melnodex.thridpart.notes.bean.CStructureRequest;
import melnodex.thridpart.notes.bean.CUserIcsInfo;
import melnodex.thridpart.notes.bean.CUserInfo;
import melnodex.thridpart.notes.bean.CWorkModel;
import melnodex.thridpart.notes.bean.UserConfigEntity;
import melnodex.thridpart.notes.entity.ActionTagsEntity;
import melnodex.thridpart.notes.entity.ActionTagsListEntity;
import melnodex.thridpart.notes.entity.ActionTagsListEntity.CActionTagsList;
import melnodex.thridpart.notes.entity.ArchiveCustomerEntity;
import melnodex.thridpart.notes.entity.BatchRecordEntity;
import melnodex.thridpart.notes.entity.CCommentInfoEntity;
import melnodex.thridpart.notes.entity.CContactsEntity;
import melnodex.thridpart.notes.entity.CCustomerEntity;
import melnodex.thridpart.notes.entity.CCustomerRelationEntity;
import melnodex.thridpart.notes.entity.CJiXinEntity;
import melnodex.thridpart.notes.entity.CMessageCountEntity;
import melnodex.thridpart.notes.entity.CMessageTeamEntity;
import melnodex.thridpart.notes.entity.COcrImageEntity;
import melnodex.thridpart.notes.entity.COcrImageEntity.OcrItemList;
import melnodex.thridpart.notes.entity.CRecordAnswerEntity;
import melnodex.thridpart.notes.entity.CRecordAnswerMembersEntity;
import melnodex.thridpart.notes.entity.CRecordUserReportEntity;
import melnodex.thridpart.notes.entity.CRecordWordEntity;
import melnodex.thridpart.notes.entity.CRecordWordEntity.CRecordWord;
import melnodex.thridpart.notes.entity.CRemindEntity;
import melnodex.thridpart.notes.entity.CSignInConfigEntity;
import melnodex.thridpart.notes.entity.CSignInEntity;
import melnodex.thridpart.notes.entity.CSignInListEntity;
import melnodex.thridpart.notes.entity.CStructureADDEntity;
import melnodex.thridpart.notes.entity.CStruetureListEntity;
import melnodex.thridpart.notes.entity.CTeamAuthEntity;
import melnodex.thridpart.notes.entity.CTeamMemberNumEntity;
import melnodex.thridpart.notes.entity.CTeamMsgEntity;
import melnodex.thridpart.notes.entity.CUserEntity;
import melnodex.thridpart.notes.entity.CWorkEntity;
import melnodex.thridpart.notes.entity.CWorkModelEntity;
import melnodex.thridpart.notes.entity.CWorkTempEntity;
import melnodex.thridpart.notes.entity.CheckVersionEntity;
import melnodex.thridpart.notes.entity.GroupEditEntity;
import melnodex.thridpart.notes.entity.GroupInfoEntity;
import melnodex.thridpart.notes.entity.IncSyncDataEntity;
import melnodex.thridpart.notes.entity.NotesUpdateEntity;
import melnodex.thridpart.notes.entity.ShareHistoryEntity;
import melnodex.thridpart.notes.entity.ShareHistoryEntity.ShareRequest;
import melnodex.thridpart.notes.entity.VerifyCodeEntity;
import melnodex.thridpart.notes.entity.WatchEntity;
import melnodex.thridpart.notes.entity.WatchUserEntity;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.volley.BaseEntity;
import melnodex.thridpart.volley.HttpManager;
import melnodex.thridpart.volley.HttpRequest;
import melnodex.thridpart.volley.HttpRequest.RequestListener;
import melnodex.thridpart.volley.JiXinEntity;

import java.util.Map;

public class IHttpRequestImpl implements IHttpRequestDao {

    /**
     * Cancels by tag on the shared queue. Volley's cancelAll(Object) compares each request's tag
     * with equals, and the int argument is boxed to an Integer, so it matches requests whose tag
     * was set from an int of the same value. For example, cancelRequestCode(9) drops pending
     * requests from sendUserLog, team2audit, team2transfer and template2auth, which all set the
     * literal 9, and cancelRequestCode(18) drops verify, getCode, regist, userinfo, edituser,
     * resetpassword and checkLeader requests together. If an INotesParams.CODE constant is an int
     * with the same value, its requests go in the same call.
     */
    @Override
    public void cancelRequestCode(int request_code) {
        // Volley does not deliver a response for a cancelled request, so the listeners of the
        // dropped requests are not called; requests that already delivered their result are
        // unaffected.
        HttpManager.getInstance().getRequestQueue().cancelAll(request_code);
    }

    /**
     * 发送日志
     *
     * @param opcategory
     * @param remark
     * @param requestListener
     */
    @Override
    public void sendUserLog(String opcategory, String remark, RequestListener<BaseEntity> requestListener) {
        // The HttpRequest is the factory for the Volley request, and the listener is handed to it
        // here; nothing else in the method keeps a reference to the listener.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/sendUserOpLog";
        // CNoteHttpPost.getInstance() builds this call's form from the operation category and
        // remark; the key names and any other fields the endpoint needs are decided by that
        // builder, not by this class.
        Map<String, String> params = CNoteHttpPost.getInstance().putSendLog(opcategory, remark);
        // The empty anonymous subclass is what makes Gson's TypeToken keep the full generic type
        // at runtime despite erasure; new TypeToken<BaseEntity>() without the braces would not
        // compile because that constructor is protected.
        TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        // The third argument is null in every request built in this class; at this point the
        // request only exists as an object, and nothing is sent until it is added to the queue
        // below.
        Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        // The literal 9 is also set by team2audit, team2transfer and template2auth, so one
        // cancelRequestCode(9) drops a pending user log together with any of those.
        request.setTag(9);
        // Adding to the queue is what sends the request; it runs asynchronously and the method
        // returns at once, so the caller must not expect the listener to have fired yet.
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 检查版本更新
     *
     * @param userID
     * @param requestListener
     */
    @Override
    public void checkVersion(String userID, RequestListener<CheckVersionEntity> requestListener) {
        // Same build-and-enqueue sequence as sendUserLog, with the user id handed to
        // putCheckVersion and the reply parsed into CheckVersionEntity.
        HttpRequest<CheckVersionEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/checkversion?";
        Map<String, String> params = CNoteHttpPost.getInstance().putCheckVersion(userID);
        TypeToken<CheckVersionEntity> typeToken = new TypeToken<CheckVersionEntity>() {
        };
        Request<CheckVersionEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        // Tagged with a named INotesParams.CODE constant rather than a literal, so passing that
        // code to cancelRequestCode stops a pending version check, together with any other request
        // that happens to share the value.
        request.setTag(INotesParams.CODE.REQUEST_CHECKVERSION);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 用户登陆
     *
     * @param userphone
     * @param password
     * @param token
     * @param requestListener
     */
    @Override
    public void login(String userphone, String password, String token, RequestListener<CUserEntity> requestListener) {
        // login and regist send identical forms from putLogin(userphone, password, token); the
        // differences are the endpoint and the tag, login using REQUEST_LOGIN and regist the
        // literal 18.
        HttpRequest<CUserEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/login?";
        Map<String, String> params = CNoteHttpPost.getInstance().putLogin(userphone, password, token);
        TypeToken<CUserEntity> typeToken = new TypeToken<CUserEntity>() {
        };
        Request<CUserEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_LOGIN);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 校验用户
     *
     * @param userphone
     * @param requestListener
     */
    @Override
    public void verify(String userphone, RequestListener<VerifyCodeEntity> requestListener) {
        // verify and getCode share the putVerify builder, the VerifyCodeEntity reply type and tag
        // 18, and differ only in endpoint, so a caller cannot tell their replies apart by type and
        // has to keep their listeners separate.
        HttpRequest<VerifyCodeEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/verifyuser?";
        Map<String, String> params = CNoteHttpPost.getInstance().putVerify(userphone);
        TypeToken<VerifyCodeEntity> typeToken = new TypeToken<VerifyCodeEntity>() {
        };
        Request<VerifyCodeEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(18);
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * 获取验证码
     *
     * @param userphone
     * @param requestListener
     */
    @Override
    public void getCode(String userphone, RequestListener<VerifyCodeEntity> requestListener) {
        // Posts the same phone-number form as verify to the code endpoint; because both use tag
        // 18, cancelRequestCode(18) drops a pending code request along with any verify, regist,
        // userinfo, edituser, resetpassword or checkLeader request.
        HttpRequest<VerifyCodeEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/getcode?";
        Map<String, String> params = CNoteHttpPost.getInstance().putVerify(userphone);
         TypeToken<VerifyCodeEntity> typeToken = new TypeToken<VerifyCodeEntity>() {
        };
        Request<VerifyCodeEntity> request =
                httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(18);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 用户注册
     *
     * @param userphone
     * @param password
     * @param token
     * @param requestListener
     */
    @Override
    public void regist(String userphone, String password, String token, RequestListener<CUserEntity> requestListener) {
        // Registration reuses the login form builder, so any field putLogin adds is sent to the
        // register endpoint too, and the reply is parsed into the same CUserEntity type as login.
        HttpRequest<CUserEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/register?";
        Map<String, String> params = CNoteHttpPost.getInstance().putLogin(userphone, password, token);
         TypeToken<CUserEntity> typeToken = new TypeToken<CUserEntity>() {
        };
        Request<CUserEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(18);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取用户信息
     *
     * @param userid
     * @param requestListener
     */
    @Override
    public void userinfo(String userid, RequestListener<CUserEntity> requestListener) {
        // Fetches a user by id through putUserinfo; the parsed CUserEntity goes to the listener
        // under tag 18, like the other account calls.
        HttpRequest<CUserEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/userinfo?";
        Map<String, String> params = CNoteHttpPost.getInstance().putUserinfo(userid);
        TypeToken<CUserEntity> typeToken = new TypeToken<CUserEntity>() {
        };
        Request<CUserEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(18);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 编辑用户信息
     *
     * @param cUserInfo
     * @param requestListener
     */
    @Override
    public void edituser(CUserInfo cUserInfo, RequestListener<CUserEntity> requestListener) {
        // Hands the whole CUserInfo to putEdituser, so which of its fields reach the server is
        // decided by that builder; this method does no check on cUserInfo before passing it on.
        HttpRequest<CUserEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/edituser?";
        Map<String, String> params = CNoteHttpPost.getInstance().putEdituser(cUserInfo);
         TypeToken<CUserEntity> typeToken = new TypeToken<CUserEntity>() {
        };
        Request<CUserEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(18);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 修改密码
     *
     * @param userid
     * @param password
     * @param requestListener
     */
    @Override
    public void resetpassword(String userid, String password, RequestListener<CUserEntity> requestListener) {
        // Takes only the user id and the new password as arguments and passes both to
        // putResetpassword; the reply is parsed as CUserEntity under tag 18.
        HttpRequest<CUserEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/resetpass?";
        Map<String, String> params = CNoteHttpPost.getInstance().putResetpassword(userid, password);
         TypeToken<CUserEntity> typeToken = new TypeToken<CUserEntity>() {
        };
        Request<CUserEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(18);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 新增或修改笔记补录
     *
     * @param cNotesRequest
     * @param requestListener
     */
    @Override
    public void addEditNotes(CNotesInfo cNotesRequest, RequestListener<NotesUpdateEntity> requestListener) {
        // One endpoint covers both creating and updating a note record, and this method never
        // branches, so whether the server adds or edits depends only on what putNotesUpdate takes
        // from the CNotesInfo.
        HttpRequest<NotesUpdateEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/addOrUpdateRecord?";
        Map<String, String> params = CNoteHttpPost.getInstance().putNotesUpdate(cNotesRequest);
        TypeToken<NotesUpdateEntity> typeToken = new TypeToken<NotesUpdateEntity>() {
        };
        Request<NotesUpdateEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_NOTESUPDATE);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 新增行动标签
     *
     * @param cActionTagsList
     * @param requestListener
     */
    @Override
    public void actionTagsADD(CActionTagsList cActionTagsList, RequestListener<ActionTagsEntity> requestListener) {
        // Overload that adds a tag from a CActionTagsList item through putActionTagsADD;
        // actionTagsADD(String, ...) calls a different endpoint, uses putTagsList and replies with
        // ActionTagsListEntity instead of ActionTagsEntity.
        HttpRequest<ActionTagsEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/addActionTag?";
        Map<String, String> params = CNoteHttpPost.getInstance().putActionTagsADD(cActionTagsList);
         TypeToken<ActionTagsEntity> typeToken = new TypeToken<ActionTagsEntity>() {
        };
        Request<ActionTagsEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_ACTIONTAGSADD);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 增量更新
     *
     * @param dataType
     * @param sysTime
     * @param requestListener
     */
    @Override
    public void incSyncData(String dataType, String sysTime, RequestListener<IncSyncDataEntity> requestListener) {
        // Incremental sync: dataType and sysTime are handed to putIncSyncData as given, and the
        // result comes back as IncSyncDataEntity under REQUEST_INCSYNCDATA.
        HttpRequest<IncSyncDataEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/incSyncData?";
        Map<String, String> params = CNoteHttpPost.getInstance().putIncSyncData(dataType, sysTime);
        TypeToken<IncSyncDataEntity> typeToken = new TypeToken<IncSyncDataEntity>() {
        };
        Request<IncSyncDataEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_INCSYNCDATA);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取行动标签
     *
     * @param requestListener
     */
    @Override
    public void actionTagsList(RequestListener<ActionTagsListEntity> requestListener) {
        // Reads the action tag list; putActionTagsList takes no arguments, so every field of this
        // form comes from inside the builder.
        HttpRequest<ActionTagsListEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/getUserCustomerActionTag?";
        Map<String, String> params = CNoteHttpPost.getInstance().putActionTagsList();
         TypeToken<ActionTagsListEntity> typeToken = new TypeToken<ActionTagsListEntity>() {
        };
        Request<ActionTagsListEntity> request =
                httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_ACTIONTAGSLIST);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 新增行动标签接口
     *
     * @param name
     * @param requestListener
     */
    @Override
    public void actionTagsADD(String name, RequestListener<ActionTagsListEntity> requestListener) {
        // Adds a tag by name: the id slot of putTagsList is null here, while actionTagsEdit and
        // actionTagsDelete pass a real id to the same builder.
        HttpRequest<ActionTagsListEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/addUserCustomerActionTag?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTagsList(null, name);
         TypeToken<ActionTagsListEntity> typeToken = new TypeToken<ActionTagsListEntity>() {
        };
        Request<ActionTagsListEntity> request =
                httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_TAGSADD);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 编辑行动标签接口
     *
     * @param id
     * @param name
     * @param requestListener
     */
    @Override
    public void actionTagsEdit(String id, String name, RequestListener<ActionTagsListEntity> requestListener) {
        // Edit and delete send the same (id, name) form from putTagsList and expect the same reply
        // type; they differ only in endpoint and tag, REQUEST_TAGSEDIT here.
        HttpRequest<ActionTagsListEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/editUserCustomerActionTag?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTagsList(id, name);
         TypeToken<ActionTagsListEntity> typeToken = new TypeToken<ActionTagsListEntity>() {
        };
        Request<ActionTagsListEntity> request =
                httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_TAGSEDIT);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 删除行动标签接口
     *
     * @param id
     * @param name
     * @param requestListener
     */
    @Override
    public void actionTagsDelete(String id, String name, RequestListener<ActionTagsListEntity> requestListener) {
        // Sends both id and name through the same putTagsList form used for edit, to the delete
        // endpoint, tagged REQUEST_TAGSDEL.
        HttpRequest<ActionTagsListEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/delUserCustomerActionTag?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTagsList(id, name);
         TypeToken<ActionTagsListEntity> typeToken = new TypeToken<ActionTagsListEntity>() {
        };
        Request<ActionTagsListEntity> request =
                httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_TAGSDEL);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 笔记分组编辑(包含新增,修改,变更)
     *
     * @param groupID
     * @param name
     * @param customerID
     * @param type
     * @param requestListener
     */
    @Override
    public void editGroups(String groupID, String name, String customerID, String type, RequestListener<GroupEditEntity> requestListener) {
        // The URL never changes, so adding, renaming and moving a group are told apart only by the
        // values putGroupEdit puts in the form from its four arguments, type among them.
        HttpRequest<GroupEditEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/editNotesGroup?";
        Map<String, String> params = CNoteHttpPost.getInstance().putGroupEdit(groupID, name, customerID, type);
         TypeToken<GroupEditEntity> typeToken = new TypeToken<GroupEditEntity>() {
        };
        Request<GroupEditEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_GROUPEDIT);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 删除笔记补录
     *
     * @param recordIds
     * @param requestListener
     */
    @Override
    public void deleteNotes(String recordIds, RequestListener<BaseEntity> requestListener) {
        // recordIds is a single String handed to putDelRecord as is; batchRecordDelete posts the
        // same form to the same endpoint under the same tag but parses the reply as
        // BatchRecordEntity.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/delRecord?";
        Map<String, String> params = CNoteHttpPost.getInstance().putDelRecord(recordIds);
         TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_DELETERECORD);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 用户设置分享历史(批量分享)
     *
     * @param shareRequest
     * @param requestListener
     */
    @Override
    public void shareHistory(ShareRequest shareRequest, RequestListener<ShareHistoryEntity> requestListener) {
        // The ShareRequest is turned into form fields by putShareHistory, and the reply is parsed
        // as ShareHistoryEntity.
        HttpRequest<ShareHistoryEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/setUserShareHistory?";
        Map<String, String> params = CNoteHttpPost.getInstance().putShareHistory(shareRequest);
         TypeToken<ShareHistoryEntity> typeToken = new TypeToken<ShareHistoryEntity>() {
        };
        Request<ShareHistoryEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_SHAREHISTORY);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 用户取消分享历史
     *
     * @param groupId
     * @param requestListener
     */
    @Override
    public void share2cancel(String groupId, RequestListener<BaseEntity> requestListener) {
        // Cancels a share by group id, building its form with putGroupInfo, the same builder
        // group2detail uses for reading a group.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/delUserShareHistroy?";
        Map<String, String> params = CNoteHttpPost.getInstance().putGroupInfo(groupId);
         TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        // Reuses shareHistory's REQUEST_SHAREHISTORY tag, so cancelling that code drops both a
        // pending share and a pending unshare.
        request.setTag(INotesParams.CODE.REQUEST_SHAREHISTORY);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 笔记归档客户(包含新增,转入已有)
     *
     * @param cArchiveRequest
     * @param requestListener
     */
    @Override
    public void archiveGroups(CArchiveRequest cArchiveRequest, RequestListener<ArchiveCustomerEntity> requestListener) {
        // This method always posts to one endpoint, so whether the group goes to a new or an
        // existing customer is carried inside CArchiveRequest and putAchiveCustomer.
        HttpRequest<ArchiveCustomerEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/changeNotesGroupToCustomer?";
        Map<String, String> params = CNoteHttpPost.getInstance().putAchiveCustomer(cArchiveRequest);
         TypeToken<ArchiveCustomerEntity> typeToken = new TypeToken<ArchiveCustomerEntity>() {
        };
        Request<ArchiveCustomerEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_ARCHIVECUSTOMER);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 新增客户
     *
     * @param cCustomerInfo
     * @param requestListener
     */
    @Override
    public void addCustomer(CCustomerInfo cCustomerInfo, RequestListener<CCustomerEntity> requestListener) {
        // Creates a customer from a CCustomerInfo via putAddCustomer; updateCustomer takes the
        // same type but uses putUpdateCustomer and another endpoint, so the two may send different
        // fields for the same object.
        HttpRequest<CCustomerEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/addcustomer?";
        Map<String, String> params = CNoteHttpPost.getInstance().putAddCustomer(cCustomerInfo);
         TypeToken<CCustomerEntity> typeToken = new TypeToken<CCustomerEntity>() {
        };
        Request<CCustomerEntity> request = httpRequest.createGsonRequestByPost(url, params, null,typeToken);
        request.setTag(INotesParams.CODE.REQUEST_ADDCUSTOMER);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 编辑修改客户
     *
     * @param cUpdateCustomer
     * @param requestListener
     */
    @Override
    public void updateCustomer(CCustomerInfo cUpdateCustomer, RequestListener<CCustomerEntity> requestListener) {
        // updateCustomer, customerIType and editCustomerName post to the same edit endpoint with
        // the same reply type and the same REQUEST_UPDATECUSTOMER tag; they differ only in the
        // builder, this one taking the whole object while the other two pass just an id and one
        // value.
        HttpRequest<CCustomerEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/editcustomer?";
        Map<String, String> params = CNoteHttpPost.getInstance().putUpdateCustomer(cUpdateCustomer);
         TypeToken<CCustomerEntity> typeToken = new TypeToken<CCustomerEntity>() {
        };
        Request<CCustomerEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_UPDATECUSTOMER);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 删除分组
     *
     * @param requestListener
     * @param groupID
     */
    @Override
    public void deleteNotesAll(String groupID, RequestListener<GroupEditEntity> requestListener) {
        HttpRequest<GroupEditEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/delNotesGroup?";
        Map<String, String> params = CNoteHttpPost.getInstance().putDeleteNotes(groupID);
         TypeToken<GroupEditEntity> typeToken = new TypeToken<GroupEditEntity>() {
        };
        Request<GroupEditEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_DELETENOTES);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 删除客户
     *
     * @param customerId
     * @param requestListener
     */
    @Override
    public void deleteCustomer(String customerId, RequestListener<CJiXinEntity> requestListener) {
        // Deletes a customer by id; its reply type CJiXinEntity differs from the CCustomerEntity
        // used by the other customer calls.
        HttpRequest<CJiXinEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/delcustomer?";
        Map<String, String> params = CNoteHttpPost.getInstance().putDeleteCustomer(customerId);
         TypeToken<CJiXinEntity> typeToken = new TypeToken<CJiXinEntity>() {
        };
        Request<CJiXinEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_DELETECUSTOMER);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 设置/取消客户置顶
     *
     * @param customerID
     * @param stick
     * @param requestListener
     */
    @Override
    public void customerStick(String customerID, boolean stick, RequestListener<CCustomerEntity> requestListener) {
        // One method, two endpoints, with the same putCustomerStick form and REQUEST_CUSTOMERSTICK
        // tag either way.
        HttpRequest<CCustomerEntity> httpRequest = new HttpRequest<>(requestListener);
        String url;
        // stick true posts to the set-sticky endpoint and false to the remove-sticky one; for
        // example customerStick(id, false, l) unpins the customer.
        if (stick) {
            url = "https://203.0.113.1:8006/ws/jx/setCustomerSticky?";
        } else {
            url = "https://203.0.113.1:8006/ws/jx/removeCustomerSticky?";
        }
        Map<String, String> params = CNoteHttpPost.getInstance().putCustomerStick(customerID);
         TypeToken<CCustomerEntity> typeToken = new TypeToken<CCustomerEntity>() {
        };
        Request<CCustomerEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_CUSTOMERSTICK);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 设置客户分类
     *
     * @param customerID
     * @param itype
     * @param requestListener
     */
    @Override
    public void customerIType(String customerID, String itype, RequestListener<CCustomerEntity> requestListener) {
        // Changes only the customer category by sending putCustomerIType(customerID, itype) to the
        // general customer edit endpoint, so it is cancelled together with updateCustomer and
        // editCustomerName.
        HttpRequest<CCustomerEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/editcustomer?";
        Map<String, String> params = CNoteHttpPost.getInstance().putCustomerIType(customerID, itype);
         TypeToken<CCustomerEntity> typeToken = new TypeToken<CCustomerEntity>() {
        };
        Request<CCustomerEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_UPDATECUSTOMER);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 用户信息带行动标签和场景标签
     *
     * @param userid
     * @param requestListener
     */
    @Override
    public void getIcsUser(String userid, RequestListener<CUserIcsInfo> requestListener) {
        // putIcs(userid) builds the form, and the reply is parsed straight into the CUserIcsInfo
        // bean under REQUEST_ICS.
        HttpRequest<CUserIcsInfo> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/getIcsUser?";
        Map<String, String> params = CNoteHttpPost.getInstance().putIcs(userid);
        TypeToken<CUserIcsInfo> typeToken = new TypeToken<CUserIcsInfo>() {
        };
        Request<CUserIcsInfo> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_ICS);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 编辑客户名称
     *
     * @param customerID
     * @param paranName
     * @param requestListener
     */
    @Override
    public void editCustomerName(String customerID, String paranName, RequestListener<CCustomerEntity> requestListener) {
        // Renames a customer through the shared edit endpoint, with putCustomerName getting just
        // the id and the new name.
        HttpRequest<CCustomerEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/editcustomer?";
        Map<String, String> params = CNoteHttpPost.getInstance().putCustomerName(customerID, paranName);
        TypeToken<CCustomerEntity> typeToken = new TypeToken<CCustomerEntity>() {
        };
        Request<CCustomerEntity> request =  httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_UPDATECUSTOMER);
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * 变更隐私设置
     *
     * @param checkleader
     * @param requestListener
     */
    @Override
    public void checkLeader(String checkleader, RequestListener<CUserEntity> requestListener) {
        // Sends the single checkleader string through putCheckleader; the reply is a CUserEntity
        // and the tag is 18, shared with the account calls.
        HttpRequest<CUserEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/setLeaderIsAddAuto?";
        Map<String, String> params = CNoteHttpPost.getInstance().putCheckleader(checkleader);
         TypeToken<CUserEntity> typeToken = new TypeToken<CUserEntity>() {
        };
        Request<CUserEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(18);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 批量响应-移动
     *
     * @param recordIds
     * @param groupIDs
     * @param requestListener
     */
    @Override
    public void batchRecordMove(String recordIds, String groupIDs, RequestListener<BatchRecordEntity> requestListener) {
        // Batch move and batch copy send the identical putBatchRecord(recordIds, groupIDs) form,
        // reply type and tag and differ only in endpoint; both id arguments are plain Strings
        // formatted by the caller.
        HttpRequest<BatchRecordEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/BatchMoveRecord?";
        Map<String, String> params = CNoteHttpPost.getInstance().putBatchRecord(recordIds, groupIDs);
         TypeToken<BatchRecordEntity> typeToken = new TypeToken<BatchRecordEntity>() {
        };
        Request<BatchRecordEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_BATCHRECORD);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 批量响应-复制
     *
     * @param recordIds
     * @param groupIDs
     * @param requestListener
     */
    @Override
    public void batchRecordCopy(String recordIds, String groupIDs, RequestListener<BatchRecordEntity> requestListener) {
        // Copy counterpart of batchRecordMove; because both use REQUEST_BATCHRECORD, cancelling
        // that code stops a pending move and a pending copy together.
        HttpRequest<BatchRecordEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/BatchCopyRecord?";
        Map<String, String> params = CNoteHttpPost.getInstance().putBatchRecord(recordIds, groupIDs);
         TypeToken<BatchRecordEntity> typeToken = new TypeToken<BatchRecordEntity>() {
        };
        Request<BatchRecordEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_BATCHRECORD);
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * 批量响应-删除
     *
     * @param recordIds
     * @param requestListener
     */
    @Override
    public void batchRecordDelete(String recordIds, RequestListener<BatchRecordEntity> requestListener) {
        // Same builder, endpoint and REQUEST_DELETERECORD tag as deleteNotes; only the reply type
        // differs, BatchRecordEntity here instead of BaseEntity.
        HttpRequest<BatchRecordEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/delRecord?";
        Map<String, String> params = CNoteHttpPost.getInstance().putDelRecord(recordIds);
         TypeToken<BatchRecordEntity> typeToken = new TypeToken<BatchRecordEntity>() {
        };
        Request<BatchRecordEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_DELETERECORD);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 新增提醒
     *
     * @param cRemindInfo
     * @param requestListener
     */
    @Override
    public void addRemind(CRemindInfo cRemindInfo, RequestListener<CRemindEntity> requestListener) {
        // addRemind and editRemind both turn a CRemindInfo into a form with putRemindADD and share
        // reply type and tag; the endpoint is the only difference, so whatever names the reminder
        // being edited has to be inside the CRemindInfo.
        HttpRequest<CRemindEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/addRemind?";
        Map<String, String> params = CNoteHttpPost.getInstance().putRemindADD(cRemindInfo);
         TypeToken<CRemindEntity> typeToken = new TypeToken<CRemindEntity>() {
        };
        Request<CRemindEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_REMIND);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 编辑提醒
     *
     * @param cRemindInfo
     * @param requestListener
     */
    @Override
    public void editRemind(CRemindInfo cRemindInfo, RequestListener<CRemindEntity> requestListener) {
        // Posts the same putRemindADD form as addRemind, to the edit endpoint.
        HttpRequest<CRemindEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/editRemind?";
        Map<String, String> params = CNoteHttpPost.getInstance().putRemindADD(cRemindInfo);
         TypeToken<CRemindEntity> typeToken = new TypeToken<CRemindEntity>() {
        };
        Request<CRemindEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_REMIND);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 删除提醒
     *
     * @param remindIds
     * @param requestListener
     */
    @Override
    public void delRemind(String remindIds, RequestListener<CRemindEntity> requestListener) {
        // Deletes reminders named by the remindIds string from putRemindDel; all three reminder
        // calls share REQUEST_REMIND, so one cancel stops any of them.
        HttpRequest<CRemindEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/delRemind?";
        Map<String, String> params = CNoteHttpPost.getInstance().putRemindDel(remindIds);
         TypeToken<CRemindEntity> typeToken = new TypeToken<CRemindEntity>() {
        };
        Request<CRemindEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_REMIND);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 新建签到
     *
     * @param cSignInList
     * @param requestListener
     */
    @Override
    public void signinAdd(CSignInList cSignInList, RequestListener<CSignInEntity> requestListener) {
        // Creates a sign-in entry from CSignInList via putSignInADD, tagged REQUEST_SIGNINADD.
        HttpRequest<CSignInEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/addTeamSign?";
        Map<String, String> params = CNoteHttpPost.getInstance().putSignInADD(cSignInList);
         TypeToken<CSignInEntity> typeToken = new TypeToken<CSignInEntity>() {
        };
        Request<CSignInEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_SIGNINADD);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取签到列表
     *
     * @param page
     * @param pageSize
     * @param requestListener
     */
    @Override
    public void signinList(int page, int pageSize, RequestListener<CSignInListEntity> requestListener) {
        // page and pageSize are ints handed to putSignInList as given; nothing here checks their
        // range, so zero or negative values reach the builder unchecked.
        HttpRequest<CSignInListEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/getTeamSignList?";
        Map<String, String> params = CNoteHttpPost.getInstance().putSignInList(page, pageSize);
        TypeToken<CSignInListEntity> typeToken = new TypeToken<CSignInListEntity>() {
        };
        Request<CSignInListEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_SIGNINLIST);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 新增签到配置
     *
     * @param cSignInConfig
     * @param requestListener
     */
    @Override
    public void signinConfig(CSignInConfig cSignInConfig, RequestListener<CSignInConfigEntity> requestListener) {
        // Posts a sign-in configuration built by putSignInConfig(cSignInConfig) and parses the
        // reply as CSignInConfigEntity.
        HttpRequest<CSignInConfigEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/addTeamSignConfig?";
        Map<String, String> params = CNoteHttpPost.getInstance().putSignInConfig(cSignInConfig);
         TypeToken<CSignInConfigEntity> typeToken = new TypeToken<CSignInConfigEntity>() {
        };
        Request<CSignInConfigEntity> request =
                httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        // The literal 26 is also set by importCustomerList, so cancelRequestCode(26) stops both.
        request.setTag(26);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 导入通讯录
     *
     * @param phones
     * @param requestListener
     */
   
    public void importCustomer(String phones, RequestListener<CContactsEntity> requestListener) {
        // Uploads contacts as one phones string through putImportContact; no other call here sets
        // the literal tag 25.
        HttpRequest<CContactsEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/importContacts?";
        Map<String, String> params = CNoteHttpPost.getInstance().putImportContact(phones);
         TypeToken<CContactsEntity> typeToken = new TypeToken<CContactsEntity>() {
        };
        Request<CContactsEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(25);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 通讯录列表
     *
     * @param requestListener
     */
    
    public void importCustomerList(RequestListener<CContactsEntity> requestListener) {
        // putImportContactList takes no arguments and serves as the no-argument form for
        // team2list, team2manager, work2team and team2message as well.
        HttpRequest<CContactsEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/contacts?";
        Map<String, String> params = CNoteHttpPost.getInstance().putImportContactList();
         TypeToken<CContactsEntity> typeToken = new TypeToken<CContactsEntity>() {
        };
        Request<CContactsEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(26);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 添加或编辑团队结构api
     *
     * @param cStructureRequest
     * @param requestListener
     */
    @Override
    public void team2create(CStructureRequest cStructureRequest, RequestListener<CStructureADDEntity> requestListener) {
        // One endpoint serves both creating and editing a team, so the CStructureRequest given to
        // putTeamCreate decides which happens.
        HttpRequest<CStructureADDEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/addteam_jx?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTeamCreate(cStructureRequest);
        TypeToken<CStructureADDEntity> typeToken = new TypeToken<CStructureADDEntity>() {
        };
        Request<CStructureADDEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(INotesParams.CODE.REQUEST_TEANCREATE);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取团队列表api
     *
     * @param requestListener
     */
    @Override
    public void team2list(RequestListener<CStruetureListEntity> requestListener) {
        // Uses the shared no-argument form; it differs from team2manager only in endpoint and tag
        // (27 here, 12 there), both parsing CStruetureListEntity.
        HttpRequest<CStruetureListEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/getteamlist_jx?";
        Map<String, String> params = CNoteHttpPost.getInstance().putImportContactList();
         TypeToken<CStruetureListEntity> typeToken = new TypeToken<CStruetureListEntity>() {
        };
        Request<CStruetureListEntity> request = httpRequest.createGsonRequestByPost(url, params, null,typeToken);
        request.setTag(27);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 根据团队ID查出所有下属用户api
     *
     * @param team_id
     * @param requestListener
     */
    @Override
    public void team2member(String team_id, RequestListener<CStructureADDEntity> requestListener) {
        // putTeamMember gets the team id and null for the member slot, as in team2request,
        // team2delete and team2exit, whereas member2detail fills that slot and team2membernum
        // passes an empty string.
        HttpRequest<CStructureADDEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/getteaminfo_jx?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTeamMember(team_id, null);
         TypeToken<CStructureADDEntity> typeToken = new TypeToken<CStructureADDEntity>() {
        };
        Request<CStructureADDEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(27);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 邀请用户接口api
     *
     * @param twocode 请求地址
     * @param remark
     * @param requestListener
     */
    @Override
    public void team2invite(String twocode, String remark, RequestListener<BaseEntity> requestListener) {
        // The target URL is the twocode argument itself, posted as given with nothing prepended,
        // so it has to be a complete absolute URL; only the remark form comes from putTeamInvite.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = twocode;
        Map<String, String> params = CNoteHttpPost.getInstance().putTeamInvite(remark);
         TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(27);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取用户信息及关系 (供管理员使用)api
     *
     * @param target_userid
     * @param requestListener
     */
    @Override
    public void team2userinfo(String target_userid, RequestListener<CUserEntity> requestListener) {
        // Looks up another user by target_userid through putTeamUserinfo; reply CUserEntity, and
        // no other call here sets the literal tag 13.
        HttpRequest<CUserEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/userinfoNoCheck?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTeamUserinfo(target_userid);
         TypeToken<CUserEntity> typeToken = new TypeToken<CUserEntity>() {
        };
        Request<CUserEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(13);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取团队消息api
     *
     * @param data_type
     * @param team_id
     * @param requestListener
     */
    @Override
    public void team2help(String data_type, String team_id, RequestListener<CMessageTeamEntity> requestListener) {
        // data_type and team_id go to putMessage; no other call here sets the literal tag 11.
        HttpRequest<CMessageTeamEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/getteammgs_jx?";
        Map<String, String> params = CNoteHttpPost.getInstance().putMessage(data_type, team_id);
       TypeToken<CMessageTeamEntity> typeToken = new TypeToken<CMessageTeamEntity>() {
        };
        Request<CMessageTeamEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(11);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取我的团队列表api
     *
     * @param requestListener
     */
    @Override
    public void team2manager(RequestListener<CStruetureListEntity> requestListener) {
        // Same no-argument form and reply type as team2list but a different endpoint and tag 12,
        // which template2create and template2detail also set.
        HttpRequest<CStruetureListEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/getmyteamlist_jx?";
        Map<String, String> params = CNoteHttpPost.getInstance().putImportContactList();
       TypeToken<CStruetureListEntity> typeToken = new TypeToken<CStruetureListEntity>() {
        };
        Request<CStruetureListEntity> request =
                httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(12);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 批量添加子团队
     *
     * @param pid
     * @param team_ids
     * @param requestListener
     */
    @Override
    public void team2subteam(String pid, String team_ids, RequestListener<BaseEntity> requestListener) {
        // pid and the single team_ids String go to putTeamSub; tag 23 is shared with the record
        // report and answer calls, so cancelling 23 drops those too.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/addSubTeams_jx?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTeamSub(pid, team_ids);
         TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(23);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 取消团队关系请求
     *
     * @param team_id
     * @param requestListener
     */
    @Override
    public void team2request(String team_id, RequestListener<BaseEntity> requestListener) {
        // Sends only the team id form (member slot null); team2audit is the call that answers such
        // a request, by message id and audit value.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/CancelTeamRelationship_jx?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTeamMember(team_id, null);
         TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(21);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 删除团队接口
     *
     * @param team_id
     * @param requestListener
     */
    @Override
    public void team2delete(String team_id, RequestListener<BaseEntity> requestListener) {
        // Deletes a whole team by id under tag 2; the overload team2delete(team_id, d_user_id,
        // ...) removes a member instead, with another endpoint, builder and tag, so the argument
        // count decides which request is made.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/delMyTeam_jx?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTeamMember(team_id, null);
         TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(2);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 设置父团队
     *
     * @param pid
     * @param team_id
     * @param requestListener
     */
    @Override
    public void team2super(String pid, String team_id, RequestListener<BaseEntity> requestListener) {
        // Sets a parent team with putTeamSuper(pid, team_id); tag 21 groups it with team2request,
        // team2exit, team2input, team2check and the member delete.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/setParentTeam_jx?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTeamSuper(pid, team_id);
         TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(21);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 审核取消团队关系请求
     *
     * @param msg_id
     * @param audit
     * @param requestListener
     */
    @Override
    public void team2audit(String msg_id, String audit, RequestListener<BaseEntity> requestListener) {
        // msg_id and audit both go to putTeamAudit; tagged 9 alongside sendUserLog, team2transfer
        // and template2auth.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/auditCancelTeamRelationship_jx?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTeamAudit(msg_id, audit);
         TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(9);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 退出团队
     *
     * @param team_id
     * @param requestListener
     */
    @Override
    public void team2exit(String team_id, RequestListener<BaseEntity> requestListener) {
        // Leaves a team with the same team-id-plus-null form as team2member, tagged 21.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/OutTeam_jx?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTeamMember(team_id, null);
         TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(21);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 转移团队
     *
     * @param team_id
     * @param in_userid
     * @param requestListener
     */
    @Override
    public void team2transfer(String team_id, String in_userid, RequestListener<BaseEntity> requestListener) {
        // Transfers a team to in_userid through putTeamTeansfer; tagged 9 like team2audit.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/TransferTeam_jx?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTeamTeansfer(team_id, in_userid);
         TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(9);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 删除团队成员接口
     *
     * @param team_id
     * @param d_user_id
     * @param requestListener
     */
    @Override
    public void team2delete(String team_id, String d_user_id, RequestListener<BaseEntity> requestListener) {
        // Two-id overload of team2delete: sends team_id and d_user_id through putTeamDelete to the
        // member delete endpoint under tag 21, while the one-id version deletes the team under tag
        // 2.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/delmember_jx?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTeamDelete(team_id, d_user_id);
         TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(21);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 修改团队信息
     *
     * @param team_id
     * @param team_value
     * @param team_type
     * @param requestListener
     */
    @Override
    public void team2input(String team_id, String team_value, int team_type, RequestListener<BaseEntity> requestListener) {
        // team_value and the int team_type go to putTeamInput with the id; the endpoint does not
        // vary with team_type, so any distinction it carries is made from the form.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/editteam_jx?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTeamInput(team_id, team_value, team_type);
         TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(21);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 团队消息新加成员
     *
     * @param message_id
     * @param type
     * @param requestListener
     */
    @Override
    public void team2check(String message_id, String type, RequestListener<BaseEntity> requestListener) {
        // message_id and the String type go to putTeamCheck as given; tag 21.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/checkNewMember?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTeamCheck(message_id, type);
         TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(21);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取用户所属团队
     *
     * @param requestListener
     */
    @Override
    public void work2team(RequestListener<CStruetureListEntity> requestListener) {
        // The caller passes no user information, so the request carries only what the no-argument
        // putImportContactList form adds.
        HttpRequest<CStruetureListEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/team_statistics/query_team_by_userid?";
        Map<String, String> params = CNoteHttpPost.getInstance().putImportContactList();
         TypeToken<CStruetureListEntity> typeToken = new TypeToken<CStruetureListEntity>() {
        };
        Request<CStruetureListEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(6);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取当前团队模板
     *
     * @param team_id
     * @param status
     * @param parent
     * @param requestListener
     */
    @Override
    public void work2template(String team_id, String status, String parent, RequestListener<CWorkEntity> requestListener) {
        // Sends putTemplate1(team_id, status, parent, null); template2default calls the same
        // builder with null status and parent and the string "1" in the last slot, the only value
        // this class ever sets there.
        HttpRequest<CWorkEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/team_statistics/query_template_by_team?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTemplate1(team_id, status, parent, null);
         TypeToken<CWorkEntity> typeToken = new TypeToken<CWorkEntity>() {
        };
        Request<CWorkEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(7);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 工作模板 --创建或编辑
     *
     * @param cWorkModel
     * @param requestListener
     */
    @Override
    public void template2create(CWorkModel cWorkModel, RequestListener<CWorkModelEntity> requestListener) {
        // Creates or edits a work template with one putModel form; only the URL depends on the
        // model. A null cWorkModel throws a NullPointerException at the template id check, before
        // anything is queued.
        HttpRequest<CWorkModelEntity> httpRequest = new HttpRequest<>(requestListener);
        String url;
        // An id that StringUtils reports as empty selects the add endpoint, any other id the edit
        // endpoint; for example a model with template id "" is added as new, one with "15" edits
        // that template.
        if (StringUtils.getInstance().isEmpty(cWorkModel.getTemplate_id())) {
            url = "https://203.0.113.1:8006/ws/jx/team_statistics/add_template?";
        } else {
            url = "https://203.0.113.1:8006/ws/jx/team_statistics/edit_template?";
        }
        Map<String, String> params = CNoteHttpPost.getInstance().putModel(cWorkModel);
         TypeToken<CWorkModelEntity> typeToken = new TypeToken<CWorkModelEntity>() {
        };
        Request<CWorkModelEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(12);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 工作模板 --查看
     *
     * @param team_id
     * @param template_id
     * @param isDefault
     * @param requestListener
     */
    @Override
    public void template2detail(String team_id, String template_id, boolean isDefault, RequestListener<CWorkModelEntity> requestListener) {
        // isDefault true reads from the default-template details endpoint and false from the team
        // template details; the putTemplate(team_id, template_id, null) form and tag 12 are the
        // same either way.
        HttpRequest<CWorkModelEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = isDefault ? "https://203.0.113.1:8006/ws/jx/team_statistics/query_default_template_details"
                : "https://203.0.113.1:8006/ws/jx/team_statistics/query_template_details?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTemplate(team_id, template_id, null);
         TypeToken<CWorkModelEntity> typeToken = new TypeToken<CWorkModelEntity>() {
        };
        Request<CWorkModelEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(12);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 工作模板 --授权、取消授权
     *
     * @param team_id
     * @param template_id
     * @param user_ids
     * @param isAuth
     * @param requestListener
     */
    @Override
    public void template2auth(String team_id, String template_id, String user_ids, boolean isAuth, RequestListener<BaseEntity> requestListener) {
        // isAuth true grants and false revokes permission for user_ids, a single String passed as
        // putTemplate's third argument; every other putTemplate call here passes null in that
        // slot.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = isAuth ? "https://203.0.113.1:8006/ws/jx/team_statistics/add_template_permission?"
                : "https://203.0.113.1:8006/ws/jx/team_statistics/del_template_permission?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTemplate(team_id, template_id, user_ids);
         TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(9);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 工作模板 --删除
     *
     * @param team_id
     * @param template_id
     * @param requestListener
     */
    @Override
    public void template2delete(String team_id, String template_id, RequestListener<BaseEntity> requestListener) {
        // Deletes the template named by team_id and template_id; tag 14 is shared with
        // template2copy, template2status, team2message and record2newadd.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/team_statistics/del_template?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTemplate(team_id, template_id, null);
         TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(14);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取默认模板
     *
     * @param team_id
     * @param requestListener
     */
    @Override
    public void template2default(String team_id, RequestListener<CWorkTempEntity> requestListener) {
        // Reads the team's default templates into CWorkTempEntity, a reply type no other call here
        // uses.
        HttpRequest<CWorkTempEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/team_statistics/query_default_template?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTemplate1(team_id, null, null, "1");
         TypeToken<CWorkTempEntity> typeToken = new TypeToken<CWorkTempEntity>() {
        };
        Request<CWorkTempEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(7);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 工作模板 --复制默认模板
     *
     * @param team_id
     * @param template_id
     * @param requestListener
     */
    @Override
    public void template2copy(String team_id, String template_id,
                              RequestListener<CWorkModelEntity> requestListener) {
        // Sends putTemplate(team_id, template_id, null) to the copy endpoint and parses the reply
        // as CWorkModelEntity, the same type as template2create and template2detail.
        HttpRequest<CWorkModelEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/team_statistics/copy_default_template?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTemplate(team_id, template_id, null);
         TypeToken<CWorkModelEntity> typeToken = new TypeToken<CWorkModelEntity>() {
        };
        Request<CWorkModelEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(14);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 模板启用、禁用
     *
     * @param team_id
     * @param template_id
     * @param status
     * @param requestListener
     */
    @Override
    public void template2status(String team_id, String template_id, String status,
                                RequestListener<BaseEntity> requestListener) {
        // status is a String passed through putTemplateStatus as given, so the caller supplies the
        // exact value used for enabling or disabling.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/team_statistics/template_setting?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTemplateStatus(team_id, template_id, status);
         TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(14);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 系统消息列表
     *
     * @param requestListener
     */
 
    public void team2message(RequestListener<CTeamMsgEntity> requestListener) {
        // Fetches the message list with the shared no-argument form; not marked @Override, so it
        // is a public method the compiler does not check against IHttpRequestDao.
        HttpRequest<CTeamMsgEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/getMsgList_jx?";
        Map<String, String> params = CNoteHttpPost.getInstance().putImportContactList();
         TypeToken<CTeamMsgEntity> typeToken = new TypeToken<CTeamMsgEntity>() {
        };
        Request<CTeamMsgEntity> request =
                httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(14);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 提交模板问题答案api
     *
     * @param cModelQuestion
     * @param requestListener
     */
 
    public void record2newadd(CModelQuestion cModelQuestion, RequestListener<BaseEntity> requestListener) {
        // Uses the putAnswer overload that takes a CModelQuestion; the reply is a plain BaseEntity
        // under tag 14.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/team_statistics/add_answer?";
        Map<String, String> params = CNoteHttpPost.getInstance().putAnswer(cModelQuestion);
         TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(14);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取模板问询和答案
     *
     * @param cRecordAnswer
     * @param requestListener
     */
  
    public void record2answer(CRecordAnswer cRecordAnswer, RequestListener<CRecordAnswerEntity> requestListener) {
        // The two record2answer overloads hit different endpoints: this one sends
        // putAnswer(cRecordAnswer) to the answer query, the one with isMsg sends
        // putAnswer(cRecordAnswer, isMsg) to the details query; both share reply type and tag 23.
        HttpRequest<CRecordAnswerEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/team_statistics/query_answer?";
        Map<String, String> params = CNoteHttpPost.getInstance().putAnswer(cRecordAnswer);
         TypeToken<CRecordAnswerEntity> typeToken = new TypeToken<CRecordAnswerEntity>() {
        };
        Request<CRecordAnswerEntity> request =
                httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(23);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取模板问询和答案详情
     *
     * @param isMsg
     * @param cRecordAnswer
     * @param requestListener
     */
   
    public void record2answer(boolean isMsg, CRecordAnswer cRecordAnswer,
                              RequestListener<CRecordAnswerEntity> requestListener) {
        // isMsg does not choose the URL; it is only handed to the builder, so its effect is
        // whatever putAnswer adds to the form for it.
        HttpRequest<CRecordAnswerEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/team_statistics/query_answer_details?";
        Map<String, String> params = CNoteHttpPost.getInstance().putAnswer(cRecordAnswer, isMsg);
         TypeToken<CRecordAnswerEntity> typeToken = new TypeToken<CRecordAnswerEntity>() {
        };
        Request<CRecordAnswerEntity> request =
                httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(23);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 查询任务统计--个人
     *
     * @param cRecordUserReport
     * @param requestListener
     */
   
    public void record2userreport(CRecordUserReport cRecordUserReport, RequestListener<CRecordUserReportEntity> requestListener) {
        // Personal and team reports take the same CRecordUserReport and builder; only the endpoint
        // changes, so which report comes back depends on which method is called, not on fields of
        // the object.
        HttpRequest<CRecordUserReportEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/team_statistics/query_user_report?";
        Map<String, String> params = CNoteHttpPost.getInstance().putUserReport(cRecordUserReport);
         TypeToken<CRecordUserReportEntity> typeToken = new TypeToken<CRecordUserReportEntity>() {
        };
        Request<CRecordUserReportEntity> request =
                httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(23);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 查询任务统计--团队
     *
     * @param cRecordUserReport
     * @param requestListener
     */
   
    public void record2teamreport(CRecordUserReport cRecordUserReport, RequestListener<CRecordUserReportEntity> requestListener) {
        // Team counterpart of record2userreport, with the same putUserReport form, reply type and
        // tag 23.
        HttpRequest<CRecordUserReportEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/team_statistics/query_team_report?";
        Map<String, String> params = CNoteHttpPost.getInstance().putUserReport(cRecordUserReport);
         TypeToken<CRecordUserReportEntity> typeToken = new TypeToken<CRecordUserReportEntity>() {
        };
        Request<CRecordUserReportEntity> request =
                httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(23);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 任务统计详情
     *
     * @param cRecordAnswerMembers
     * @param requestListener
     */
   
    public void record2answermembers(CRecordAnswerMembers cRecordAnswerMembers, RequestListener<CRecordAnswerMembersEntity> requestListener) {
        // record2answermemberscontact posts the identical putAnswerMembers form to the
        // contact-level details endpoint; this one uses the member-level endpoint.
        HttpRequest<CRecordAnswerMembersEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/team_statistics/query_report_details?";
        Map<String, String> params = CNoteHttpPost.getInstance().putAnswerMembers(cRecordAnswerMembers);
         TypeToken<CRecordAnswerMembersEntity> typeToken = new TypeToken<CRecordAnswerMembersEntity>() {
        };
        Request<CRecordAnswerMembersEntity> request =
                httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(23);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 任务统计联系人列详情
     *
     * @param cRecordAnswerMembers
     * @param requestListener
     */
  
    public void record2answermemberscontact(CRecordAnswerMembers cRecordAnswerMembers, RequestListener<CRecordAnswerMembersEntity> requestListener) {
        // Contact-level counterpart of record2answermembers, with the same form, reply type and
        // tag.
        HttpRequest<CRecordAnswerMembersEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/team_statistics/query_contact_report_details?";
        Map<String, String> params = CNoteHttpPost.getInstance().putAnswerMembers(cRecordAnswerMembers);
         TypeToken<CRecordAnswerMembersEntity> typeToken = new TypeToken<CRecordAnswerMembersEntity>() {
        };
        Request<CRecordAnswerMembersEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(23);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 设置消息为已读
     *
     * @param dateType
     * @param message_id
     * @param requestListener
     */
  
    public void message2read(String dateType, String message_id, RequestListener<BaseEntity> requestListener) {
        // dateType and message_id go to putRead; message2count calls the same builder with two
        // empty strings.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/setiRead_jx?";
        Map<String, String> params = CNoteHttpPost.getInstance().putRead(dateType, message_id);
         TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(27);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取用户消息是否已读
     *
     * @param requestListener
     */
 
    public void message2count(RequestListener<CMessageCountEntity> requestListener) {
        // Tagged 6, shared with work2team and record2wordsdel, so one cancelRequestCode(6) drops
        // all three.
        HttpRequest<CMessageCountEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/getUserMsgIsRead_jx?";
        // Reuses message2read's builder, passing empty strings in place of a type and a message
        // id.
        Map<String, String> params = CNoteHttpPost.getInstance().putRead("", "");
         TypeToken<CMessageCountEntity> typeToken = new TypeToken<CMessageCountEntity>() {
        };
        Request<CMessageCountEntity> request =
                httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(6);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 删除消息
     *
     * @param message_id
     * @param requestListener
     */
  
    public void message2delete(String message_id, RequestListener<BaseEntity> requestListener) {
        // Deletes a message by id through putDelete, under tag 27.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/delMsg?";
        Map<String, String> params = CNoteHttpPost.getInstance().putDelete(message_id);
         TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(27);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 根据团队工作模板ID返回被授权用户列表
     *
     * @param team_id
     * @param template_id
     * @param requestListener
     */
   
    public void template2authlist(String team_id, String template_id, RequestListener<CTeamAuthEntity> requestListener) {
        // Same team/template form as template2delete, sent to the authorized-members query; reply
        // CTeamAuthEntity.
        HttpRequest<CTeamAuthEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/team_statistics/query_team_member_by_template?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTemplate(team_id, template_id, null);
         TypeToken<CTeamAuthEntity> typeToken = new TypeToken<CTeamAuthEntity>() {
        };
        Request<CTeamAuthEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(27);
        HttpManager.getInstance().getRequestQueue().add(request);

    }

    /**
     * 获取团队成员信息
     *
     * @param team_id
     * @param member_id
     * @param requestListener
     */
    @Override
    public void member2detail(String team_id, String member_id, RequestListener<CStructureADDEntity> requestListener) {
        // The only putTeamMember call here that fills the second slot with a caller-supplied
        // member id.
        HttpRequest<CStructureADDEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = "https://203.0.113.1:8006/ws/jx/getTeamMemberInfo_jx?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTeamMember(team_id, member_id);
         TypeToken<CStructureADDEntity> typeToken = new TypeToken<CStructureADDEntity>() {
        };
        Request<CStructureADDEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(27);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 根据团队成员查询关联模板
     *
     * @param team_id
     * @param user_id
     * @param requestListener
     */
 
    public void member2template(String team_id, String user_id, RequestListener<CWorkEntity> requestListener) {
        // putTemplateList(team_id, user_id) builds the form; the reply uses the same CWorkEntity
        // type as work2template, so one listener type can handle both.
        HttpRequest<CWorkEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/team_statistics/query_user_related_templates?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTemplateList(team_id, user_id);
         TypeToken<CWorkEntity> typeToken = new TypeToken<CWorkEntity>() {
        };
        Request<CWorkEntity> request =
                httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(7);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 根据notesgroup获得这个分组的数据
     *
     * @param groupid
     * @param requestListener
     */
 
    public void group2detail(String groupid, RequestListener<GroupInfoEntity> requestListener) {
        // putGroupInfo(groupid) is the same form share2cancel sends, posted here to the group
        // notes query.
        HttpRequest<GroupInfoEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/getGroupNotes?";
        Map<String, String> params = CNoteHttpPost.getInstance().putGroupInfo(groupid);
         TypeToken<GroupInfoEntity> typeToken = new TypeToken<GroupInfoEntity>() {
        };
        Request<GroupInfoEntity> request =
                httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(7);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 设置/取消客户关联
     *
     * @param customer_id
     * @param tag_customer_id
     * @param isAdd
     * @param requestListener
     */
   
    public void customer2relation(String customer_id, String tag_customer_id, boolean isAdd,
                                  RequestListener<CCustomerRelationEntity> requestListener) {
        // isAdd picks the set or remove relation endpoint; customer_id and tag_customer_id go to
        // putRelation in that order either way.
        HttpRequest<CCustomerRelationEntity> httpRequest = new HttpRequest<>(requestListener);
        String url = isAdd ? "https://203.0.113.1:8006/ws/jx/setCustomerRelation?"
                : "https://203.0.113.1:8006/ws/jx/removeCustomerRelation?";
        Map<String, String> params = CNoteHttpPost.getInstance().putRelation(customer_id, tag_customer_id);
         TypeToken<CCustomerRelationEntity> typeToken = new TypeToken<CCustomerRelationEntity>() {
        };
        Request<CCustomerRelationEntity> request =
                httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(7);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 记录评论/批注api
     *
     * @param cRecordWord
     * @param requestListener
     */
 
    public void record2wordsadd(CRecordWord cRecordWord,
                                RequestListener<CMessageCountEntity> requestListener) {
        // Uses the one-argument putRecordWord overload; the reply is parsed as
        // CMessageCountEntity, the type message2count also uses.
        HttpRequest<CMessageCountEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/team_statistics/add_comment?";
        Map<String, String> params = CNoteHttpPost.getInstance().putRecordWord(cRecordWord);
         TypeToken<CMessageCountEntity> typeToken = new TypeToken<CMessageCountEntity>() {
        };
        Request<CMessageCountEntity> request =
                httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(7);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取记录评论/批注api
     *
     * @param answer_id
     * @param requestListener
     */
 
    public void record2wordslist(String answer_id, RequestListener<CRecordWordEntity> requestListener) {
        // Uses the two-String putRecordWord with answer_id and null; record2wordsdel fills both
        // slots of that builder.
        HttpRequest<CRecordWordEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/team_statistics/query_comment?";
        Map<String, String> params = CNoteHttpPost.getInstance().putRecordWord(answer_id, null);
         TypeToken<CRecordWordEntity> typeToken = new TypeToken<CRecordWordEntity>() {
        };
        Request<CRecordWordEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(7);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 删除评论接口
     *
     * @param sender_id
     * @param comment_id
     * @param requestListener
     */
  
    public void record2wordsdel(String sender_id, String comment_id,
                                RequestListener<BaseEntity> requestListener) {
        // Same two-String builder as record2wordslist, here with sender_id and comment_id both
        // set; tagged 6.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/team_statistics/del_comment?";
        Map<String, String> params = CNoteHttpPost.getInstance().putRecordWord(sender_id, comment_id);
         TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(6);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 检查底部栏标识
     *
     * @param code
     * @param requestListener
     */
 
    public void check2bottombar(String code, RequestListener<BaseEntity> requestListener) {
        // putCheck(code) builds the form; user2config reuses putCheck with an empty string.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/check_bottom_code?";
        Map<String, String> params = CNoteHttpPost.getInstance().putCheck(code);
         TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(27);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 支付
     *
     * @param payInfo
     * @param requestListener
     */
 
    public void pay2getorder(PayInfo payInfo, RequestListener<PayInfoEntity> requestListener) {
        // putPay turns the PayInfo into form fields, and the reply is parsed into PayInfoEntity
        // from melnodex.libs.pay rather than this package's entities.
        HttpRequest<PayInfoEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/charge?";
        Map<String, String> params = CNoteHttpPost.getInstance().putPay(payInfo);
         TypeToken<PayInfoEntity> typeToken = new TypeToken<PayInfoEntity>() {
        };
        Request<PayInfoEntity> request =
                httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(27);
        HttpManager.getInstance().getRequestQueue().add(request);
    }


    /**
     * 付款之后的接口
     *
     * @param order_no
     * @param requestListener
     */
  
    public void pay2checkstatu(String order_no, RequestListener<BaseEntity> requestListener) {
        // order_no goes alone to putPayCheck; tag 27 like pay2getorder, so one cancel stops both.
        HttpRequest<BaseEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/checkcharge?";
        Map<String, String> params = CNoteHttpPost.getInstance().putPayCheck(order_no);
         TypeToken<BaseEntity> typeToken = new TypeToken<BaseEntity>() {
        };
        Request<BaseEntity> request =
                httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(27);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取用户配置信息
     *
     * @param requestListener
     */
    
    public void user2config(RequestListener<UserConfigEntity> requestListener) {
        // Reuses check2bottombar's builder with an empty code and parses the reply into
        // UserConfigEntity.
        HttpRequest<UserConfigEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/getUserConfig?";
        Map<String, String> params = CNoteHttpPost.getInstance().putCheck("");
         TypeToken<UserConfigEntity> typeToken = new TypeToken<UserConfigEntity>() {
        };
        Request<UserConfigEntity> request =
                httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(27);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取微信的openid
     *
     * @param code
     * @param requestListener
     */
   
    public void watch2openid(String code, RequestListener<WatchEntity> requestListener) {
        // The URL comes wholly from ShareWXUtils.accessTokenUrl(code), so the code travels in the
        // URL and no form map is built.
        HttpRequest<WatchEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = ShareWXUtils.getInstance().accessTokenUrl(code);
         TypeToken<WatchEntity> typeToken = new TypeToken<WatchEntity>() {
        };
        // This and watch2userinfo are the only calls here built with createGsonRequestByGet, with
        // null in both middle arguments.
        Request<WatchEntity> request = httpRequest.createGsonRequestByGet(url, null, null, typeToken);
        request.setTag(27);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取微信的用户信息
     *
     * @param access_token
     * @param openid
     * @param requestListener
     */
    
    public void watch2userinfo(String access_token, String openid,
                               RequestListener<WatchUserEntity> requestListener) {
        // The access token and openid are put into the URL by ShareWXUtils.userinfoUrl, and the
        // reply WatchUserEntity is the type watch2login and watch2bind take.
        HttpRequest<WatchUserEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = ShareWXUtils.getInstance().userinfoUrl(access_token, openid);
         TypeToken<WatchUserEntity> typeToken = new TypeToken<WatchUserEntity>() {
        };
        Request<WatchUserEntity> request = httpRequest.createGsonRequestByGet(url, null, null, typeToken);
        request.setTag(7);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 微信登录此系统
     *
     * @param watchEntity
     * @param requestListener
     */
    
    public void watch2login(WatchUserEntity watchEntity, RequestListener<CUserEntity> requestListener) {
        // putWatch gets the WatchUserEntity and an empty account here, while watch2bind passes a
        // real account to the same builder.
        HttpRequest<CUserEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/wxlogin?";
        Map<String, String> params = CNoteHttpPost.getInstance().putWatch(watchEntity, "");
         TypeToken<CUserEntity> typeToken = new TypeToken<CUserEntity>() {
        };
        Request<CUserEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(7);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 绑定已有账号
     *
     * @param watchEntity
     * @param account
     * @param requestListener
     */
    
    public void watch2bind(WatchUserEntity watchEntity, String account, RequestListener<CUserEntity> requestListener) {
        // Same putWatch builder as watch2login but with the account string filled in, posted to
        // the bind endpoint; reply CUserEntity.
        HttpRequest<CUserEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/bindwx?";
        Map<String, String> params = CNoteHttpPost.getInstance().putWatch(watchEntity, account);
         TypeToken<CUserEntity> typeToken = new TypeToken<CUserEntity>() {
        };
        Request<CUserEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(7);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * 识别出来通用图片和名片(带类型 通用：0和名片：1 区分)
     *
     * @param entity
     * @param requestListener
     */
    public void ocr2commonpic(COcrImageEntity<OcrItemList> entity, final RequestListener<COcrImageEntity<OcrItemList>> requestListener) {
        // httpRequest and url are final because the anonymous callback below captures them, and
        // that callback may run after this method returns.
        final HttpRequest<COcrImageEntity<OcrItemList>> httpRequest = new HttpRequest<>(requestListener);
        final String url;
        // flag 1 selects the business-card endpoint; every other value, 0 or any unexpected
        // number, falls to the general endpoint. A null entity throws a NullPointerException here.
        if (entity.getFlag() == 1) {
            url = "https://api.ai.qq.com/fcgi-bin/ocr/ocr_bcocr";
        } else {
            url = "https://api.ai.qq.com/fcgi-bin/ocr/ocr_generalocr";
        }
        // entity.params produces the form through an INotesCallback; nothing is queued until
        // onResponseSuccess runs, so if the callback never fires, no request is sent and the
        // listener is never called.
        entity.params(new INotesCallback<Map<String, String>>() {
            @Override
            public void onResponseSuccess(Map<String, String> params) {
                 // The nested generic COcrImageEntity<OcrItemList> is why the full parameterized
                 // type has to be captured: Gson can only build OcrItemList items if that type is
                 // kept.
                 TypeToken<COcrImageEntity<OcrItemList>> typeToken = new TypeToken<COcrImageEntity<OcrItemList>>() {
                };
                // Uses the map handed to the callback, the only request here whose form does not
                // come from CNoteHttpPost.
                Request<COcrImageEntity<OcrItemList>> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
                request.setTag(7);
                HttpManager.getInstance().getRequestQueue().add(request);
            }

            @Override
            public void onResponseFailure(JiXinEntity cBase) {
                // A failure while preparing parameters goes straight to the caller's listener with
                // the callback's JiXinEntity; no request is created in that case.
                requestListener.onResponseFailure(cBase);
            }

        });
    }

    /**
     * 音频识别出来文本
     *
     * @param recordId
     * @param requestListener
     */
    
    public void audio2words(String recordId, RequestListener<NotesUpdateEntity> requestListener) {
        // Reuses putDelRecord, the record-id builder of the delete calls, so the form carries the
        // record id in the same shape, and the reply is a NotesUpdateEntity like addEditNotes.
        HttpRequest<NotesUpdateEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/audioToText?";
        Map<String, String> params = CNoteHttpPost.getInstance().putDelRecord(recordId);
         TypeToken<NotesUpdateEntity> typeToken = new TypeToken<NotesUpdateEntity>() {
        };
        Request<NotesUpdateEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(7);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * parent, page_current and page_size are all Strings handed to putComment as given, so no
     * numeric check happens here; reply CCommentInfoEntity under tag 7.
     */
    @Override
    public void suji2comment(String parent, String page_current, String page_size, RequestListener<CCommentInfoEntity> requestListener) {
        HttpRequest<CCommentInfoEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/getcommentlist?";
        Map<String, String> params = CNoteHttpPost.getInstance().putComment(parent, page_current, page_size);
         TypeToken<CCommentInfoEntity> typeToken = new TypeToken<CCommentInfoEntity>() {
        };
        Request<CCommentInfoEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(7);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    /**
     * Gets a team's member count; putTeamMember receives an empty string as member id where
     * team2member passes null, so the two forms may differ in that field depending on the builder.
     */
    @Override
    public void team2membernum(String team_id, RequestListener<CTeamMemberNumEntity> requestListener) {
        HttpRequest<CTeamMemberNumEntity> httpRequest = new HttpRequest<>(requestListener);
        String url    = "https://203.0.113.1:8006/ws/jx/getMebmerNum_jx?";
        Map<String, String> params = CNoteHttpPost.getInstance().putTeamMember(team_id, "");
         TypeToken<CTeamMemberNumEntity> typeToken = new TypeToken<CTeamMemberNumEntity>() {
        };
        Request<CTeamMemberNumEntity> request = httpRequest.createGsonRequestByPost(url, params, null, typeToken);
        request.setTag(7);
        HttpManager.getInstance().getRequestQueue().add(request);
    }
}
