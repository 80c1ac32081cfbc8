package melnodex.thridpart.notes.bean;

/**
 * One search result: type 0 a group found by its name, 1 a group found by the text of one of its
 * notes (that text in notes), 2 a customer found by name.
 */
public class CJixinSearch {
    private int type;
    private CIncSyncGroups.CGroupsInfo groups;
    private CIncSyncCustomers.CCustomerInfo customer;
    private String notes;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CIncSyncGroups.CGroupsInfo getGroups() {
        return groups;
    }

    public void setGroups(CIncSyncGroups.CGroupsInfo groups) {
        this.groups = groups;
    }

    public CIncSyncCustomers.CCustomerInfo getCustomer() {
        return customer;
    }

    public void setCustomer(CIncSyncCustomers.CCustomerInfo customer) {
        this.customer = customer;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
