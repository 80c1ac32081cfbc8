/*
 * Carries the signed-in user's profile as plain String fields with getters and setters and no
 * logic. IDBSqliteImpl stores it by turning it into JSON with Gson, so each field name is both the
 * column it lands in and the key Gson matches. The one exception is share, which goes to is_share
 * when the user table has no share column. Renaming a field therefore changes where it is stored
 * and which reply key fills it. Every field is a String, so each set value is written as text and
 * each null one is left out of the row.
 */
package melnodex.thridpart.notes.bean;

/**
 * The signed-in user, as the server sends it and table_user keeps it.
 */
public class CUserInfo {
    /**
     * Key for IDBSqliteImpl.queryUser, which selects the row with id=? on this value.
     */
    private String id;
    private String username;
    private String realname;
    /**
     * Written to the user table whenever it is set, as values() drops no field by name, only
     * fields the table lacks.
     */
    private String password;
    private String nickname;
    private String hx_uuid;
    private String leader_id;
    private String email;
    private String mobile1;
    private String mobile2;
    private String weichat;
    private String qq;
    private String company;
    private String position;
    private String is_leader;
    private String head_url;
    private String sex;
    /**
     * RENAMES maps this to is_share. When reading, beans() copies is_share back into this field if
     * the table has no share column.
     */
    private String share;
    private String is_remind;
    private String cipher;
    private String city_code;
    private String birthday;
    private String mcnt;
    private String is_tag_dynamic;
    private String is_need_validate;
    private String is_modify_password;
    private String synctoken;
    private String system_msg_new;
    private String update_time;
    private String local_update_time;

    public String getId() {
        return id;
    }

    /**
     * A field left null here is left out of replaceUser's row values, so after an SQLite REPLACE
     * of an existing row that column takes its default, not its old value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHx_uuid() {
        return hx_uuid;
    }

    public void setHx_uuid(String hx_uuid) {
        this.hx_uuid = hx_uuid;
    }

    public String getLeader_id() {
        return leader_id;
    }

    public void setLeader_id(String leader_id) {
        this.leader_id = leader_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile1() {
        return mobile1;
    }

    public void setMobile1(String mobile1) {
        this.mobile1 = mobile1;
    }

    public String getMobile2() {
        return mobile2;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }

    public String getWeichat() {
        return weichat;
    }

    public void setWeichat(String weichat) {
        this.weichat = weichat;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getIs_leader() {
        return is_leader;
    }

    public void setIs_leader(String is_leader) {
        this.is_leader = is_leader;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getIs_remind() {
        return is_remind;
    }

    public void setIs_remind(String is_remind) {
        this.is_remind = is_remind;
    }

    public String getCipher() {
        return cipher;
    }

    public void setCipher(String cipher) {
        this.cipher = cipher;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMcnt() {
        return mcnt;
    }

    public void setMcnt(String mcnt) {
        this.mcnt = mcnt;
    }

    public String getIs_tag_dynamic() {
        return is_tag_dynamic;
    }

    public void setIs_tag_dynamic(String is_tag_dynamic) {
        this.is_tag_dynamic = is_tag_dynamic;
    }

    public String getIs_need_validate() {
        return is_need_validate;
    }

    public void setIs_need_validate(String is_need_validate) {
        this.is_need_validate = is_need_validate;
    }

    public String getIs_modify_password() {
        return is_modify_password;
    }

    public void setIs_modify_password(String is_modify_password) {
        this.is_modify_password = is_modify_password;
    }

    public String getSynctoken() {
        return synctoken;
    }

    public void setSynctoken(String synctoken) {
        this.synctoken = synctoken;
    }

    public String getSystem_msg_new() {
        return system_msg_new;
    }

    public void setSystem_msg_new(String system_msg_new) {
        this.system_msg_new = system_msg_new;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getLocal_update_time() {
        return local_update_time;
    }

    public void setLocal_update_time(String local_update_time) {
        this.local_update_time = local_update_time;
    }
}
