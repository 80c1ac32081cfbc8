/*
 * Stand-in for the Hyphenate chat SDK: the logged-in account's conversations, message sending and
 * message listeners, over the in-memory ChatServer. Everything runs on the calling thread.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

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
     * Sends the message from the logged-in account (status FAIL when nobody is logged in). When
     * the logged-in account is also a receiver, its listeners get the received copy through
     * onMessageReceived before this returns.
     */
    public void sendMessage(EMMessage message) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            message.setStatus(EMMessage.Status.FAIL);
            return;
        }
        message.setFrom(user);
        EMMessage received = ChatServer.send(message).get(user);
        if (received != null) {
            for (EMMessageListener listener : listeners) {
                List<EMMessage> list = new ArrayList<>();
                list.add(received);
                listener.onMessageReceived(list);
            }
        }
    }
}
