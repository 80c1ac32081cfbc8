package melnodex.thridpart.notes.bean;

/**
 * A reader's comment on a shared group: who wrote it, its text and when.
 */
public class CCommentInfo {
    private String id;
    private String nickname;
    private String comment;
    private String create_time;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getComment() {
        return comment;
    }

    public String getCreate_time() {
        return create_time;
    }
}
