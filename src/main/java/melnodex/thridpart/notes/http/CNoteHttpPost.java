/*
 * Keeps one process-wide session and turns the inputs of each server call into a form map of
 * string keys and values. setUserInfo copies the id, names and sync token out of the signed-in
 * user. Each call to session() then starts a fresh map holding the id, the token and the Android
 * platform value, and every public put method except putLogin and putVerify builds on that map.
 * Plain values go through put, which adds key/value pairs and drops a pair whose value is null.
 * Request beans go through fields, which flattens the bean's Gson JSON into top-level entries.
 * Until setUserInfo has run, session maps carry the text "null" for the id and the token.
 */
package melnodex.thridpart.notes.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import melnodex.libs.pay.PayInfo;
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
import melnodex.thridpart.notes.bean.CUserInfo;
import melnodex.thridpart.notes.bean.CWorkModel;
import melnodex.thridpart.notes.entity.ActionTagsListEntity.CActionTagsList;
import melnodex.thridpart.notes.entity.CRecordWordEntity.CRecordWord;
import melnodex.thridpart.notes.entity.ShareHistoryEntity.ShareRequest;
import melnodex.thridpart.notes.entity.WatchUserEntity;
import melnodex.thridpart.notes.http.INotesParams.KEY;

import java.util.HashMap;
import java.util.Map;

/**
 * The session of the signed-in user, and the form parameters of each server call: every call but
 * the sign-in ones carries the user id and the session token.
 */
public class CNoteHttpPost {
    /**
     * Created lazily by getInstance and shared by all callers, so the session stored on it applies
     * to every form built afterwards.
     */
    private static CNoteHttpPost instance;
    /**
     * Used only by fields; with default settings Gson leaves out null fields, so unset bean fields
     * never reach the form.
     */
    private final Gson mGson = new Gson();

    /**
     * Written only by setUserInfo; the id and the token also feed every session map.
     */
    private String mUserID;
    private String mUserName;
    private String mRealName;
    private String mToken;
    /**
     * setUserInfo never touches this field; only setZyImageUrl changes it, so it keeps its value
     * when the user changes.
     */
    private String mZyImageUrl;
    private CUserInfo mUserInfo;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CNoteHttpPost getInstance() {
        if (instance == null) {
            instance = new CNoteHttpPost();
        }
        return instance;
    }

    /**
     * Starts the session of the user that the server signed in.
     */
    public void setUserInfo(CUserInfo userInfo) {
        // userInfo must not be null: mUserInfo is assigned first and getId() then throws, which
        // leaves mUserInfo null while the other fields keep the previous user's values.
        mUserInfo = userInfo;
        mUserID = userInfo.getId();
        mUserName = userInfo.getUsername();
        mRealName = userInfo.getRealname();
        // This token is sent as KEY.SYNCTOKEN in every later session map.
        mToken = userInfo.getSynctoken();
    }

    public CUserInfo getUserInfo() {
        return mUserInfo;
    }

    public String getUserID() {
        return mUserID;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getRealName() {
        return mRealName;
    }

    public String getToken() {
        return mToken;
    }

    public String getZyImageUrl() {
        return mZyImageUrl;
    }

    public void setZyImageUrl(String zyImageUrl) {
        mZyImageUrl = zyImageUrl;
    }

    /**
     * Returns a new map on each call, so a caller can add to it without affecting other forms.
     * String.valueOf turns a null id or token into the text "null" instead of leaving the key out.
     */
    private Map<String, String> session() {
        Map<String, String> params = new HashMap<>();
        params.put(KEY.USERID, String.valueOf(mUserID));
        params.put(KEY.SYNCTOKEN, String.valueOf(mToken));
        params.put(KEY.COM_PLATFORM, INotesParams.VALUE.PLATFORM_ANDROID);
        return params;
    }

    /**
     * Example: session(KEY.ID, "7", KEY.NAME, null) gives the three session entries plus KEY.ID,
     * with no KEY.NAME entry.
     */
    private Map<String, String> session(String... keyValues) {
        return put(session(), keyValues);
    }

    /**
     * Reads keyValues as key, value, key, value. The loop stops when no full pair is left, so a
     * trailing key with no value is ignored. Adds into the given map and returns it; a later pair
     * replaces an earlier entry that has the same key.
     */
    private Map<String, String> put(Map<String, String> params, String... keyValues) {
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // A null value drops its pair, so an optional argument left null leaves its key out of
            // the form instead of sending it.
            if (keyValues[i + 1] != null) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
        }
        return params;
    }

    /**
     * Each field of the bean that is set, under its own name; a nested value as its JSON.
     */
    private Map<String, String> fields(Object bean) {
        // Starts from the session, so forms built from beans carry the id and the token too.
        Map<String, String> params = session();
        // A null bean yields only the session entries.
        if (bean == null) {
            return params;
        }
        // The bean must serialize to a JSON object; getAsJsonObject throws otherwise, for example
        // when the bean is itself a String or a number.
        JsonObject json = mGson.toJsonTree(bean).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            // Primitives become their text, so 3 gives "3" and true gives "true". Arrays and
            // objects are sent as compact JSON text, so a list of two ids gives ["a","b"]. Keys
            // are the JSON names, so a bean field whose name equals a session key replaces that
            // session entry.
            params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return params;
    }

    public Map<String, String> putSendLog(String opcategory, String remark) {
        return session(KEY.OPCATEGORY, opcategory, KEY.REMARK, remark);
    }

    /**
     * The given id goes under KEY.USER_ID, next to the session's own id under KEY.USERID; these
     * are two different KEY constants.
     */
    public Map<String, String> putCheckVersion(String userID) {
        return session(KEY.USER_ID, userID);
    }

    /**
     * The map starts empty, so this form does not depend on setUserInfo, and the platform value is
     * added here by hand. A null password or token leaves its key out.
     */
    public Map<String, String> putLogin(String userphone, String password, String token) {
        return put(new HashMap<String, String>(), KEY.USERNAME, userphone, KEY.PASSWORD, password,
                KEY.TOKEN, token, KEY.COM_PLATFORM, INotesParams.VALUE.PLATFORM_ANDROID);
    }

    /**
     * Also built without the session; a null phone gives an empty map.
     */
    public Map<String, String> putVerify(String userphone) {
        return put(new HashMap<String, String>(), KEY.USERNAME, userphone);
    }

    public Map<String, String> putUserinfo(String userid) {
        return session(KEY.TARGET_USERID, userid);
    }

    /**
     * Sends every field of the user bean that is not null.
     */
    public Map<String, String> putEdituser(CUserInfo userInfo) {
        return fields(userInfo);
    }

    public Map<String, String> putResetpassword(String userid, String password) {
        return session(KEY.USER_ID, userid, KEY.PASSWORD, password);
    }

    public Map<String, String> putNotesUpdate(CNotesInfo notesInfo) {
        return fields(notesInfo);
    }

    public Map<String, String> putActionTagsADD(CActionTagsList tagsList) {
        return fields(tagsList);
    }

    public Map<String, String> putIncSyncData(String dataType, String sysTime) {
        return session(KEY.DATATYPE, dataType, KEY.SYSTIME, sysTime);
    }

    public Map<String, String> putActionTagsList() {
        return session();
    }

    public Map<String, String> putTagsList(String id, String name) {
        return session(KEY.ID, id, KEY.NAME, name);
    }

    /**
     * Any null argument among the four is left out of the form.
     */
    public Map<String, String> putGroupEdit(String groupID, String name, String customerID, String type) {
        return session(KEY.GROUP_ID, groupID, KEY.NAME, name, KEY.CUSTOMER_ID, customerID, KEY.TYPE, type);
    }

    /**
     * The ids go as one string under KEY.RECORDID; this method does not split them.
     */
    public Map<String, String> putDelRecord(String recordIds) {
        return session(KEY.RECORDID, recordIds);
    }

    public Map<String, String> putShareHistory(ShareRequest shareRequest) {
        return fields(shareRequest);
    }

    public Map<String, String> putGroupInfo(String groupId) {
        return session(KEY.GROUP_ID, groupId);
    }

    public Map<String, String> putAchiveCustomer(CArchiveRequest archiveRequest) {
        return fields(archiveRequest);
    }

    public Map<String, String> putAddCustomer(CCustomerInfo customerInfo) {
        return fields(customerInfo);
    }

    public Map<String, String> putUpdateCustomer(CCustomerInfo customerInfo) {
        return fields(customerInfo);
    }

    public Map<String, String> putDeleteNotes(String groupID) {
        return session(KEY.GROUP_ID, groupID);
    }

    public Map<String, String> putDeleteCustomer(String customerId) {
        return session(KEY.CUSTOMER_ID, customerId);
    }

    public Map<String, String> putCustomerStick(String customerID) {
        return session(KEY.CUSTOMER_ID, customerID);
    }

    public Map<String, String> putCustomerIType(String customerID, String itype) {
        return session(KEY.CUSTOMER_ID, customerID, KEY.ITYPE, itype);
    }

    public Map<String, String> putIcs(String userid) {
        return session(KEY.USER_ID, userid);
    }

    public Map<String, String> putCustomerName(String customerID, String name) {
        return session(KEY.CUSTOMER_ID, customerID, KEY.NAME, name);
    }

    public Map<String, String> putCheckleader(String checkleader) {
        return session(KEY.ISCHECK, checkleader);
    }

    /**
     * Both id lists are passed through as single strings, under KEY.RECORDID and KEY.TO_GROUP_ID.
     */
    public Map<String, String> putBatchRecord(String recordIds, String groupIDs) {
        return session(KEY.RECORDID, recordIds, KEY.TO_GROUP_ID, groupIDs);
    }

    public Map<String, String> putRemindADD(CRemindInfo remindInfo) {
        return fields(remindInfo);
    }

    public Map<String, String> putRemindDel(String remindIds) {
        return session(KEY.IDS, remindIds);
    }

    public Map<String, String> putSignInADD(CSignInList signInList) {
        return fields(signInList);
    }

    /**
     * The ints are turned into text here, so both keys are always present; page 2 with size 20
     * gives "2" and "20".
     */
    public Map<String, String> putSignInList(int page, int pageSize) {
        return session(KEY.PAGE, String.valueOf(page), KEY.PAGESIZE, String.valueOf(pageSize));
    }

    public Map<String, String> putSignInConfig(CSignInConfig signInConfig) {
        return fields(signInConfig);
    }

    public Map<String, String> putImportContact(String phones) {
        return session(KEY.PHONES, phones);
    }

    public Map<String, String> putImportContactList() {
        return session();
    }

    public Map<String, String> putTeamCreate(CStructureRequest structureRequest) {
        return fields(structureRequest);
    }

    public Map<String, String> putTeamMember(String team_id, String member_id) {
        return session(KEY.TEAM_ID, team_id, KEY.MEMBER_ID, member_id);
    }

    public Map<String, String> putTeamInvite(String remark) {
        return session(KEY.REMARK, remark);
    }

    public Map<String, String> putTeamUserinfo(String target_userid) {
        return session(KEY.TARGET_USERID, target_userid);
    }

    public Map<String, String> putMessage(String data_type, String team_id) {
        return session(KEY.DATA_TYPE, data_type, KEY.TEAM_ID, team_id);
    }

    public Map<String, String> putTeamSub(String pid, String team_ids) {
        return session(KEY.PID, pid, KEY.TEAM_IDS, team_ids);
    }

    public Map<String, String> putTeamSuper(String pid, String team_id) {
        return session(KEY.PID, pid, KEY.TEAM_ID, team_id);
    }

    public Map<String, String> putTeamAudit(String msg_id, String audit) {
        return session(KEY.MSG_ID, msg_id, KEY.AUDIT, audit);
    }

    public Map<String, String> putTeamTeansfer(String team_id, String in_userid) {
        return session(KEY.TEAM_ID, team_id, KEY.IN_USERID, in_userid);
    }

    public Map<String, String> putTeamDelete(String team_id, String d_user_id) {
        return session(KEY.TEAM_ID, team_id, KEY.D_USER_ID, d_user_id);
    }

    /**
     * team_value and team_type use literal key names instead of KEY constants; team_type is always
     * present as text.
     */
    public Map<String, String> putTeamInput(String team_id, String team_value, int team_type) {
        return session(KEY.TEAM_ID, team_id, "team_value", team_value, "team_type", String.valueOf(team_type));
    }

    public Map<String, String> putTeamCheck(String message_id, String type) {
        return session(KEY.MSG_ID, message_id, KEY.TYPE, type);
    }

    /**
     * Takes up to four filters; each one passed as null is left out.
     */
    public Map<String, String> putTemplate1(String team_id, String status, String parent, String release) {
        return session(KEY.TEAM_ID, team_id, KEY.STATUS, status, KEY.PARENT, parent, KEY.RELEASE, release);
    }

    public Map<String, String> putModel(CWorkModel workModel) {
        return fields(workModel);
    }

    /**
     * The user ids go under KEY.IDS, the same key that putRemindDel uses for reminder ids.
     */
    public Map<String, String> putTemplate(String team_id, String template_id, String user_ids) {
        return session(KEY.TEAM_ID, team_id, KEY.TEMPLATE_ID, template_id, KEY.IDS, user_ids);
    }

    public Map<String, String> putTemplateStatus(String team_id, String template_id, String status) {
        return session(KEY.TEAM_ID, team_id, KEY.TEMPLATE_ID, template_id, KEY.STATUS, status);
    }

    public Map<String, String> putAnswer(CModelQuestion modelQuestion) {
        return fields(modelQuestion);
    }

    public Map<String, String> putAnswer(CRecordAnswer recordAnswer) {
        return fields(recordAnswer);
    }

    /**
     * DATA_TYPE is added after the bean's fields, so "1" for a message or "0" otherwise replaces
     * any bean entry under that key.
     */
    public Map<String, String> putAnswer(CRecordAnswer recordAnswer, boolean isMsg) {
        return put(fields(recordAnswer), KEY.DATA_TYPE, isMsg ? "1" : "0");
    }

    public Map<String, String> putUserReport(CRecordUserReport recordUserReport) {
        return fields(recordUserReport);
    }

    public Map<String, String> putAnswerMembers(CRecordAnswerMembers recordAnswerMembers) {
        return fields(recordAnswerMembers);
    }

    public Map<String, String> putRead(String dateType, String message_id) {
        return session(KEY.DATA_TYPE, dateType, KEY.MSG_ID, message_id);
    }

    public Map<String, String> putDelete(String message_id) {
        return session(KEY.MSG_ID, message_id);
    }

    public Map<String, String> putTemplateList(String team_id, String user_id) {
        return session(KEY.TEAM_ID, team_id, KEY.USER_ID, user_id);
    }

    public Map<String, String> putRelation(String customer_id, String tag_customer_id) {
        return session(KEY.CUSTOMER_ID, customer_id, KEY.CUSTOMER_RELATION_ID, tag_customer_id);
    }

    public Map<String, String> putRecordWord(CRecordWord recordWord) {
        return fields(recordWord);
    }

    /**
     * The comment id goes under the generic KEY.ID.
     */
    public Map<String, String> putRecordWord(String answer_id, String comment_id) {
        return session(KEY.ANSWER_ID, answer_id, KEY.ID, comment_id);
    }

    /**
     * Uses the literal key "code".
     */
    public Map<String, String> putCheck(String code) {
        return session("code", code);
    }

    /**
     * The PayInfo bean is flattened the same way as the other beans.
     */
    public Map<String, String> putPay(PayInfo payInfo) {
        return fields(payInfo);
    }

    /**
     * Uses the literal key "order_no".
     */
    public Map<String, String> putPayCheck(String order_no) {
        return session("order_no", order_no);
    }

    /**
     * The account is added after the bean's fields, so it replaces any bean entry under
     * KEY.USERNAME; a null account keeps the bean's value.
     */
    public Map<String, String> putWatch(WatchUserEntity watchEntity, String account) {
        return put(fields(watchEntity), KEY.USERNAME, account);
    }

    /**
     * The paging values arrive as strings and are passed through unchanged; any that is null is
     * left out.
     */
    public Map<String, String> putComment(String parent, String page_current, String page_size) {
        return session(KEY.PARENT, parent, KEY.PAGE_INDEX, page_current, KEY.PAGE_SIZE, page_size);
    }
}
