/*
 * Stand-in for the Hyphenate chat server, in memory for the whole process: the accounts, the
 * groups and their members, and each account's conversations (what the SDK keeps in its local
 * database). An account is created by its first login, a group by createGroup.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatServer {

    /** account -> conversation id -> conversation, in the order the conversations were opened */
    private static final Map<String, Map<String, EMConversation>> accounts = new HashMap<>();
    private static final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private static long lastMsgId;

    private ChatServer() {
    }

    /**
     * Clears the in-memory server (accounts, groups, conversations, message ids) and the client's
     * session: nobody is logged in and no message listener stays registered.
     */
    public static void reset() {
        synchronized (ChatServer.class) {
            accounts.clear();
            groups.clear();
            lastMsgId = 0;
        }
        EMClient.getInstance().clearSession();
    }

    /**
     * Creates the group with these member accounts, or replaces the members of an existing one.
     * This is the server side, as an app server creates a team's group.
     */
    public static synchronized void createGroup(String groupId, String... members) {
        groups.put(groupId, new EMGroup(groupId, Arrays.asList(members)));
    }

    static synchronized void addAccount(String account) {
        if (!accounts.containsKey(account)) {
            accounts.put(account, new LinkedHashMap<String, EMConversation>());
        }
    }

    static synchronized String nextMsgId() {
        return String.valueOf(++lastMsgId);
    }

    /**
     * A copy of the account's conversations by id.
     */
    static synchronized Map<String, EMConversation> conversations(String account) {
        Map<String, EMConversation> map = accounts.get(account);
        return map == null ? new LinkedHashMap<String, EMConversation>() : new LinkedHashMap<>(map);
    }

    /**
     * The account's conversation with this id; when it does not exist, a new one if create is
     * true, otherwise null.
     */
    static synchronized EMConversation conversation(String account, String id,
            EMConversation.EMConversationType type, boolean create) {
        addAccount(account);
        Map<String, EMConversation> map = accounts.get(account);
        EMConversation conversation = map.get(id);
        if (conversation == null && create) {
            conversation = new EMConversation(id, type);
            map.put(id, conversation);
        }
        return conversation;
    }

    static synchronized EMGroup group(String groupId) {
        return groups.get(groupId);
    }

    /**
     * The groups the account is a member of.
     */
    static synchronized List<EMGroup> groupsOf(String account) {
        List<EMGroup> list = new ArrayList<>();
        for (EMGroup group : groups.values()) {
            if (group.members.contains(account)) {
                list.add(group);
            }
        }
        return list;
    }

    /**
     * Stores the sent message in the sender's conversation with its receiver (status SUCCESS) and
     * a received copy in the conversation of each receiver: the account it is addressed to, or
     * every other member of the group. A message to an unknown group gets status FAIL and
     * reaches nobody. Returns the received copies by account.
     */
    static synchronized Map<String, EMMessage> send(EMMessage message) {
        String from = message.getFrom();
        String to = message.getTo();
        boolean single = message.getChatType() == EMMessage.ChatType.Chat;
        EMConversation.EMConversationType type = conversationType(message.getChatType());

        Set<String> receivers = new LinkedHashSet<>();
        if (single) {
            receivers.add(to);
        } else if (groups.containsKey(to)) {
            receivers.addAll(groups.get(to).members);
            receivers.remove(from);
        }
        message.setStatus(single || groups.containsKey(to) ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
        conversation(from, to, type, true).addMessage(message);

        Map<String, EMMessage> received = new LinkedHashMap<>();
        for (String receiver : receivers) {
            EMMessage copy = message.receivedCopy();
            // A chat shows up under the sender's name, a group message under the group.
            conversation(receiver, single ? from : to, type, true).addMessage(copy);
            received.put(receiver, copy);
        }
        return received;
    }

    private static EMConversation.EMConversationType conversationType(EMMessage.ChatType chatType) {
        if (chatType == EMMessage.ChatType.Chat) {
            return EMConversation.EMConversationType.Chat;
        } else if (chatType == EMMessage.ChatType.GroupChat) {
            return EMConversation.EMConversationType.GroupChat;
        }
        return EMConversation.EMConversationType.ChatRoom;
    }
}
