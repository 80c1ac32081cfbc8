package melnodex.thridpart.notes.bean;

import com.hyphenate.chat.EMConversation;

/**
 * One row of the message tab: a team message from the server (data_type 1, 2 or 4), or a chat
 * conversation (data_type "100").
 */
public class CTeamMsgInfo {
    private String data_type;
    private String type_name;
    private String title;
    private String msgcnt;
    private transient EMConversation conversation;

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getTitle() {
        return title;
    }

    public String getMsgcnt() {
        return msgcnt;
    }

    public EMConversation getConversation() {
        return conversation;
    }

    public void setConversation(EMConversation conversation) {
        this.conversation = conversation;
    }
}
