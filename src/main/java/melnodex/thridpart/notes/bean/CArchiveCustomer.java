package melnodex.thridpart.notes.bean;

/**
 * What the server stored for an archived group: the group, its customer and the archive time.
 */
public class CArchiveCustomer {
    private String group_id;
    private String customer_id;
    private String archive_time;

    public String getGroup_id() {
        return group_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getArchive_time() {
        return archive_time;
    }
}
