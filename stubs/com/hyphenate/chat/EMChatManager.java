/*
 * Stand-in for the Hyphenate chat SDK: the logged-in account's conversations, message sending,
 * attachment downloads and message listeners, over the in-memory ChatServer. Everything runs on
 * the calling thread; status callbacks are called before the call returns.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    void clearListeners() {
        listeners.clear();
    }

    /**
     * Conversations are in memory already, so there is nothing to load.
     */
    public void loadAllConversations() {
    }

    /**
     * The logged-in account's conversation with this id, created when missing and
     * createIfNotExists is true; null when nobody is logged in.
     */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type,
            boolean createIfNotExists) {
        String user = EMClient.getInstance().getCurrentUser();
        return user == null ? null : ChatServer.conversation(user, id, type, createIfNotExists);
    }

    /**
     * The logged-in account's conversations by id; empty when nobody is logged in.
     */
    public Map<String, EMConversation> getAllConversations() {
        String user = EMClient.getInstance().getCurrentUser();
        return user == null ? new LinkedHashMap<String, EMConversation>() : ChatServer.conversations(user);
    }

    /**
     * The logged-in account's message of this id, in any of its conversations, or null.
     */
    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.message(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /**
     * Sends the message from the logged-in account (status FAIL when nobody is logged in), and
     * tells its status callback. When the logged-in account is also a receiver, its listeners get
     * the received copy through onMessageReceived before this returns. Sending a failed message
     * again sends it once more.
     */
    public void sendMessage(EMMessage message) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            message.setStatus(EMMessage.Status.FAIL);
        } else {
            message.setFrom(user);
            EMMessage received = ChatServer.send(message).get(user);
            if (received != null) {
                onMessageReached(received);
            }
        }
        EMCallBack callback = message.statusCallback();
        if (callback != null) {
            if (message.status() == EMMessage.Status.SUCCESS) {
                callback.onSuccess();
            } else {
                callback.onError(EMClient.MESSAGE_SEND_FAILED, "Message send failed");
            }
        }
    }

    /**
     * A received message reaches the logged-in client: its attachment gets its local paths (and
     * the parts the client downloads by itself), then the listeners hear of it.
     */
    void onMessageReached(EMMessage received) {
        reachClient(received);
        for (EMMessageListener listener : listeners) {
            List<EMMessage> list = new ArrayList<>();
            list.add(received);
            listener.onMessageReceived(list);
        }
    }

    /**
     * At login, the messages the account received while logged out reach the client.
     */
    void onLogin(String user) {
        for (EMConversation conversation : ChatServer.conversations(user).values()) {
            for (EMMessage message : conversation.getAllMessages()) {
                reachClient(message);
            }
        }
    }

    private void reachClient(EMMessage message) {
        if (message.direct() == EMMessage.Direct.RECEIVE && message.getBody() instanceof EMFileMessageBody) {
            EMFileMessageBody body = (EMFileMessageBody) message.getBody();
            if (body.getLocalUrl() == null) {
                body.onReachedClient();
            }
        }
    }

    /**
     * Sends the read receipt of a received message to its sender: the message is acked on both
     * sides. Fails when nobody is logged in.
     */
    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            throw new HyphenateException(EMClient.USER_NOT_LOGIN, "User is not logged in");
        }
        ChatServer.ackRead(user, to, messageId);
    }

    /**
     * Marks a received voice message as played.
     */
    public void setVoiceMessageListened(EMMessage message) {
        message.setListened(true);
    }

    /**
     * Downloads the message's attachment to its local path, then tells the message's status
     * callback: onSuccess, or onError when the server has no such file.
     */
    public void downloadAttachment(EMMessage message) {
        tellDownload(message, ((EMFileMessageBody) message.getBody()).download());
    }

    /**
     * Downloads the thumbnail of a picture message again, then tells the message's status
     * callback.
     */
    public void downloadThumbnail(EMMessage message) {
        tellDownload(message, ((EMImageMessageBody) message.getBody()).downloadThumbnail());
    }

    private void tellDownload(EMMessage message, boolean done) {
        EMCallBack callback = message.statusCallback();
        if (callback == null) {
            return;
        }
        if (done) {
            callback.onSuccess();
        } else {
            callback.onError(EMClient.FILE_DOWNLOAD_FAILED, "File download failed");
        }
    }
}
