/*
 * Holds the customer half of one incremental sync as two independent parts: a list of full
 * customer records and a single String for deletions. No constructor sets either part, so each
 * getter returns null until its setter has been called, and callers must handle null as well as an
 * empty list. The nested CCustomerInfo is also the type CJixinSearch carries for a type 2 match,
 * so adding or renaming one of its fields changes both the sync data and the search results.
 */
package melnodex.thridpart.notes.bean;

import java.util.List;

/**
 * Customers of one incremental sync: the updated ones as a list, deletions as one String.
 */
public class CIncSyncCustomers {
    /**
     * The setter stores the given list and the getter hands back that same reference, so any
     * change a caller makes to the returned list shows up in this object.
     */
    private List<CCustomerInfo> update;
    /**
     * Deletions come as one String rather than a list, and this class does no splitting or parsing
     * of it, so any reader has to take it apart.
     */
    private String delete;

    public List<CCustomerInfo> getUpdate() {
        return update;
    }

    public void setUpdate(List<CCustomerInfo> update) {
        this.update = update;
    }

    public String getDelete() {
        return delete;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    /**
     * One customer, as the server sends it and table_customers keeps it.
     */
    public static class CCustomerInfo {
        /**
         * All sixteen fields are Strings, including the times, status and sex, so any numeric or
         * date meaning has to be parsed by the caller.
         */
        private String id;
        private String user_id;
        private String name;
        /**
         * Nothing here derives pinyin or short_pinyin from name, so whoever sets name must set
         * both of these too, or they fall out of step.
         */
        private String pinyin;
        private String short_pinyin;
        private String itype;
        /**
         * One String even though the name is plural; no splitting into several numbers happens in
         * this class.
         */
        private String tels;
        private String company;
        private String position;
        private String head_url;
        private String email;
        private String sex;
        private String status;
        private String stick_time;
        private String create_time;
        private String update_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public String getShort_pinyin() {
            return short_pinyin;
        }

        public void setShort_pinyin(String short_pinyin) {
            this.short_pinyin = short_pinyin;
        }

        public String getItype() {
            return itype;
        }

        public void setItype(String itype) {
            this.itype = itype;
        }

        public String getTels() {
            return tels;
        }

        public void setTels(String tels) {
            this.tels = tels;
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

        public String getHead_url() {
            return head_url;
        }

        public void setHead_url(String head_url) {
            this.head_url = head_url;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStick_time() {
            return stick_time;
        }

        public void setStick_time(String stick_time) {
            this.stick_time = stick_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}
