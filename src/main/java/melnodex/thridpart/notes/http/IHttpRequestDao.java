/*
 * Declares the server calls as void methods. Each takes its inputs as strings, ints, booleans or
 * request beans, plus a RequestListener whose type argument is the reply class for that call.
 * Results reach the caller only through that listener. Several calls share a reply class, and
 * same-named overloads differ only in their parameter lists.
 */
package melnodex.thridpart.notes.http;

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
import melnodex.thridpart.volley.BaseEntity;
import melnodex.thridpart.volley.HttpRequest.RequestListener;
import melnodex.thridpart.volley.JiXinEntity;
import java.util.Map;

/**
 * The app's server API, one method a call; IHttpRequestImpl sends each as a Volley request.
 */
public interface IHttpRequestDao {

    /**
     * The only method without a RequestListener; it takes an int request code.
     */
    void cancelRequestCode(int request_code);

    /**
     * Typed with BaseEntity, so the reply carries no data of its own; CNoteHttpPost.putSendLog
     * takes the same two strings.
     */
    void sendUserLog(String opcategory, String remark, RequestListener<BaseEntity> requestListener);

    /**
     * The CheckVersionEntity reply exposes a CCheckVersion through getData.
     */
    void checkVersion(String userID, RequestListener<CheckVersionEntity> requestListener);

    /**
     * CNoteHttpPost.putLogin takes the same three strings and builds its form without session
     * entries.
     */
    void login(String userphone, String password, String token, RequestListener<CUserEntity> requestListener);

    /**
     * verify and getCode have identical signatures, and VerifyCodeEntity declares no fields beyond
     * BaseEntity.
     */
    void verify(String userphone, RequestListener<VerifyCodeEntity> requestListener);

    void getCode(String userphone, RequestListener<VerifyCodeEntity> requestListener);

    /**
     * Same parameters and reply class as login.
     */
    void regist(String userphone, String password, String token, RequestListener<CUserEntity> requestListener);

    /**
     * userinfo, edituser and resetpassword all reply with CUserEntity.
     */
    void userinfo(String userid, RequestListener<CUserEntity> requestListener);

    void edituser(CUserInfo cUserInfo, RequestListener<CUserEntity> requestListener);

    void resetpassword(String userid, String password, RequestListener<CUserEntity> requestListener);

    /**
     * A single call covers both adding and editing a note; the NotesUpdateEntity reply returns a
     * CNotesInfo from getData.
     */
    void addEditNotes(CNotesInfo cNotesRequest, RequestListener<NotesUpdateEntity> requestListener);

    /**
     * This bean overload replies with ActionTagsEntity, while the name-only overload below replies
     * with ActionTagsListEntity.
     */
    void actionTagsADD(CActionTagsList cActionTagsList, RequestListener<ActionTagsEntity> requestListener);

    void incSyncData(String dataType, String sysTime, RequestListener<IncSyncDataEntity> requestListener);

    void actionTagsList(RequestListener<ActionTagsListEntity> requestListener);

    void actionTagsADD(String name, RequestListener<ActionTagsListEntity> requestListener);

    void actionTagsEdit(String id, String name, RequestListener<ActionTagsListEntity> requestListener);

    /**
     * Takes a name as well as the id.
     */
    void actionTagsDelete(String id, String name, RequestListener<ActionTagsListEntity> requestListener);

    /**
     * Shares the GroupEditEntity reply with deleteNotesAll; getData returns a CGroupsInfo.
     */
    void editGroups(String groupID, String name, String customerID, String type, RequestListener<GroupEditEntity> requestListener);

    /**
     * Keyed by record ids, while deleteNotesAll is keyed by a group id.
     */
    void deleteNotes(String recordIds, RequestListener<BaseEntity> requestListener);

    void shareHistory(ShareRequest shareRequest, RequestListener<ShareHistoryEntity> requestListener);

    /**
     * Takes only a group id.
     */
    void share2cancel(String groupId, RequestListener<BaseEntity> requestListener);

    void archiveGroups(CArchiveRequest cArchiveRequest, RequestListener<ArchiveCustomerEntity> requestListener);

    void addCustomer(CCustomerInfo cCustomerInfo, RequestListener<CCustomerEntity> requestListener);

    void updateCustomer(CCustomerInfo cUpdateCustomer, RequestListener<CCustomerEntity> requestListener);

    void deleteNotesAll(String groupID, RequestListener<GroupEditEntity> requestListener);

    /**
     * The reply class is CJiXinEntity.
     */
    void deleteCustomer(String customerId, RequestListener<CJiXinEntity> requestListener);

    void customerStick(String customerID, boolean stick, RequestListener<CCustomerEntity> requestListener);

    void customerIType(String customerID, String itype, RequestListener<CCustomerEntity> requestListener);

    /**
     * The listener is typed with CUserIcsInfo, a class from the bean package rather than an
     * entity.
     */
    void getIcsUser(String userid, RequestListener<CUserIcsInfo> requestListener);

    void editCustomerName(String customerID, String paranName, RequestListener<CCustomerEntity> requestListener);

    void checkLeader(String checkleader, RequestListener<CUserEntity> requestListener);

    /**
     * Move and copy take the same two id strings; all three batch calls reply with
     * BatchRecordEntity.
     */
    void batchRecordMove(String recordIds, String groupIDs, RequestListener<BatchRecordEntity> requestListener);

    void batchRecordCopy(String recordIds, String groupIDs, RequestListener<BatchRecordEntity> requestListener);

    void batchRecordDelete(String recordIds, RequestListener<BatchRecordEntity> requestListener);

    /**
     * addRemind and editRemind take the same bean and reply class; delRemind below takes ids as
     * one string.
     */
    void addRemind(CRemindInfo cRemindInfo, RequestListener<CRemindEntity> requestListener);

    void editRemind(CRemindInfo cRemindInfo, RequestListener<CRemindEntity> requestListener);

    void delRemind(String remindIds, RequestListener<CRemindEntity> requestListener);

    void signinAdd(CSignInList cSignInList, RequestListener<CSignInEntity> requestListener);

    /**
     * page and pageSize are ints here.
     */
    void signinList(int page, int pageSize, RequestListener<CSignInListEntity> requestListener);

    void signinConfig(CSignInConfig cSignInConfig, RequestListener<CSignInConfigEntity> requestListener);

    void importCustomer(String phones, RequestListener<CContactsEntity> requestListener);

    void importCustomerList(RequestListener<CContactsEntity> requestListener);

    /**
     * The reply class CStructureADDEntity is shared with team2member and member2detail.
     */
    void team2create(CStructureRequest cStructureRequest, RequestListener<CStructureADDEntity> requestListener);

    /**
     * team2list, team2manager and work2team all reply with CStruetureListEntity.
     */
    void team2list(RequestListener<CStruetureListEntity> requestListener);

    void team2member(String team_id, RequestListener<CStructureADDEntity> requestListener);

    /**
     * Takes a twocode string as well as the remark.
     */
    void team2invite(String twocode, String remark, RequestListener<BaseEntity> requestListener);

    void team2userinfo(String target_userid, RequestListener<CUserEntity> requestListener);

    void team2help(String data_type, String team_id, RequestListener<CMessageTeamEntity> requestListener);

    void team2manager(RequestListener<CStruetureListEntity> requestListener);

    void team2subteam(String pid, String team_ids, RequestListener<BaseEntity> requestListener);

    void team2request(String team_id, RequestListener<BaseEntity> requestListener);

    /**
     * A one-argument overload; the two-argument team2delete further down also takes d_user_id.
     */
    void team2delete(String team_id, RequestListener<BaseEntity> requestListener);

    void team2super(String pid, String team_id, RequestListener<BaseEntity> requestListener);

    void team2audit(String msg_id, String audit, RequestListener<BaseEntity> requestListener);

    void team2exit(String team_id, RequestListener<BaseEntity> requestListener);

    void team2transfer(String team_id, String in_userid, RequestListener<BaseEntity> requestListener);

    void team2delete(String team_id, String d_user_id, RequestListener<BaseEntity> requestListener);

    /**
     * team_type is an int here.
     */
    void team2input(String team_id, String team_value, int team_type, RequestListener<BaseEntity> requestListener);

    void team2check(String message_id, String type, RequestListener<BaseEntity> requestListener);

    void work2team(RequestListener<CStruetureListEntity> requestListener);

    /**
     * CWorkEntity's data is a list of CWorkTemplate; member2template replies with the same class.
     */
    void work2template(String team_id, String status, String parent, RequestListener<CWorkEntity> requestListener);

    /**
     * template2create, template2detail and template2copy all reply with CWorkModelEntity.
     */
    void template2create(CWorkModel cWorkModel, RequestListener<CWorkModelEntity> requestListener);

    /**
     * isDefault is a boolean flag passed alongside the ids.
     */
    void template2detail(String team_id, String template_id, boolean isDefault, RequestListener<CWorkModelEntity> requestListener);

    /**
     * isAuth is a boolean flag passed alongside the ids.
     */
    void template2auth(String team_id, String template_id, String user_ids, boolean isAuth, RequestListener<BaseEntity> requestListener);

    void template2delete(String team_id, String template_id, RequestListener<BaseEntity> requestListener);

    /**
     * The CWorkTempEntity reply holds a count and a template list, which are set independently of
     * each other.
     */
    void template2default(String team_id, RequestListener<CWorkTempEntity> requestListener);

    void template2copy(String team_id, String template_id, RequestListener<CWorkModelEntity> requestListener);

    void template2status(String team_id, String template_id, String status, RequestListener<BaseEntity> requestListener);

    void team2message(RequestListener<CTeamMsgEntity> requestListener);

    /**
     * Takes a CModelQuestion bean and replies with BaseEntity.
     */
    void record2newadd(CModelQuestion cModelQuestion, RequestListener<BaseEntity> requestListener);

    void record2answer(CRecordAnswer cRecordAnswer, RequestListener<CRecordAnswerEntity> requestListener);

    /**
     * The boolean comes first in this overload; CNoteHttpPost.putAnswer with isMsg sends it as
     * DATA_TYPE "1" or "0".
     */
    void record2answer(boolean isMsg, CRecordAnswer cRecordAnswer, RequestListener<CRecordAnswerEntity> requestListener);

    /**
     * The user and team reports take the same bean and reply class.
     */
    void record2userreport(CRecordUserReport cRecordUserReport, RequestListener<CRecordUserReportEntity> requestListener);

    void record2teamreport(CRecordUserReport cRecordUserReport, RequestListener<CRecordUserReportEntity> requestListener);

    /**
     * The members call and the contact call take the same bean and reply class.
     */
    void record2answermembers(CRecordAnswerMembers cRecordAnswerMembers, RequestListener<CRecordAnswerMembersEntity> requestListener);

    void record2answermemberscontact(CRecordAnswerMembers cRecordAnswerMembers, RequestListener<CRecordAnswerMembersEntity> requestListener);

    /**
     * dateType is a string.
     */
    void message2read(String dateType, String message_id, RequestListener<BaseEntity> requestListener);

    void message2count(RequestListener<CMessageCountEntity> requestListener);

    void message2delete(String message_id, RequestListener<BaseEntity> requestListener);

    /**
     * Replies with CTeamAuthEntity.
     */
    void template2authlist(String team_id, String template_id, RequestListener<CTeamAuthEntity> requestListener);

    void member2detail(String team_id, String member_id, RequestListener<CStructureADDEntity> requestListener);

    void member2template(String team_id, String user_id, RequestListener<CWorkEntity> requestListener);

    void group2detail(String groupid, RequestListener<GroupInfoEntity> requestListener);

    /**
     * isAdd is a boolean flag passed alongside the two customer ids.
     */
    void customer2relation(String customer_id, String tag_customer_id, boolean isAdd, RequestListener<CCustomerRelationEntity> requestListener);

    /**
     * The reply class CMessageCountEntity is shared with message2count.
     */
    void record2wordsadd(CRecordWord cRecordWord, RequestListener<CMessageCountEntity> requestListener);

    void record2wordslist(String answer_id, RequestListener<CRecordWordEntity> requestListener);

    /**
     * Takes a sender id and a comment id.
     */
    void record2wordsdel(String sender_id, String comment_id, RequestListener<BaseEntity> requestListener);

    void check2bottombar(String code, RequestListener<BaseEntity> requestListener);

    /**
     * The PayInfo input and the PayInfoEntity reply are both from the pay library.
     */
    void pay2getorder(PayInfo payInfo, RequestListener<PayInfoEntity> requestListener);

    void pay2checkstatu(String order_no, RequestListener<BaseEntity> requestListener);

    void user2config(RequestListener<UserConfigEntity> requestListener);

    /**
     * The WatchEntity reply declares no fields beyond BaseEntity.
     */
    void watch2openid(String code, RequestListener<WatchEntity> requestListener);

    /**
     * Takes an access token and an openid as strings.
     */
    void watch2userinfo(String access_token, String openid, RequestListener<WatchUserEntity> requestListener);

    /**
     * Takes a WatchUserEntity, the same class the watch2userinfo listener receives, and replies
     * with CUserEntity.
     */
    void watch2login(WatchUserEntity watchEntity, RequestListener<CUserEntity> requestListener);

    /**
     * CNoteHttpPost.putWatch takes the same pair: the bean's set fields plus the account under
     * KEY.USERNAME.
     */
    void watch2bind(WatchUserEntity watchEntity, String account, RequestListener<CUserEntity> requestListener);

    /**
     * The input and the reply share the type COcrImageEntity<OcrItemList>.
     */
    void ocr2commonpic(COcrImageEntity<OcrItemList> entity, final RequestListener<COcrImageEntity<OcrItemList>> requestListener);

    /**
     * Takes a record id and shares the NotesUpdateEntity reply with addEditNotes.
     */
    void audio2words(String recordId, RequestListener<NotesUpdateEntity> requestListener);

    /**
     * The paging values are strings; CNoteHttpPost.putComment takes the same three.
     */
    void suji2comment(String parent, String page_current, String page_size, RequestListener<CCommentInfoEntity> requestListener);

    /**
     * Takes a team id and replies with CTeamMemberNumEntity.
     */
    void team2membernum(String team_id, RequestListener<CTeamMemberNumEntity> requestListener);

}
