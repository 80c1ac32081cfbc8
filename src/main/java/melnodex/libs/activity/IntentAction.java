/*
 * Holds the text and number constants that screens in the program share. One nested interface
 * holds action strings; the other holds extra-key names plus small int and String codes. Every
 * field of an interface is implicitly public, static and final, so these are compile-time
 * constants that callers copy into their own class files, and changing a value means rebuilding
 * every module that reads it. There is no state and there are no methods. Correct use depends on
 * sender and reader naming the same constant, and on values staying distinct within each family.
 */
package melnodex.libs.activity;

/**
 * Activity操作Action集合定义
 */
public interface IntentAction{

    /**
     * Most values are a feature-specific package prefix followed by a class-style name. The
     * prefixes are activity.action, team.structure.action, team.statistics.action, pay.action,
     * team.easeui.action, loader.album.action, team.message.action, team.signin.action and
     * remind.action, so the prefix shows which area a value belongs to.
     */
    public interface ACTION{

        /**
         * ACTION_MAIN and ACTION_HOMETAB hold identical text, so an equality check against either
         * one is true for both and the two cannot be told apart by value.
         */
        String ACTION_MAIN = "melnodex.libs.activity.action.HomeTabActivity";

        String ACTION_MELNODEX = "melnodex.libs.activity.action.MelnodexActivity";

        /**
         * This has the same value as ACTION_MAIN; editing only one of the pair makes them diverge,
         * and code that relies on them being equal would then see two different values.
         */
        String ACTION_HOMETAB = "melnodex.libs.activity.action.HomeTabActivity";

        String ACTION_LOGIN = "melnodex.libs.activity.action.LoginActivity";

        String ACTION_REGIST = "melnodex.libs.activity.action.RegistActivity";

        String ACTION_REGISTCODE = "melnodex.libs.activity.action.RegistCodeActivity";
        String ACTION_REGISTPASSWORD = "melnodex.libs.activity.action.RegistPasswordActivity";
        String ACTION_REGISTUSERINFO = "melnodex.libs.activity.action.RegistUserinfoActivity";

        String ACTION_SHOWCARDS = "melnodex.libs.activity.action.ShowCardsActivity";

        String ACTION_FORGETPASSWORD = "melnodex.libs.activity.action.ForgetPasswordActivity";

        /////////////////////////////////////////////////////////////////////////////////////////////////////////////
        //消息内板块
        String ACTION_REMINDLIST = "melnodex.libs.activity.action.RemindListActivity";
        /**
         * The remind values differ only in the suffix after melnodex.libs.activity.action., so
         * comparisons must use the whole string and not the shared prefix.
         */
        String ACTION_REMINDEDIT = "melnodex.libs.activity.action.RemindEditActivity";
        String ACTION_REMINDGROUP = "melnodex.libs.activity.action.RemindGroupActivity";
        String ACTION_REMINDGROUPSEARCH = "melnodex.libs.activity.action.RemindGroupSearchActivity";
        String ACTION_REMINDDATE = "melnodex.libs.activity.action.RemindDateActivity";
        String ACTION_REMINDSEARCH = "melnodex.libs.activity.action.RemindSearchActivity";
        //通讯录
        String ACTION_CONTACTS = "melnodex.libs.activity.action.ContactsActivity";
        //客户板块
        String ACTION_CUSTOMERSELECT = "melnodex.libs.activity.action.CustomerSelectActivity";
        String ACTION_CUSTOMERDETAIL = "melnodex.libs.activity.action.CustomerDetailActivity";
        String ACTION_CUSTOMEREDIT = "melnodex.libs.activity.action.CustomerEditActivity";

        String ACTION_CUSTOMERPOLICYS = "melnodex.libs.activity.action.CustomerPolicysActivity";
        String ACTION_JIXINSEARCH = "melnodex.libs.activity.action.JixinSearchActivity";
        //我的板块
        String ACTION_MYSELFEDITCITY = "melnodex.libs.activity.action.MySelfEditCityActivity";
        /**
         * ACTION_MYSELFEDITCITY above has MySelf in its value while these have Myself; comparison
         * is case-sensitive, so values must be copied exactly and not rebuilt from a pattern.
         */
        String ACTION_MYSELFEDITTEXT = "melnodex.libs.activity.action.MyselfEditTextActivity";
        String ACTION_MYSELFEDITSEX = "melnodex.libs.activity.action.MyselfEditSexActivity";
        String ACTION_MYSELFEDITUSER = "melnodex.libs.activity.action.MyselfEditUserActivity";
        String ACTION_MYSELFACCOUNT = "melnodex.libs.activity.action.MyselfAccountActivity";
        String ACTION_MYSELFSETTINGS = "melnodex.libs.activity.action.MyselfSettingsActivity";
        /**
         * ACTION_MYSELFPSW ends in MyselfPasswordActivity, so the suffix cannot be derived from
         * the constant name.
         */
        String ACTION_MYSELFPSW = "melnodex.libs.activity.action.MyselfPasswordActivity";
        String ACTION_MYSELFSETCARD = "melnodex.libs.activity.action.MyselfSetCardActivity";
        String ACTION_MYSELFABOUT = "melnodex.libs.activity.action.MyselfAboutActivity";

        //团队管理
        String ACTION_TEAMMAIN = "melnodex.libs.team.structure.action.StructureTeamMainActivity";
        /**
         * Team-structure values use melnodex.libs.team.structure.action instead of
         * melnodex.libs.activity.action, so a prefix test on the activity prefix does not match
         * any of them.
         */
        String ACTION_TEAMCREATE = "melnodex.libs.team.structure.action.StructureTeamCreateActivity";
        String ACTION_TEAMINPUT = "melnodex.libs.team.structure.action.StructureTeamInputActivity";
        String ACTION_TEAMLIST = "melnodex.libs.team.structure.action.StructureTeamsListActivity";
        String ACTION_TEAMTRANSFER = "melnodex.libs.team.structure.action.StructureTeamTransferActivity";
        String ACTION_TEAMCOMMIT = "melnodex.libs.team.structure.action.StructureTeamCommitActivity";
        String ACTION_TEAMINVITE = "melnodex.libs.team.structure.action.StructureTeamInviteActivity";
        String ACTION_TEAMMEMBERINFO = "melnodex.libs.team.structure.action.StructureTeamMemberInfoActivity";
        String ACTION_TEAMMEMBERLIST = "melnodex.libs.team.structure.action.StructureTeamMemberListActivity";
        /**
         * The name says SUBLIST but the value ends in StructureTeamSubActivity; the value, not the
         * name, is what gets compared.
         */
        String ACTION_TEAMSUBLIST = "melnodex.libs.team.structure.action.StructureTeamSubActivity";
        String ACTION_TEAMSUBNEW = "melnodex.libs.team.structure.action.StructureTeamSubNewActivity";
        String ACTION_STRUCTUREPHONEBOOK = "melnodex.libs.team.structure.action.StructurePhoneBookActivity";
        String ACTION_TEAMSCAN = "melnodex.libs.team.structure.action.StructureTeamScanActivity";
        String ACTION_TEAMMANAGE = "melnodex.libs.team.structure.action.StructureTeamManageActivity";
        String ACTION_STRUCTURESUPER = "melnodex.libs.team.structure.action.StructureSuperTeamActivity";
        /**
         * StructureSuperTeam1Activity does not begin with StructureSuperTeamActivity, the text of
         * ACTION_STRUCTURESUPER (after StructureSuperTeam the next characters are 1 and A), so
         * even a startsWith test never links these two.
         */
        String ACTION_STRUCTURESUPER1 = "melnodex.libs.team.structure.action.StructureSuperTeam1Activity";


        //模板--统计功能
        String ACTION_RECORDLIST = "melnodex.libs.team.statistics.action.StatisticsRecordListActivity";
        /**
         * Statistics values all use melnodex.libs.team.statistics.action, which is distinct from
         * the team.structure prefix even though both sit under melnodex.libs.team.
         */
        String ACTION_TEAMREPORT = "melnodex.libs.team.statistics.action.StatisticsTeamReportActivity";
        String ACTION_AMOUNTLLIST = "melnodex.libs.team.statistics.action.StatisticsAmountListActivity";
        String ACTION_AMOUNTDETAIL = "melnodex.libs.team.statistics.action.StatisticsAmountDetailActivity";
        String ACTION_ITEMDETAIL = "melnodex.libs.team.statistics.action.StatisticsItemDetailActivity";
        String ACTION_RECORDDETAIL = "melnodex.libs.team.statistics.action.StatisticsRecordDetailActivity";
        String ACTION_RECORDNEWADD = "melnodex.libs.team.statistics.action.StatisticsRecordNewAddActivity";
        String ACTION_RECORDGROUP = "melnodex.libs.team.statistics.action.StatisticsRecordGroupActivity";
        String ACTION_RECORDCUSTOMER = "melnodex.libs.team.statistics.action.StatisticsRecordCustomerActivity";
        String ACTION_RECORDCONTACT = "melnodex.libs.team.statistics.action.StatisticsRecordContactActivity";
        String ACTION_MODELDETAIL = "melnodex.libs.team.statistics.action.StatisticsModelDetailActivity";
        String ACTION_MODELSTATUS = "melnodex.libs.team.statistics.action.StatisticsModelStatusActivity";
        String ACTION_MODELCREATE = "melnodex.libs.team.statistics.action.StatisticsModelCreateActivity";
        String ACTION_MODELEDIT = "melnodex.libs.team.statistics.action.StatisticsModelEditActivity";
        String ACTION_MODELSUBTEAM = "melnodex.libs.team.statistics.action.StatisticsModelSubTeamActivity";
        String ACTION_MODELINPUT = "melnodex.libs.team.statistics.action.StatisticsModelInputActivity";
        String ACTION_MODELOPTIONEDIT = "melnodex.libs.team.statistics.action.StatisticsModelOptionEditActivity";
        String ACTION_MODELMANAGER = "melnodex.libs.team.statistics.action.StatisticsModelManagerActivity";
        String ACTION_MODELAUTH = "melnodex.libs.team.statistics.action.StatisticsModelAuthActivity";
        /**
         * Callers reach this value only as ATION_MODELDEFAULT; a text search for ACTION_ names
         * skips it.
         */
        String ATION_MODELDEFAULT = "melnodex.libs.team.statistics.action.StatisticsModelDefaultActivity";
        String ACTION_MODELADD = "melnodex.libs.team.statistics.action.StatisticsModelAddActivity";
        //组件--账户充值
        String ACTION_PAYTIME = "melnodex.libs.pay.action.PayChooseTypeActivity";
        /**
         * ACTION_PAYTIME maps to PayChooseTypeActivity and ACTION_PAYCHECK to PayResultActivity,
         * so neither constant name echoes its suffix.
         */
        String ACTION_PAYCHECK = "melnodex.libs.pay.action.PayResultActivity";


        String ACTION_USERHEADER = "melnodex.libs.activity.action.UserHeaderActivity";
        /**
         * ACTION_CALLPHONE and ACTION_SYNCTOKEN end in an upper-case token rather than a
         * class-style name ending in Activity, so no class name can be read off them by the
         * pattern their neighbours follow.
         */
        String ACTION_CALLPHONE = "melnodex.libs.activity.action.BOARDCAST_CALLPHONE";
        String ACTION_SYNCTOKEN = "melnodex.libs.activity.action.BOARDCAST_SYNCTOKEN";
        /**
         * ACTION_REMINDRECEIVER is the only value under melnodex.libs.remind.action, and its
         * suffix ends in Receiver, not Activity.
         */
        String ACTION_REMINDRECEIVER = "melnodex.libs.remind.action.RemindReceiver";

        //EaseUI板块
        String ACTION_EASECHAT = "melnodex.libs.team.easeui.action.EaseUIChatActivity";
        /**
         * EaseUI values share melnodex.libs.team.easeui.action, a prefix separate from the other
         * team groups.
         */
        String ACTION_EASEVIDEO = "melnodex.libs.team.easeui.action.EaseUIVideoActivity";
        String ACTION_EASEMAP = "melnodex.libs.team.easeui.action.EaseUIMapActivity";
        String ACTION_EASEBIGIMAGE = "melnodex.libs.team.easeui.action.EaseUIBigImageActivity";

        //我的客户板块
        String ACTION_TAGSLIST = "melnodex.libs.activity.action.TagsListActivity";
        String ACTION_TAGSEDIT = "melnodex.libs.activity.action.TagsEditActivity";
        String ACTION_TAGSORDER = "melnodex.libs.activity.action.TagsOrderActivity";
        //闪记小组板块
        String ACTION_GROUPEDIT = "melnodex.libs.activity.action.GroupEditActivity";
        String ACTION_SEARCHGROUP = "melnodex.libs.activity.action.SearchGroupActivity";
        //账户安全板块
        String ACTION_WATCHBIND = "melnodex.libs.activity.action.WatchBindActivity";
        //闪记拍摄板块
        String ACTION_CAMERA = "melnodex.libs.activity.action.CameraActivity";

        //系统内板块
        String ACTION_GROUPIMAGE = "melnodex.libs.activity.action.GroupImageActivity";
        /**
         * Album values use melnodex.libs.loader.album.action, unlike ACTION_GROUPIMAGE just above,
         * which uses activity.action under the same heading.
         */
        String ACTION_ALBUMFILE = "melnodex.libs.loader.album.action.AlbumFileActivity";
        String ACTION_ALBUMGRID = "melnodex.libs.loader.album.action.AlbumGridActivity";
        String ACTION_ALBUMBIGPIC = "melnodex.libs.loader.album.action.AlbumBigPicActivity";
        String ACTION_ALBUMBUCKET = "melnodex.libs.loader.album.action.AlbumBucketsActivity";

        //系统内板块
        String ACTION_URLLINK = "melnodex.libs.activity.action.UrlLinkActivity";
        String ACTION_IMAGEBIG = "melnodex.libs.activity.action.ImageBigActivity";
        String ACTION_BATCHPROCESS = "melnodex.libs.activity.action.BatchProcessActivity";
        String ACTION_PICTUREBIGGER = "melnodex.libs.activity.action.PictureBiggerActivity";

        String ACTION_WEBVIEW = "melnodex.libs.activity.action.WebViewActivity";
        String ACTION_TWOCODE = "melnodex.libs.activity.action.TwoCodeActivity";


        String ACTION_CUSTOMERCARD = "melnodex.libs.activity.action.CustomerCardActivity";
        String ACTION_ARCHIVECONTACTS = "melnodex.libs.activity.action.ArchiveContactsActivity";

        String ACTION_GROUPSETTING = "melnodex.libs.activity.action.GroupSettingsActivity";

        /**
         * Including ACTION_ARCHIVECONTACTS above, eight values have a suffix starting with
         * Archive, so a suffix test on Archive matches all eight.
         */
        String ACTION_ARCHIVE = "melnodex.libs.activity.action.ArchiveActivity";
        String ACTION_ARCHIVEGROUP = "melnodex.libs.activity.action.ArchiveGroupActivity";
        String ACTION_ARCHIVECREATE = "melnodex.libs.activity.action.ArchiveCreateActivity";
        String ACTION_ARCHIVESETTINGS = "melnodex.libs.activity.action.ArchiveSettingsActivity";
        String ACTION_ARCHIVESEARCH = "melnodex.libs.activity.action.ArchiveSearchActivity";
        String ACTION_ARCHIVEEDITNAME = "melnodex.libs.activity.action.ArchiveEditNameActivity";
        String ACTION_ARCHIVESEX = "melnodex.libs.activity.action.ArchiveSexActivity";

        //闪记板块
        String ACTION_SUJICREATE = "melnodex.libs.activity.action.SujiCreateActivity";
        String ACTION_SUJIONEKEY = "melnodex.libs.activity.action.SujiOnekeyActivity";
        String ACTION_SUJINOTES = "melnodex.libs.activity.action.SujiNotesActivity";
        String ACTION_NOTESFILE = "melnodex.libs.activity.action.SujiNotesFileActivity";
        String ACTION_SUJISTATISTIC = "melnodex.libs.activity.action.SujiNotesStatisticActivity";
        String ACTION_SUJIEDITTEXT = "melnodex.libs.activity.action.SujiEditTextActivity";
        /**
         * SujiEditTextActivityNew begins with the full text of ACTION_SUJIEDITTEXT, so a
         * startsWith check on that value matches both constants; only equals separates them.
         * ACTION_SUJIEDITTEXTLINK does not share that prefix.
         */
        String ACTION_SUJIEDITTEXTNEW = "melnodex.libs.activity.action.SujiEditTextActivityNew";
        String ACTION_SUJIEDITTEXTLINK = "melnodex.libs.activity.action.SujiEditTextLinkActivity";
        String ACTION_SUJILINKEDIT = "melnodex.libs.activity.action.SujiLinkEditActivity";
        String ACTION_SUJISHARE = "melnodex.libs.activity.action.SujiShareActivity";
        String ACTION_SUJICOMMENTLIST = "melnodex.libs.activity.action.SujiCommentListActivity";
        String ACTION_SUJIMODEL = "melnodex.libs.activity.action.SujiShareModelActivity";
        String ACTION_SUJIBURNTIME = "melnodex.libs.activity.action.SujiShareBurnTimeActivity";

        //消息内板块
        String ACTION_MSGTEAMMEMBER = "melnodex.libs.team.message.action.MessageTeamMemberActivity";
        /**
         * Message values use melnodex.libs.team.message.action, so they are not matched by the
         * activity.action prefix of the remind group, which has the same heading above.
         */
        String ACTION_MSGTEAMHELP = "melnodex.libs.team.message.action.MessageTeamHelpActivity";
        String ACTION_MSGRECORDHELP = "melnodex.libs.team.message.action.MessageRecordHelpActivity";
        String ACTION_MSGTEAMSUB = "melnodex.libs.team.message.action.MessageTeamSubActivity";
        String ACTION_MSGTEAMNEWHELP = "melnodex.libs.team.message.action.MessageTeamNewHelpActivity";
        String ACTION_MSGTEAMNEWDETAIL = "melnodex.libs.team.message.action.MessageTeamNewDetailActivity";

        //签到板块
        String ACTION_SIGNINLIST = "melnodex.libs.team.signin.action.SignInListActivity";
        /**
         * Sign-in values close ACTION and use melnodex.libs.team.signin.action.
         * SignInListMoreActivity does not begin with SignInListActivity.
         */
        String ACTION_SIGNINLISTMORE = "melnodex.libs.team.signin.action.SignInListMoreActivity";
        String ACTION_SIGNINTODAY = "melnodex.libs.team.signin.action.SignInTodayActivity";
        String ACTION_SIGNINEDITNAME = "melnodex.libs.team.signin.action.SignInEditNameActivity";
        String ACTION_SIGNINEDITTEXT = "melnodex.libs.team.signin.action.SignInEditTextActivity";
        String ACTION_SIGNINDETAIL = "melnodex.libs.team.signin.action.SignInDetailActivity";
    }

    public interface EXTRA{

        /**
         * Drag codes run 0 through 6 with no gaps, so they can index a seven-slot array or act as
         * switch case labels. New codes must stay distinct, because two equal constants as labels
         * in one switch do not compile.
         */
        int DRAG_NODO = 0;
        int DRAG_OUTTIME = 1;
        int DRAG_TODAY = 2;
        int DRAG_7DAY = 3;
        int DRAG_FURTHER = 4;
        int DRAG_NODATE = 5;
        int DRAG_DONE = 6;

        /**
         * DRAG_TITLE and DRAG_CONTENT reuse 0 and 1, the same numbers as DRAG_NODO and
         * DRAG_OUTTIME. An int holding 0 cannot say which set it came from, and DRAG_TITLE and
         * DRAG_NODO cannot be case labels in the same switch.
         */
        int DRAG_TITLE = 0;
        int DRAG_CONTENT = 1;
        //////////////////////////////////////////////
        //键盘控制：无、键盘、自带语音、相册、拍摄、第三方语音、表情
        int INPUT_DEFAULT = 0;
        /**
         * Input modes run 0 through 10. INPUT_DEFAULT is 0, the value an unset int field or a new
         * int array slot already holds in Java.
         */
        int INPUT_KEYBOARD = 1;
        int INPUT_AUDIO = 2;
        int INPUT_ALBUM = 3;
        int INPUT_CAMERA = 4;
        /**
         * INPUT_AUDIO1 (5) and INPUT_RECORD (8) are deprecated but still take their numbers; a new
         * mode given 5 or 8 would be equal to them and indistinguishable at run time.
         */
        @Deprecated
        int INPUT_AUDIO1 = 5;
        int INPUT_EMOJI = 6;
        //合集
        int INPUT_ADD = 7;
        //群录
        @Deprecated
        int INPUT_RECORD = 8;
        //更多
        int INPUT_MORE = 9;
        //关闭
        int INPUT_CLOSE = 10;

        //发送消息类型
        String TYPE_NAME = "100";

        /**
         * Message types are Strings, not ints. Compare them with equals, since text read from
         * elsewhere is generally a different object from the constant. As text, "10" sorts before
         * "2", so ordering by these values is not numeric order.
         */
        String TYPE_PICTEXT = "1";
        String TYPE_PIC = "2";
        String TYPE_TEXT = "3";
        String TYPE_AUDIO = "4";
        String TYPE_ACTION = "5";
        String TYPE_LINK = "6";
        String TYPE_REMIND = "7";
        String TYPE_FILE = "8";
        /**
         * A startsWith check on "1" would match TYPE_PICTEXT, TYPE_OCR, TYPE_LINKWEB and
         * TYPE_NAME, so only whole-string equality picks out one type.
         */
        String TYPE_OCR = "10";
        String TYPE_LINKWEB = "11";


        //文件上传发送状态
        String UPLOAD_SUCCESS = "1";
        /**
         * Upload states "1", "2" and "3" are the same text as TYPE_PICTEXT, TYPE_PIC and
         * TYPE_TEXT. A bare "2" only has meaning together with the field it was read from.
         */
        String UPLOAD_FAILURE = "2";
        String UPLOAD_LOADING = "3";
        //待办闪记状态
        String FINISH_NODO = "0";
        /**
         * FINISH_DONE is "1", the same text as UPLOAD_SUCCESS and TYPE_PICTEXT, so the field being
         * read decides which meaning applies.
         */
        String FINISH_DONE = "1";

        //界面跳转标识
        String IMAGEPATH = "imagePath";
        /**
         * From here on, values are key names, not codes, and sender and reader must name the same
         * constant: a key spelled differently on one side finds nothing. IMAGEPATH, IMAGEURL and
         * ISSEND use camel case (imagePath, imageUrl, isSend), while most keys below are lower
         * case with underscores, and key text is case-sensitive.
         */
        String IMAGEURL = "imageUrl";
        String ISSEND = "isSend";
        String SETTINGS_TYPE = "settings_type";

        /**
         * Each team key's value is its constant name in lower case; for example, TEAM_P_ID is
         * team_p_id. TEAM_OPTIONS below follows the same form.
         */
        String TEAM_INDEX = "team_index";
        String TEAM_TYPE = "team_type";
        String TEAM_P_ID = "team_p_id";
        String TEAM_C_ID = "team_c_id";
        String TEAM_OWNER_ID = "team_owner_id";
        String TEAM_COUNT = "team_count";
        String TEAM_ID = "team_id";
        String TEAM_NAME = "team_name";
        String TEAM_P_NAME = "team_p_name";
        String TEAM_C_NAME = "team_c_name";
        String TEAM_ACTION = "team_action";
        String TEAM_INFO = "team_info";
        String TEAM_QUESTION = "team_question";
        // 团队创建时选项
        String TEAM_OPTIONS = "team_options";

        //公共标识
        String RECORD = "record";
        /**
         * EXTRA.ACTION_CHAT is the key text chat and is not one of the ACTION interface's values,
         * despite its prefix; the nested interfaces are separate scopes.
         */
        String ACTION_CHAT = "chat";
        String ACTION_INVITE = "invite";
        String NOTIFICATION = "notification";
        String GROUP_CREATE = "group_create";

        //问答闪记
        String ANSWER_ID = "answer_id";

        //闪记类型
        String TEMPLATE_NAME = "template_name";
        String TEMPLATE_INFO = "template_info";
        String TEMPLATE_ID = "template_id";

        //录音标识
        String FILE_PATH = "file_path";
        String FILE_SIZE = "file_size";
        String FILE_NAME = "file_name";
        //相册系列标识
        String ALBUM_TYPE = "album_type";
        String ALBUM_FILE = "album_file";
        String ALBUM_BUCKET = "album_bucket";
        String ALBUM_POSITION = "album_position";
        String ALBUM_BACK = "album_back";

        String ALBUM_UPDATE = "album_update";
        //账户登录标识
        String LOGIN_FLAG = "login_flag";
        String LOGIN_INCSYN = "login_incsyn";

        //组件标识
        String REMIND_CODE = "remind_code";
        String REMIND_TIME = "remind_time";
        String REMIND_TYPE = "remind_type";
        String REMIND_DATE = "remind_date";
        String REMIND_TITLE = "remind_title";
        String REMIND_LOCALID = "remind_localid";

        //EaseUI标识
        String EASEUI_TYPE = "easeui_type";
        String EASEUI_NAME = "easeui_name";
        String EASEUI_CID = "easeui_cid";
        //选择框标识
        String SHARE_KEY = "share_key";
        String SHARE_ID = "share_id";
        String SHARE_TITLE = "share_title";

        //通讯录标识
        String ADDRESS = "address";

        //客户标识
        String TYPE_GROUP = "type_group";
        /**
         * TYPE_GROUP and TYPE_CUSTOMER are key names (type_group, type_customer), unlike the TYPE_
         * message codes above, whose values are digits; the shared prefix does not make them one
         * family.
         */
        String TYPE_CUSTOMER = "type_customer";

        //闪记小组标识
        String GROUP_NAME = "group_name";
        /**
         * With GROUP_CREATE in the shared block above, ten keys begin with group_, so a scan for
         * that prefix covers GROUP_CREATE too.
         */
        String GROUP_TYPE = "group_type";
        String GROUP_TEXT = "group_text";
        String GROUP_LOCAL = "group_local";
        String GROUP_SERVER = "group_server";
        String GROUP_SHARE = "group_share";
        String GROUP_CUSTOMER = "group_customer";
        String GROUP_SETTINGS = "group_settings";

        String GROUP_REMIND = "group_remind";

        String NOTES_ID = "notes_id";
        String TARGET_ID = "target_id";
        String TARGET_OWNER = "target_owner";
        String TARGET_NAME = "target_name";
        String TARGET_URL = "target_url";
        String TARGET_NICK = "target_nick";
        String NOTES_KEYWORDS = "notes_keywords";

        String ARCHIVE_REQUEST = "archive_request";
        String ARCHIVE_RESULT = "archive_result";
        String ARCHIVE_GROUPID = "archive_groupid";
        /**
         * The spelling CSTOMER is inside these values as well, so a reader must use these
         * constants, not a key typed by hand.
         */
        String ARCHIVE_CSTOMERID = "archive_cstomerid";
        String ARCHIVE_CSTOMERNAME = "archive_cstomername";
        String ARCHIVE_HEADERURL = "archive_headerurl";
        String ARCHIVE_CSTOMERSEX = "archive_cstomersex";
        String ARCHIVE_SETTINGS = "archive_settings";
        String ARCHIVE_FLAGS = "archive_flags";
        /**
         * CARDS_IMAGEURL is cards_imageurl, all lower case, and is a separate key from IMAGEURL,
         * whose text is imageUrl.
         */
        String CARDS_IMAGEURL = "cards_imageurl";

        String PAY_RESULT = "pay_result";

        String LATITUDE = "latitude";
        String LONGITUDE = "longitude";

        String VERIFY_PHONE = "verify_phone";
        String VERIFY_USERID = "verify_userid";
        String VERIFY_CODE = "verify_code";

        //组件标识
        String SEARCH_TYPE = "search_type";
        String SEARCH_WORDS = "search_words";

        //OCR名片识别，存储标识
        String OCR_CARD = "ocr_card";
        /**
         * The ocr_ group is OCR_CARD plus seven field keys (name, company, position, tel, email,
         * addr, remark), each the constant name in lower case.
         */
        String OCR_NAME = "ocr_name";
        String OCR_COMPANY = "ocr_company";
        String OCR_POSITION = "ocr_position";
        String OCR_TEL = "ocr_tel";
        String OCR_EMAIL = "ocr_email";
        String OCR_ADDR = "ocr_addr";
        String OCR_REMARK = "ocr_remark";

        String URL_PATH = "url_path";

        //链接与帮助标识
        String LINK_TYPE = "link_type";
        String HELP_TYPE = "help_type";
        String HELP_NAME = "help_name";
        String HELP_MODE = "help_mode";
        String HELP_JIXIN = "help_jixin";
        String HELP_URL = "help_url";

        //键盘输入框输入数据类型
        String INPUT_TYPE = "input_type";
        /**
         * INPUT_TYPE and INPUT_DATA are String keys, while the INPUT_ constants above are int mode
         * codes. Because their types differ, passing one where the other is expected fails to
         * compile rather than at run time.
         */
        String INPUT_DATA = "input_data";

        //闪记内容删除标识
        String SUJI_DELETE = "suji_delete";

        //EditText输入间隔时间的选择
        String TIME_TYPE = "time_type";

        //搜索闪记保存历史的标签
        String NOTES_TEXTUAL = "notes_textual";

        //闪记
        String BATCH_SERVER = "batch_server";
        String BATCH_GROUP = "batch_group";
        String BATCH_TYPE = "batch_type";

        //日历
        String CALENDAR_YEAR = "calendar_year";
        /**
         * These are only key names; they fix no range for the values, such as whether a month
         * counts from 0 or 1.
         */
        String CALENDAR_MONTH = "calendar_month";

        //绑定
        String WATCH_BIND = "watch_bind";
        //事项
        String PRE_TYPE = "pre_type";
        //标签
        String TAGS_ID = "tags_id";
        /**
         * A new key added here needs text that no other EXTRA key holds, since two keys with the
         * same text address the same entry and the later value replaces the earlier one.
         */
        String TAGS_NAME = "tags_name";
    }

}
