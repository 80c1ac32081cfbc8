package melnodex.thridpart.notes.bean;

/**
 * The extra data of a work template: its three switches, each "1" (on) or "0" (off).
 */
public class CWorkExtraData {
    private String remark;
    private String record_group_id;
    private String contact;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRecord_group_id() {
        return record_group_id;
    }

    public void setRecord_group_id(String record_group_id) {
        this.record_group_id = record_group_id;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
