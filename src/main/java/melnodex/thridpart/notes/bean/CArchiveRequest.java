package melnodex.thridpart.notes.bean;

/**
 * Archives a note group to a customer: the group's server id, the customer's id and its type.
 */
public class CArchiveRequest {
    private String group_id;
    private String customer_id;
    private String itype;

    public String getGroupID() {
        return group_id;
    }

    public void setGroupID(String groupID) {
        this.group_id = groupID;
    }

    public String getCustomerID() {
        return customer_id;
    }

    public void setCustomerID(String customerID) {
        this.customer_id = customerID;
    }

    public String getIType() {
        return itype;
    }

    public void setIType(String itype) {
        this.itype = itype;
    }
}
