/*
 * Holds the fixed strings and integers that client HTTP code uses to reach its server, split into
 * four nested interfaces: URL for endpoint addresses, CODE for small integer request identifiers,
 * VALUE for strings that differ between a development and a production setup, and KEY for
 * field-name strings. Nothing here runs or keeps state, and every field is an implicitly public
 * static final constant. Java copies such compile-time constants into each class that references
 * them, so a changed value takes effect in callers only after they are recompiled as well.
 */
package melnodex.thridpart.notes.http;

public interface INotesParams {

    /**
     * Each endpoint is one complete literal. Nearly all of them end in '?', so a query string of
     * key=value pairs can be concatenated straight onto them. The ones that don't end that way
     * need their own separator before any query. Most of them repeat the same host and port rather
     * than building on a shared base constant, so moving the server means editing every field. In
     * a class that implements INotesParams, the simple name URL refers to this nested interface,
     * not to java.net.URL.
     */
    public interface URL {
        /** 域名 */
        public static final String HOSTURL_JXIN = "https://notes-host.example";
        /**
         * These two bases have no path and no trailing slash. The endpoint strings below spell out
         * their own host instead of concatenating either base, so changing these values does not
         * move those endpoints.
         */
        public static final String HOSTURL_APPS = "https://app.apps-host.example";
        /** 移动端检查最新版本号的api */
        public static final String URL_CHECKVERSION =  "https://203.0.113.10:8006/ws/jx/checkversion?";
        /** 移动端登录的api */
        public static final String URL_LOGIN = "https://203.0.113.10:8006/ws/jx/login?";
        /** 手表登录 */
        public static final String URL_WATCHLOGIN = "https://203.0.113.10:8006/ws/jx/wxlogin?";
        public static final String URL_WATCHBIND = "https://203.0.113.10:8006/ws/jx/bindwx?";
        /** 查询成员数量的api */
        public static final String URL_MEMBERCOUNT =  "https://203.0.113.10:8006/ws/jx/getUserGroupMemberCount?";
        /** 增量同步数据api */
        public static final String URL_INCSYNCDATA =  "https://203.0.113.10:8006/ws/jx/incSyncData?";
        /** 添加修改笔记本的api */
        public static final String URL_GROUPEDIT = "https://203.0.113.10:8006/ws/jx/editNotesGroup?";
        /** 笔记本列表api */
        public static final String URL_GROUPHOMEINFO = "https://203.0.113.10:8006/ws/jx/grouphomeinfo?";
        /** 删除笔记本 */
        public static final String URL_DELNOTES = "https://203.0.113.10:8006/ws/jx/delNotesGroup?";
        /** 添加更新记录 */
        public static final String URL_NOTESUPDATE = "https://203.0.113.10:8006/ws/jx/addOrUpdateRecord?";
        /** 删除记录 */
        public static final String URL_DELRECORD = "https://203.0.113.10:8006/ws/jx/delRecord?";
        /** 批量转移记录 */
        public static final String URL_BATCHMOVE = "https://203.0.113.10:8006/ws/jx/BatchMoveRecord?";
        /** 批量复制记录 */
        public static final String URL_BATCHCOPY = "https://203.0.113.10:8006/ws/jx/BatchCopyRecord?";
        /** 标签信息 */
        public static final String URL_ACTIONTAGSLIST = "https://203.0.113.10:8006/ws/jx/getUserCustomerActionTag?";
        /**
         * This add-tag path differs from the one in URL_ACTIONTAGSNEW further down. The two are
         * separate endpoints and one cannot stand in for the other.
         */
        public static final String URL_ACTIONTAGSADD = "https://203.0.113.10:8006/ws/jx/addActionTag?";
        /** 添加客户 */
        public static final String URL_ADDCUSTOMER = "https://203.0.113.10:8006/ws/jx/addcustomer?";
        /** 编辑客户 */
        public static final String URL_UPDATECUSTOMER = "https://203.0.113.10:8006/ws/jx/editcustomer?";
        /** 删除客户 */
        public static final String URL_DELETECUSTOMER = "https://203.0.113.10:8006/ws/jx/delcustomer?";
        /** 客户置顶 */
        public static final String URL_CUSTOMERSTICKADD = "https://203.0.113.10:8006/ws/jx/setCustomerSticky?";
        /** 取消置顶 */
        public static final String URL_CUSTOMERSTICKDEL = "https://203.0.113.10:8006/ws/jx/removeCustomerSticky?";
        /** 新增分享记录 */
        public static final String URL_SHAREHISTORY = "https://203.0.113.10:8006/ws/jx/setUserShareHistory?";
        /** ics扫码识别 */
        public static final String URL_ICS = "https://203.0.113.10:8006/ws/jx/getIcsUser?";

        /** 留言页面的信息 */
        public static final String URL_MESSAGECOUNT =  "https://203.0.113.10:8006/ws/jx/getUserMsgIsRead_jx?";
        /**
         * These user-configuration and leader endpoints have no doc comments. Some paths carry a
         * suffix and some don't; each string is sent whole, so keep every path exactly as written.
         */
        public static final String URL_CHECKBOTTOMBAR =  "https://203.0.113.10:8006/ws/jx/check_bottom_code?";
        public static final String URL_CHECKLEADER =  "https://203.0.113.10:8006/ws/jx/setLeaderIsAddAuto?";
        public static final String URL_USERCONFIG =  "https://203.0.113.10:8006/ws/jx/getUserConfig?";
        public static final String URL_USERLEADER =  "https://203.0.113.10:8006/ws/jx/getUserLeaderListInfo?";
        public static final String URL_USERRELATION =  "https://203.0.113.10:8006/ws/jx/getUserRelationAllUserInfo?";
        /** 用户操作日志 */
        public static final String URL_SENDUSERLOG =  "https://203.0.113.10:8006/ws/jx/sendUserOpLog";
        //remind api
        public static final String URL_REMINDADD = "https://203.0.113.10:8006/ws/jx/addRemind?";
        /**
         * Add, delete and edit reminders use three different paths. CODE has only the single value
         * REQUEST_REMIND, so that code alone does not tell the three operations apart.
         */
        public static final String URL_REMINDDEL = "https://203.0.113.10:8006/ws/jx/delRemind?";
        public static final String URL_REMINDEDIT = "https://203.0.113.10:8006/ws/jx/editRemind?";
        //signin api
        public static final String URL_TEAMSIGNINADD = "https://203.0.113.10:8006/ws/jx/addTeamSign?";
        /**
         * There are three sign-in endpoints, but CODE defines only REQUEST_SIGNINADD and
         * REQUEST_SIGNINLIST. The config endpoint has no request code of its own.
         */
        public static final String URL_TEAMSIGNINCONFIG = "https://203.0.113.10:8006/ws/jx/addTeamSignConfig?";
        public static final String URL_TEAMSIGNINLIST = "https://203.0.113.10:8006/ws/jx/getTeamSignList?";

        public static final String URL_AUDIOTOWORDS = "https://203.0.113.10:8006/ws/jx/audioToText?";

        //new customer api
        public static final String URL_CUSTOMERRELATION = "https://203.0.113.10:8006/ws/jx/setCustomerRelation?";
        /**
         * Setting and removing a customer relation form a pair. In KEY, CUSTOMER_RELATION_ID and
         * RELATION_ID hold the same string, so either one yields the same field name for such
         * requests.
         */
        public static final String URL_CUSTOMERRELATIONDEL = "https://203.0.113.10:8006/ws/jx/removeCustomerRelation?";
        //new actiontag api
        public static final String URL_ACTIONTAGSNEW = "https://203.0.113.10:8006/ws/jx/addUserCustomerActionTag?";
        /**
         * The new, edit and delete tag endpoints sit alongside CODE values REQUEST_TAGSADD,
         * REQUEST_TAGSEDIT and REQUEST_TAGSDEL, which are 20 to 22.
         */
        public static final String URL_ACTIONTAGSEDIT = "https://203.0.113.10:8006/ws/jx/editUserCustomerActionTag?";
        public static final String URL_ACTIONTAGSDEL = "https://203.0.113.10:8006/ws/jx/delUserCustomerActionTag?";
        //getcode api
        public static final String URL_GETCODE = "https://203.0.113.10:8006/ws/jx/getcode?";
        public static final String URL_REGIST = "https://203.0.113.10:8006/ws/jx/register?";
        public static final String URL_USERINFO = "https://203.0.113.10:8006/ws/jx/userinfo?";
        public static final String URL_EDITUSER = "https://203.0.113.10:8006/ws/jx/edituser?";
        public static final String URL_TEAMLISTINDEX = "https://203.0.113.10:8006/ws/jx/getteamlist_jx?";
        public static final String URL_TEAMMESSAGE = "https://203.0.113.10:8006/ws/jx/getMsgList_jx?";
        //team manage api
        public static final String URL_TEAMCREATE = "https://203.0.113.10:8006/ws/jx/addteam_jx?";
        public static final String URL_TEAMMANAGER = "https://203.0.113.10:8006/ws/jx/getmyteamlist_jx?";
        public static final String URL_TEAMMEMBER = "https://203.0.113.10:8006/ws/jx/getteaminfo_jx?";
        public static final String URL_TEAMMEMBERNUM = "https://203.0.113.10:8006/ws/jx/getMebmerNum_jx?";
        public static final String URL_TEAMMEMBERDETAIL = "https://203.0.113.10:8006/ws/jx/getTeamMemberInfo_jx?";
        public static final String URL_TEAMINPUT = "https://203.0.113.10:8006/ws/jx/editteam_jx?";
        public static final String URL_TEAMHELP = "https://203.0.113.10:8006/ws/jx/getteammgs_jx?";
        /**
         * In the team group, some paths end in a suffix and others, such as quit, dissolve,
         * removeMember and memberlist, do not. Copy each path exactly rather than deriving one
         * from another.
         */
        public static final String URL_TEAMQUIT = "https://203.0.113.10:8006/ws/jx/quit?";
        public static final String URL_TEAMDIASOLVE = "https://203.0.113.10:8006/ws/jx/dissolve?";
        public static final String URL_TEAMINVITE = "https://203.0.113.10:8006/ws/jx/QRcode_jx?";
        public static final String URL_TEAMCHECK = "https://203.0.113.10:8006/ws/jx/checkNewMember?";
        public static final String URL_TEAMUSERINFO = "https://203.0.113.10:8006/ws/jx/userinfoNoCheck?";
        public static final String URL_MEMBERLIST = "https://203.0.113.10:8006/ws/jx/memberlist?";
        public static final String URL_TEAMDELMEMBER = "https://203.0.113.10:8006/ws/jx/delmember_jx?";
        /**
         * URL_TEAMDELMEMBER, URL_TEAMDELETE and URL_TEAMDELETEALL point at three different paths
         * even though their names overlap. Choose among them by the path they hold.
         */
        public static final String URL_TEAMDELETE = "https://203.0.113.10:8006/ws/jx/removeMember?";
        public static final String URL_TEAMDELETEALL = "https://203.0.113.10:8006/ws/jx/delMyTeam_jx?";
        public static final String URL_TEAMEXIT = "https://203.0.113.10:8006/ws/jx/OutTeam_jx?";
        public static final String URL_TEAMTRANSFER = "https://203.0.113.10:8006/ws/jx/TransferTeam_jx?";
        public static final String URL_TEAMSUPER = "https://203.0.113.10:8006/ws/jx/setParentTeam_jx?";
        public static final String URL_TEAMSUBBATCH = "https://203.0.113.10:8006/ws/jx/addSubTeams_jx?";
        public static final String URL_TEAMREQUEST = "https://203.0.113.10:8006/ws/jx/CancelTeamRelationship_jx?";
        public static final String URL_TEAMAUDIT = "https://203.0.113.10:8006/ws/jx/auditCancelTeamRelationship_jx?";
        public static final String URL_RESETPASSWORD = "https://203.0.113.10:8006/ws/jx/resetpass?";
        public static final String URL_VERIFY = "https://203.0.113.10:8006/ws/jx/verifyuser?";
        public static final String URL_MESSAGEDELETE = "https://203.0.113.10:8006/ws/jx/delMsg?";
        public static final String URL_MESSAGEREAD = "https://203.0.113.10:8006/ws/jx/setiRead_jx?";
        public static final String URL_PAYCHECKSTATU = "https://203.0.113.10:8006/ws/jx/checkcharge?";
        public static final String URL_PAYGETORDER = "https://203.0.113.10:8006/ws/jx/charge?";
        /**
         * The two OCR endpoints are on a different host from the rest and have no trailing '?'.
         * Any query string appended to them must start with its own separator.
         */
        public static final String URL_QQOCRCOMMON = "https://api.ai.qq.com/fcgi-bin/ocr/ocr_generalocr";
        public static final String URL_QQOCRBC = "https://api.ai.qq.com/fcgi-bin/ocr/ocr_bcocr";
        public static final String URL_SHARECANCEL = "https://203.0.113.10:8006/ws/jx/delUserShareHistroy?";
        //import contact
        public static final String URL_IMPORTCONTACTS = "https://203.0.113.10:8006/ws/jx/importContacts?";
        /**
         * The contact import and contact list endpoints are separate paths. Both end in '?' like
         * the others.
         */
        public static final String URL_IMPORTCONTACTSLIST = "https://203.0.113.10:8006/ws/jx/contacts?";
        public static final String URL_ARCHIVECUSTOMER = "https://203.0.113.10:8006/ws/jx/changeNotesGroupToCustomer?";
        public static final String URL_GROUPINFO = "https://203.0.113.10:8006/ws/jx/getGroupNotes?";
        //report url
        public static final String URL_WORKTEAMLIST = "https://203.0.113.10:8006/ws/jx/team_statistics/query_team_by_userid?";
        public static final String URL_WORKTEMPLATELIST = "https://203.0.113.10:8006/ws/jx/team_statistics/query_user_related_templates?";
        public static final String URL_WORKTEMPLATE = "https://203.0.113.10:8006/ws/jx/team_statistics/query_template_by_team?";
        public static final String URL_WORKTEMPLATESTATUS = "https://203.0.113.10:8006/ws/jx/team_statistics/template_setting?";
        public static final String URL_WORKTEMPLATEDEFAULT = "https://203.0.113.10:8006/ws/jx/team_statistics/query_default_template?";
        public static final String URL_WORKTEMPLATEEDIT = "https://203.0.113.10:8006/ws/jx/team_statistics/edit_template?";
        public static final String URL_WORKTEMPLATEADD = "https://203.0.113.10:8006/ws/jx/team_statistics/add_template?";
        public static final String URL_WORKTEMPLATEDELETE = "https://203.0.113.10:8006/ws/jx/team_statistics/del_template?";
        public static final String URL_WORKTEMPLATEAUTH = "https://203.0.113.10:8006/ws/jx/team_statistics/add_template_permission?";
        public static final String URL_WORKTEMPLATEAUTHLIST = "https://203.0.113.10:8006/ws/jx/team_statistics/query_team_member_by_template?";
        public static final String URL_WORKTEMPLATEDISAUTH = "https://203.0.113.10:8006/ws/jx/team_statistics/del_template_permission?";
        public static final String URL_WORKTEMPLATECOPY = "https://203.0.113.10:8006/ws/jx/team_statistics/copy_default_template?";
        public static final String URL_WORKTEMPLATEDETAIL = "https://203.0.113.10:8006/ws/jx/team_statistics/query_template_details?";
        /**
         * Unlike its neighbours, this string has no trailing '?'. Concatenating key=value pairs
         * directly onto it would join them to the path itself.
         */
        public static final String URL_TEMPLATEDETAILDEF = "https://203.0.113.10:8006/ws/jx/team_statistics/query_default_template_details";
        public static final String URL_RECORDWORDLIST = "https://203.0.113.10:8006/ws/jx/team_statistics/query_comment?";
        public static final String URL_RECORDWORDADD = "https://203.0.113.10:8006/ws/jx/team_statistics/add_comment?";
        public static final String URL_RECORDWORDDEL = "https://203.0.113.10:8006/ws/jx/team_statistics/del_comment?";
        public static final String URL_RECORDANSWER = "https://203.0.113.10:8006/ws/jx/team_statistics/query_answer?";
        public static final String URL_RECORDNEWADD = "https://203.0.113.10:8006/ws/jx/team_statistics/add_answer?";
        public static final String URL_RECORDANSWERDETAIL = "https://203.0.113.10:8006/ws/jx/team_statistics/query_answer_details?";
        public static final String URL_RECORDANSWERMEMBERS = "https://203.0.113.10:8006/ws/jx/team_statistics/query_report_details?";
        public static final String URL_RECORDTEAMREPORT = "https://203.0.113.10:8006/ws/jx/team_statistics/query_team_report?";
        public static final String URL_RECORDUSERREPORT = "https://203.0.113.10:8006/ws/jx/team_statistics/query_user_report?";
        public static final String URL_SUJICOMMENTLIST = "https://203.0.113.10:8006/ws/jx/getcommentlist?";
        public static final String URL_CONTACTMEMBERS = "https://203.0.113.10:8006/ws/jx/team_statistics/query_contact_report_details?";
    }
    /**
     * The request identifiers run from 2 to 27 with no gaps and no duplicates, and neither 0 nor 1
     * is used. Because Java requires distinct case constants, these values can all appear together
     * in one switch. A new code must take a value not already used, for example 28.
     */
    public interface CODE {
        public static final int REQUEST_CHECKVERSION = 2;
        public static final int REQUEST_MEMBERCOUNT = 3;
        public static final int REQUEST_NOTESUPDATE = 4;
        public static final int REQUEST_INCSYNCDATA = 5;
        public static final int REQUEST_ACTIONTAGSADD = 6;
        public static final int REQUEST_ACTIONTAGSLIST = 7;
        public static final int REQUEST_GROUPEDIT = 8;
        public static final int REQUEST_DELETERECORD = 9;
        public static final int REQUEST_SHAREHISTORY = 10;
        public static final int REQUEST_ARCHIVECUSTOMER = 11;
        public static final int REQUEST_ADDCUSTOMER = 12;
        public static final int REQUEST_UPDATECUSTOMER = 13;
        public static final int REQUEST_DELETENOTES = 14;
        public static final int REQUEST_DELETECUSTOMER = 15;
        /**
         * One code covers sticking a customer, while URL holds two endpoints for it: one to set
         * and one to remove.
         */
        public static final int REQUEST_CUSTOMERSTICK = 16;
        public static final int REQUEST_ICS = 17;
        public static final int REQUEST_LOGIN = 18;
        public static final int REQUEST_GROUPHOMEINFO = 19;
        public static final int REQUEST_TAGSADD = 20;
        public static final int REQUEST_TAGSEDIT = 21;
        public static final int REQUEST_TAGSDEL = 22;
        /**
         * One code for batch records, while URL holds separate batch move and batch copy
         * endpoints.
         */
        public static final int REQUEST_BATCHRECORD  = 23;
        public static final int REQUEST_REMIND  = 24;
        public static final int REQUEST_SIGNINADD  = 25;
        public static final int REQUEST_SIGNINLIST  = 26;
        ///发起组队
        public static final int REQUEST_TEANCREATE  = 27;
    }
    /**
     * Most of these strings come in DEV/PRO pairs that hold the same kind of value for two setups.
     * Code that picks one setup should take every pair's member from the same side so the values
     * stay consistent.
     */
    public interface VALUE {
        public static final String SIGNIN_SH_DEV = "nt";
        public static final String SIGNIN_SH_PRO = "notes";
        public static final String PLATFORM_ANDROID = "android";
        /**
         * TEAMCHECK_DEV begins with '&', so it only fits after a URL that already has a query: a
         * base ending in "?a=1" becomes "?a=1&env=dev". MYSELFHELP_DEV begins with '?', so it must
         * be the first query part of a URL that has none.
         */
        public static final String TEAMCHECK_DEV = "&env=dev";
        public static final String MYSELFHELP_DEV = "?env=dev";
        /**
         * Both prefixes end in an underscore, so a suffix appended directly stays separated:
         * DB_TITLE_DEV + "42" gives "melnodex_dev_42".
         */
        public static final String DB_TITLE_DEV = "melnodex_dev_";
        public static final String DB_TITLE_PRO = "melnodex_pro_";
        /**
         * Within each contacts or report pair, the two strings differ only in one path segment.
         * They use plain http, unlike the URL group, and end in '/' so a file name can be appended
         * without a separator.
         */
        public static final String CONTACTS_DEV = "http://pro.apps-host.example/devstatics/auv/";
        public static final String CONTACTS_PRO = "http://pro.apps-host.example/statics/auv/";
        public static final String REPORT_DEV = "http://pro.apps-host.example/devstatics/atv/";
        public static final String REPORT_PRO = "http://pro.apps-host.example/statics/atv/";
        /**
         * Each pair holds a different one-letter string for the two setups. Match them exactly,
         * case included.
         */
        public static final String SYSTEM_MSG_DEV = "t";
        public static final String SYSTEM_MSG_PRO = "f";
    }

    /**
     * These are string keys. A constant's name does not always match its value: INDEX holds
     * "tags_index", COM_PLATFORM holds "platform", and two constants share "customer_relation_id".
     * Rely on the value, not the name, when matching data. Inside KEY, the simple name URL means
     * the String field declared below, because a variable takes precedence over a type of the same
     * name.
     */
    public interface KEY {
        public static final String EMAILS = "emails";
        public static final String ID = "id";
        public static final String CARDS = "cards";
        public static final String CREATE_TIME = "create_time";
        public static final String CUSTOMERS = "customers";
        public static final String TEAM_ID = "team_id";
        public static final String TEAM_IDS = "team_ids";
        public static final String VISITING_CARD = "visiting_card";
        public static final String PHONES = "phones";
        public static final String ID_NUMBER = "id_number";
        public static final String AUDIO_URL = "audio_url";
        public static final String TEMPLATE_ID = "template_id";
        public static final String PHOTOS = "photos";
        public static final String AUDIO_LENGTH = "audio_length";
        public static final String CUSTOMER_PIC = "customer_pic";
        public static final String COMMENTS = "comments";
        public static final String IS_NEED_VALIDATE = "is_need_validate";

        /**
         * RELATION_ID further down holds this same string, so the two constants are
         * interchangeable as keys.
         */
        public static final String CUSTOMER_RELATION_ID = "customer_relation_id";

        public static final String STATUS = "status";
        public static final String INSERT_TIME = "insert_time";
        public static final String MOBILE1 = "mobile1";
        public static final String MOBILE2 = "mobile2";
        public static final String SOURCE = "source";
        public static final String SOURCE_NAME = "source_name";
        public static final String IN_USERID = "in_userid";
        public static final String KEYWORDS = "keywords";
        public static final String REMARKS = "remarks";
        public static final String TITLE = "title";
        /**
         * MEMBERID has no underscore and MEMBER_ID has one. They are different keys, not aliases.
         */
        public static final String MEMBERID = "memberid";
        public static final String HEAD_URL = "head_url";
        public static final String MEMBER_ID = "member_id";
        public static final String PINYIN = "pinyin";
        public static final String SHORT_PINYIN = "short_pinyin";
        public static final String COM_PLATFORM = "platform";//平台信息（苹果还是安卓）
        public static final String TELS = "tels";//手机
        public static final String CARD_PIC = "card_pic";//名片图片字段
        public static final String DSTATUS = "dstatus";
        /**
         * This is the only value here with an upper-case letter. Copy it exactly.
         */
        public static final String MYUSERID = "myUserid";
        public static final String ICENTER = "icenter";
        public static final String SYSTIME = "systime";
        public static final String RL = "rl";
        public static final String IPROJECT = "iproject";
        public static final String ITYPE = "itype";
        /**
         * USERID and USER_ID are different strings, so data written under one is not found under
         * the other.
         */
        public static final String USERID = "userid";
        public static final String USER_ID = "user_id";
        public static final String LOCAL_ID = "local_id";
        /**
         * The name says index, but the stored key is "tags_index".
         */
        public static final String INDEX = "tags_index";
        public static final String PROPERTY = "property";
        public static final String LAST_TALK = "last_talk";
        public static final String FROM_JS = "from_js";
        public static final String PAGE_INDEX = "page_index";
        /**
         * PAGE_SIZE holds "page_size", while PAGESIZE further down holds "pagesize". These are two
         * distinct keys.
         */
        public static final String PAGE_SIZE = "page_size";
        public static final String COMPANY = "company";
        public static final String NOTES_ID = "notes_id";
        public static final String NOTES = "notes";
        public static final String OWN_TOWN = "own_town";
        public static final String PROPERTYS = "propertys";
        public static final String LABELS = "labels";
        public static final String ISCHECK = "ischeck";
        public static final String IDX = "idx";
        public static final String STICK_TIME = "stick_time";
        public static final String HX_UUID = "hx_uuid";
        /**
         * This field is the String "url", unrelated to the nested URL interface of endpoints. It
         * begins a group of keys that share the url prefix.
         */
        public static final String URL = "url";
        public static final String URL_TITLE = "url_title";
        public static final String URL_CONTENT = "url_content";
        public static final String URL_PATH = "url_path";
        public static final String URL_IMG = "url_img";
        public static final String REF = "ref";
        public static final String NAME = "name";
        public static final String REALNAME = "realname";
        public static final String EVENT_ID = "event_id";
        public static final String TARGET_USERID = "target_userid";
        public static final String RELEASE = "release";
        public static final String SHARE = "share";
        public static final String PASSWORD = "password";
        public static final String TOKEN = "token";
        public static final String AUDIT = "audit";
        public static final String SYNCTOKEN = "synctoken";
        public static final String NOTESID = "notesid";
        public static final String RECORDID = "recordid";
        /**
         * CUSTOMERID and CUSTOMER_ID hold different strings. The same split applies to NOTESID and
         * NOTES_ID.
         */
        public static final String CUSTOMERID = "customerid";
        public static final String RELATIONID = "relationid";
        public static final String EXTRA_DATA = "extra_data";
        public static final String FINISH = "finish";
        public static final String UPDATE_TIME = "update_time";
        public static final String UPLOAD_STATUS = "upload_status";
        public static final String DESCRIPTION = "description";
        public static final String RELATION_ID = "customer_relation_id";
        public static final String OPTION = "option";
        public static final String OPTIONS = "options";
        public static final String ADDRESS = "address";
        public static final String EMAIL  = "email";
        public static final String QQ = "qq";
        public static final String WEICHAT = "weichat";
        public static final String USERNAME = "username";
        public static final String OPCATEGORY = "opcategory";
        public static final String COMMENT_FLAG = "comment_flag";
        public static final String CHILD_NUM = "child_num";
        public static final String DELETE_TIME = "delete_time";
        public static final String PAGE = "page";
        public static final String POLICYS = "policys";
        public static final String GROUP_ID = "group_id";
        public static final String IS_MODIFY_PASSWORD = "is_modify_password";
        public static final String IS_LEADER = "is_leader";
        public static final String ISREAD = "isread";
        public static final String ISME ="isme";
        public static final String CONTENT_SIZE = "content_size";
        public static final String FILE_SIZE = "file_size";
        public static final String PICTURE_SIZE = "picture_size";
        public static final String REMARK = "remark";
        public static final String RECORD_GROUP_ID = "record_group_id";
        public static final String IS_TITLE = "is_title";
        public static final String TO_GROUP_ID = "to_group_id";
        public static final String CITY_CODE = "city_code";
        public static final String TYPE = "type";
        /**
         * DATATYPE and DATA_TYPE hold different strings, so they are not aliases of each other.
         */
        public static final String DATATYPE = "datatype";
        public static final String DEVICEDESC = "devicedesc";
        public static final String LOCAL_GROUP_ID = "local_group_id";
        public static final String LEADER_ID = "leader_id";
        public static final String PAGESIZE = "pagesize";
        public static final String SEX = "sex";
        public static final String D_USER_ID = "d_user_id";
        public static final String ORDER_TYPE = "order_type";
        public static final String LOCAL_NOTES_ID = "local_notes_id";
        public static final String LOCAL_CREATE_TIME = "local_create_time";
        public static final String LOCAL_UPDATE_TIME = "local_update_time";
        public static final String REMIND = "remind";
        public static final String REMIND_ID = "remind_id";
        public static final String REMIND_DATE = "remind_date";
        public static final String REMIND_TIME = "remind_time";
        public static final String REMIND_CYCLE = "remind_cycle";
        public static final String REPEAT_PERIOD = "repeat_period";
        public static final String NEXT_TIME = "next_time";
        public static final String IS_REMIND = "is_remind";
        public static final String DONE_NEXTTIME = "done_nexttime";
        public static final String SIGN_TIME = "sign_time";
        public static final String ATTENDANCE_NUM = "attendance_num";
        public static final String IS_SHARE = "is_share";
        public static final String IS_TAG_DYNAMIC = "is_tag_dynamic";
        public static final String DATA_TYPE = "data_type";
        public static final String QUESTION = "question";
        public static final String OFFLINE = "offline";
        public static final String NICKNAME = "nickname";
        public static final String QUESTIONS = "questions";
        public static final String ANSWER_ID = "answer_id";
        public static final String ARCHIVE_TIME = "archive_time";
        public static final String EXPIRATION_TIME = "expiration_time";
        public static final String IS_PROMOTE = "is_promote";
        public static final String CONTACT = "contact";
        public static final String CIPHER = "cipher";
        public static final String LOCAL_REMIND_ID = "local_remind_id";
        public static final String ILOCK = "ilock";
        public static final String TEAM_MEMBER_ID = "team_member_id";
        public static final String POLICY_TYPE = "policy_type";
        public static final String POLICY_NAME = "policy_name";
        public static final String MARRIED = "married";
        public static final String FAMILY = "family";
        public static final String SOURCE_USERID = "source_userid";
        public static final String POSITION = "position";
        public static final String HOME_ADDRESS = "home_address";
        public static final String IS_BOLDFACE = "is_boldface";
        public static final String OFFICE_ADDRESS = "office_address";
        public static final String TEAM_AUDIT = "team_audit";
        public static final String TEAM_NAME = "team_name";
        public static final String TEAM_REMARK = "team_remark";
        public static final String BIRTHDAY = "birthday";
        public static final String SYSTEM_MSG_NEW = "system_msg_new";
        public static final String MARRIED_REMARK = "married_remark";
        public static final String FAMILYS = "familys";
        public static final String DEFAULTER = "defaulter";
        public static final String PARENT = "parent";
        public static final String PID = "pid";
        public static final String OFFICE_AREA = "office_area";
        public static final String HOME_AREA = "home_area";
        public static final String IS_CHILD = "is_child";
        public static final String IS_PARENT = "is_parent";
        public static final String INTRODUCER = "introducer";
        public static final String MSG_ID = "msg_id";
        public static final String MCNT = "mcnt";
        public static final String REMIND_WAY = "remind_way";
        public static final String IDS = "ids";
        public static final String DATE = "date";
        public static final String DEFAULT_NUM = "default_num";
        public static final String PEOPLE_NUM = "people_num";
        public static final String SALARY = "salary";
        public static final String CUSTOMER_ID = "customer_id";
        /**
         * USER_NAME holds "user_name" and USERNAME holds "username". These are separate keys.
         */
        public static final String USER_NAME = "user_name";
    }

}
