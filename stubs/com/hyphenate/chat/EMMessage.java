/*
 * Stand-in for the Hyphenate chat SDK: one chat message. The sender's message and the copy each
 * receiver gets share the message id; the copy starts unread.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private final String msgId;
    private String from;
    private final String to;
    private final long msgTime;
    private final Type type;
    private final EMMessageBody body;
    private ChatType chatType = ChatType.Chat;
    private final Map<String, Object> attributes = new HashMap<>();
    private Status status = Status.CREATE;
    private boolean unread;

    private EMMessage(String msgId, String from, String to, long msgTime, Type type, EMMessageBody body) {
        this.msgId = msgId;
        this.from = from;
        this.to = to;
        this.msgTime = msgTime;
        this.type = type;
        this.body = body;
    }

    /**
     * A text message from the logged-in account to username (an account, or a group once
     * setChatType says so).
     */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(ChatServer.nextMsgId(), EMClient.getInstance().getCurrentUser(), username,
                System.currentTimeMillis(), Type.TXT, new EMTextMessageBody(content));
    }

    /**
     * The copy of this sent message that lands in a receiver's conversation.
     */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(msgId, from, to, msgTime, type, body);
        copy.chatType = chatType;
        copy.attributes.putAll(attributes);
        copy.status = Status.SUCCESS;
        copy.unread = true;
        return copy;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    /**
     * Returns the attribute when it was set as a boolean, otherwise defaultValue.
     */
    public boolean getBooleanAttribute(String attribute, boolean defaultValue) {
        Object value = attributes.get(attribute);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /**
     * A copy of all attributes by name.
     */
    public Map<String, Object> ext() {
        return new HashMap<>(attributes);
    }
}
