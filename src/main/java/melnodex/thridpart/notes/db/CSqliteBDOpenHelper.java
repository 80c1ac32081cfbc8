/*
 * Opens a per-account SQLite database and builds a schema of fourteen tables: users, sync time,
 * note groups, notes, customers with their family, policy, property and relation rows, archives,
 * labels, reminders, arrival names and answer records. Table names are public constants with a
 * numeric suffix, so queries elsewhere can address them by constant. onCreate creates each table
 * only if it is absent. It then drops tables under older suffixed names.
 */
package melnodex.thridpart.notes.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import melnodex.app.AppContext;

/**
 * The constructor only fixes the file name and version passed to BaseSqliteDBOpenHelper; the
 * schema is built in onCreate.
 */
public class CSqliteBDOpenHelper extends BaseSqliteDBOpenHelper {
    /**
     * The numeric suffix is part of the table name itself. onCreate drops older suffixes such as
     * table_user_8 by literal name, so a renamed constant and that drop list must be kept in step.
     */
    final public static String TABLE_USER = "table_user_9";
    final public static String TABLE_NOTES = "table_notes_8";
    final public static String TABLE_GROUPS = "table_groups_8";
    public static final String TABLE_CUSTOMERS = "table_customers_8";
    public static final String TABLE_FAMILY = "table_family_8";
    public static final String TABLE_POLICYS = "table_policys_8";
    public static final String TABLE_PROPERTY = "table_property_8";
    public static final String TABLE_RELATION = "table_relation_8";
    public static final String TABLE_ARCHIVE = "table_archive_8";//归档数据
    public static final String TABLE_LABELS = "table_labels_8";//标签列表
    public static final String TABLE_REMIND = "table_remind_3";//提醒列表
    final public static String TABLE_SYSTIME = "table_systime_18";
    final public static String TABLE_ARRIVING = "table_arriving_1";
    final public static String TABLE_RECORDS = "table_records_1";

    /**
     * Passed to the base helper together with the file name. Each table's suffix is independent of
     * this number: users use 9 and systime 18 while the version is 8.
     */
    final public static int DB_VERSION = 8;

    /**
     * The file name is the app's DB title joined to the account, with .db appended, so each
     * account gets its own file. With a title of notes_ and an account of 42, the file is
     * notes_42.db. A null account concatenates as the text null.
     */
    public CSqliteBDOpenHelper(Context context, String accunt) {
        super(context, AppContext.getInstance().getDBTitle() + accunt + ".db", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes each statement do nothing for a table that is already present, and
        // that table's rows stay as they are. Every user column is text, and id is UNIQUE, so two
        // user rows cannot share one id.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_USER +
                "(id text UNIQUE" +
                ",username text" +
                ",realname text" +
                ",password text" +
                ",nickname text" +
                ",hx_uuid text" +
                ",leader_id text" +
                ",email text" +
                ",mobile1 text" +
                ",mobile2 text" +
                ",weichat text" +
                ",qq text" +
                ",company text" +
                ",position text" +
                ",is_leader text" +
                ",head_url text" +
                ",sex text" +
                ",share text" +
                ",is_remind text" +
                ",cipher text" +
                ",city_code text" +
                ",birthday text" +
                ",mcnt text" +
                ",is_tag_dynamic text" +
                ",is_need_validate text" +
                ",is_modify_password text" +
                ",synctoken text" +
                ",system_msg_new text" +
                ",update_time text" +
                ",local_update_time text);");

        // There is one row per user: userid is UNIQUE, so a second row for the same user conflicts
        // with the first.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SYSTIME +
                "(userid text UNIQUE" +
                ",systime text);");

        // SQLite assigns local_id for every row. The server id is UNIQUE but may be NULL, and
        // SQLite treats NULLs as distinct under UNIQUE, so many groups can wait without a server
        // id at the same time.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_GROUPS + "(local_id integer primary key autoincrement" +
                ",id text UNIQUE" +
                ",type text" +
                ",name text" +  //如果是个人笔记，name存的是标签id
                ",userid text" +
                ",customerid text" +//个人笔记如果要到客户手机，则存客户id
                ",create_time text" +
                ",update_time text" +
                ",archive_time text" +
                ",upload_status text" +
                ",is_share text" +
                ",local_create_time text" +
                ",local_update_time text);");

        // Notes link to their group both by the server group_id and by local_group_id, so a note
        // can point at a group that has no server id yet. Reminders are referenced the same way,
        // through remind_id and local_remind_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NOTES + "(local_id integer primary key autoincrement" +
                ",id text UNIQUE" +
                ",group_id text" +
                ",local_group_id text" +
                ",userid text" +
                ",upload_status text" +
                ",status text" +
                ",dstatus text" +    //判断是0网络语音和图片还是801按钮
                ",data_type text" +
                ",notes text" +
                ",photos text" +
                ",picture_size text" +
                ",audio_url text" +
                ",audio_length text" +
                ",rl text" +
                ",remind_time text" +
                ",done_nexttime text" +
                ",is_boldface text" +
                ",is_title text" +
                ",url_title text" +
                ",url_img text" +
                ",url_path text" +
                ",idx text" +
                ",insert_time text" +
                ",ilock text" +
                ",icenter text" +
                ",iproject text" +
                ",content_size text" +
                ",remind_id text" +
                ",local_remind_id text" +
                ",customer_id text" +
                ",create_time text" +
                ",update_time text" +
                ",local_create_time text" +
                ",local_update_time text);");

        // Unlike groups and notes, customers have no local_id column; the UNIQUE text id is their
        // only key.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CUSTOMERS + "(id text UNIQUE" +
                ",name text" +
                ",pinyin text" +
                ",short_pinyin text" +
                ",userid text" +
                ",itype text" +    //0 联系人; 100 接入; 200 未接入; 800 公户
                ",home_address text" +
                ",home_area text" +
                ",office_address text" +
                ",office_area text" +
                ",email text" +
                ",head_url text" +
                ",tels text" +   //手机号
                ",status text" +   //('状态 0 离职 1 在职', )
                ",sex text" +    //('性别', 1 男 2 女 0 未知)
                ",birthday text" +
                ",id_number text" +   //('证件号码', )
                ",dstatus text" +  //Search 搜索推荐、History 已搜索推荐)')
                ",labels text" +
                ",salary text" +
                ",position text" +
                ",company text" +
                ",own_town text" +
                ",married text" +
                ",married_remark text" +
                ",is_child text" +
                ",child_num text" +
                ",is_parent text" +
                ",comments text" +
                ",source text" +
                ",source_userid text" +
                ",source_name text" +
                ",isread text" +
                ",introducer text" +
                ",last_talk text" +
                ",is_promote text" +
                ",customer_pic text" +
                ",card_pic text" +    //('照片', )   有数据在对象数组里
                ",cards text" +//[缺 名片，家庭，资产，保单，关系]('名片', )    有数据在对象数组里
                ",address text" +  //('地址列表', )    有数据在对象数组里
                ",phones text" +  //('电话列表', )    有数据在对象数组里
                ",emails text" +  //('Email列表', )    有数据在对象数组里
                ",stick_time text" +
                ",create_time text" +
                ",update_time text);");

        // Family, policy, property and relation rows have no UNIQUE or primary key constraint, so
        // nothing here stops duplicate rows for one id. Each row ties back to a customer through
        // customerid.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FAMILY + "(id text" +
                ",name text" +
                ",data_type text" +    //数据类型（1 父亲 2 母亲 3 迫偶 4 子女 5 其他 6 直接上级 7 直接下级 8 间接上级 9 间接下级 10 关系上级 11 关系下级)
                ",birthday text" +
                ",id_number text" +
                ",customerid text);");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_POLICYS + "(id text" +
                ",customerid text" +
                ",policy_name text" +
                ",policy_type text" +
                ",repeat_period text" +
                ",remind text" +
                ",is_remind text" +
                ",event_id text" +
                ",expiration_time text);");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PROPERTY + "(id text" +      //('ID', )    对应的表是 asm_property_tododuo
                ",data_type text" +  // item 项目（例 高尔夫卡, 柴火, IBM股票等), type 类型（例 证券，卡片，其他等) 这里是类型; amount 金额（例 100,000, 70,000, 236 等）
                ",customerid text" +
                ",remark text);");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_RELATION + "(id text" +   //('ID', )    对应的表是 asm_customer_tododuo
                ",customerid text" +   //('ID', )    对应的表是 asm_customer_tododuo
                ",customer_relation_id text);");

        // The UNIQUE id allows one archive row per id.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ARCHIVE + "(id text UNIQUE" +
                ",userid text" +
                ",archive_time text);");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LABELS + "(id text UNIQUE" +
                ",name text" +   //此处的name是标签名称
                ",tags_index text" +
                ",create_time text" +
                ",delete_time text);");

        // Reminders follow the same pattern as groups and notes: an autoincrement local_id, a
        // UNIQUE server id, and upload_status beside them.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_REMIND + "(local_id integer primary key autoincrement" +
                ",id text UNIQUE" +
                ",title text" +
                ",description text" +
                ",customer_id text" +
                ",idx text" +
                ",remind_date text" +
                ",remind_time text" +
                ",remind_way text" +
                ",remind_cycle text" +
                ",finish text" +
                ",upload_status text" +
                ",create_time text" +
                ",update_time text);");

        // Here name, not an id, is the UNIQUE key, so each name has at most one row with its
        // update_time.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ARRIVING + "(local_id integer primary key autoincrement" +
                ",name text UNIQUE" +
                ",update_time text);");

        // answer_id is UNIQUE, so each answer has at most one record row.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_RECORDS + "(local_id integer primary key autoincrement" +
                ",answer_id text UNIQUE" +
                ",create_time text);");


        // These drops run after the creates and use IF EXISTS, so any table that is absent is
        // simply skipped. They cover systime suffixes 8 through 17, remind 1 and 2, user 8, and
        // table_template_1, which has no current constant.
        db.execSQL("DROP TABLE IF EXISTS table_systime_8;");
        db.execSQL("DROP TABLE IF EXISTS table_systime_9;");
        db.execSQL("DROP TABLE IF EXISTS table_remind_1;");
        db.execSQL("DROP TABLE IF EXISTS table_systime_10;");
        db.execSQL("DROP TABLE IF EXISTS table_remind_2;");
        db.execSQL("DROP TABLE IF EXISTS table_systime_11;");
        db.execSQL("DROP TABLE IF EXISTS table_systime_12;");
        db.execSQL("DROP TABLE IF EXISTS table_systime_13;");
        db.execSQL("DROP TABLE IF EXISTS table_template_1;");
        db.execSQL("DROP TABLE IF EXISTS table_systime_14;");
        db.execSQL("DROP TABLE IF EXISTS table_user_8;");
        db.execSQL("DROP TABLE IF EXISTS table_systime_15;");
        db.execSQL("DROP TABLE IF EXISTS table_systime_16;");
        db.execSQL("DROP TABLE IF EXISTS table_systime_17;");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
