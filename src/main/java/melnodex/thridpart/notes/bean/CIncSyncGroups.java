/*
 * Change set for groups in an incremental sync: lists of groups to insert and update, and a delete
 * value held as a single String. CGroupsInfo is one group record. Its fields are all strings
 * except the attached customer record and the list of note records, so counts, times and flags are
 * stored as text.
 */
package melnodex.thridpart.notes.bean;

import java.util.List;

public class CIncSyncGroups {

    private List<CGroupsInfo> insert;
    private List<CGroupsInfo> update;
    /**
     * Unlike insert and update, this is one String rather than a list of records.
     */
    private String          delete;

    public List<CGroupsInfo> getInsert() {
        return insert;
    }

    public void setInsert(List<CGroupsInfo> insert) {
        this.insert = insert;
    }

    public List<CGroupsInfo> getUpdate() {
        return update;
    }

    public void setUpdate(List<CGroupsInfo> update) {
        this.update = update;
    }

    public String getDelete() {
        return delete;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    /**
     * Field names keep the underscore style, while some accessors use camel case, so the two don't
     * always match by name.
     */
    public static class CGroupsInfo {

        private String  id;                     // 分组ID
        private String  user_id;                // 用户ID
        private String  type;                   // 数据类型
        private String  name;                   // 分组名称
        private String  error_msg;              // 错误信息
        /**
         * Kept apart from create_time and update_time, so the record holds both the device's own
         * times and the server's.
         */
        private String  local_create_time;      // 自己创建的时间
        private String  local_update_time;      // 自己修改的时间
        private String  archive_time;           // 归档时间
        private String  create_time;            // 创建时间
        private String  update_time;            // 更新时间
        private String  customer_id;            // 客户id
        private String  local_id;               // 初始分组用
        private String  systime;                // 服务器系统时间
        /**
         * The field and its accessors keep this spelling, so a search for "upload" will not find
         * them.
         */
        private String  uploda_status;          // 图片上传状态
        /**
         * Read and written through getEditNum and setEditNum, not names that match the field.
         */
        private String  edit_num;           // 便签总数-计算用
        private String  last_text;          // 便签内容-计算用
        private String  last_type;          // 分组最新便签的类型
        /**
         * A second count alongside edit_num, exposed as getNotes_number and setNotes_number.
         */
        private String  notes_number;       // 便签总数-计算用
        private String  share;              // 是否共享
        /**
         * A customer record from CIncSyncCustomers nested inside the group.
         */
        private CIncSyncCustomers.CCustomerInfo customerInfo;     // 客户详细信息
        /**
         * Holds CNotesInfo records, not plain image paths; the getter is plural and the setter
         * singular (setListImage).
         */
        private List<CIncSyncNotes.CNotesInfo> list_images;       // 图片与分组关联表
        private String  offline;                // 离线被删除标识

        public CGroupsInfo() {

        }

        /**
         * Sets only local_id and name; id, customer_id and the rest stay null until set.
         */
        public CGroupsInfo(String localId, String name) {
            local_id = localId;
            this.name = name;
        }

        /**
         * localId becomes local_id, and groupId becomes the server id.
         */
        public CGroupsInfo(String localId, String groupId, String groupName, String customerId) {
            local_id = localId;
            this.id = groupId;
            this.name = groupName;
            this.customer_id = customerId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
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

        public String getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public String getLocal_create_time() {
            return local_create_time;
        }

        public void setLocal_create_time(String local_create_time) {
            this.local_create_time = local_create_time;
        }

        public String getLocal_update_time() {
            return local_update_time;
        }

        public void setLocal_update_time(String local_update_time) {
            this.local_update_time = local_update_time;
        }

        public String getArchive_time() {
            return archive_time;
        }

        public void setArchive_time(String archive_time) {
            this.archive_time = archive_time;
        }

        public String getLocal_id() {
            return local_id;
        }

        public void setLocal_id(String local_id) {
            this.local_id = local_id;
        }

        /**
         * Accessors for edit_num in camel case.
         */
        public String getEditNum() {
            return edit_num;
        }

        public void setEditNum(String edit_num) {
            this.edit_num = edit_num;
        }

        public CIncSyncCustomers.CCustomerInfo getCustomerInfo() {
            return customerInfo;
        }

        public void setCustomerInfo(CIncSyncCustomers.CCustomerInfo customerInfo) {
            this.customerInfo = customerInfo;
        }

        /**
         * Accessors for last_text in camel case.
         */
        public String getLastText() {
            return last_text;
        }

        public void setLastText(String last_text) {
            this.last_text = last_text;
        }

        public List<CIncSyncNotes.CNotesInfo> getListImages() {
            return list_images;
        }

        /**
         * The singular name differs from getListImages.
         */
        public void setListImage(List<CIncSyncNotes.CNotesInfo> list_images) {
            this.list_images = list_images;
        }

        public String getSystime() {
            return systime;
        }

        public void setSystime(String systime) {
            this.systime = systime;
        }

        public String getUploda_status() {
            return uploda_status;
        }

        public void setUploda_status(String uploda_status) {
            this.uploda_status = uploda_status;
        }

        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }

        /**
         * The setter comes before its getter here, unlike the other pairs.
         */
        public void setLastType(String last_type) {
            this.last_type = last_type;
        }

        public String getLastType() {
            return this.last_type;
        }

        public String getNotes_number() {
            return notes_number;
        }

        public void setNotes_number(String notes_number) {
            this.notes_number = notes_number;
        }

        /**
         * Accessors keep the field's underscore name.
         */
        public String getError_msg() {
            return error_msg;
        }

        public void setError_msg(String error_msg) {
            this.error_msg = error_msg;
        }

        /**
         * Accessors for the offline flag, which is held as a String.
         */
        public String getOffline() {
            return offline;
        }

        public void setOffline(String offline) {
            this.offline = offline;
        }
    }
}
