/*
 * Stand-in for the Hyphenate chat server, in memory for the whole process: the accounts, the
 * groups and their members, each account's conversations (what the SDK keeps in its local
 * database) and the uploaded attachments. An account is created by its first login, a group by
 * createGroup. sendFrom is another device of an account sending a message.
 */
package com.hyphenate.chat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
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
    /** remote url -> the uploaded file's bytes */
    private static final Map<String, byte[]> files = new HashMap<>();
    private static long lastMsgId;

    private ChatServer() {
    }

    /**
     * Clears the in-memory server (accounts, groups, conversations, files, message ids) and the
     * client's session: nobody is logged in and no message listener stays registered.
     */
    public static void reset() {
        synchronized (ChatServer.class) {
            accounts.clear();
            groups.clear();
            files.clear();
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

    /**
     * Another device signed in to the account from sends the message (made with an EMMessage
     * create method): as EMChatManager.sendMessage does, except that the message reaches the
     * listeners of this process's client when the account logged in here is a receiver.
     */
    public static void sendFrom(String from, EMMessage message) {
        message.setFrom(from);
        EMMessage received = send(message).get(EMClient.getInstance().getCurrentUser());
        if (received != null) {
            EMClient.getInstance().chatManager().onMessageReached(received);
        }
    }

    /**
     * The messages of the account's conversation with this id, oldest first; empty when there is
     * no such conversation.
     */
    public static synchronized List<EMMessage> messages(String account, String conversationId) {
        Map<String, EMConversation> map = accounts.get(account);
        EMConversation conversation = map == null ? null : map.get(conversationId);
        return conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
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
     * every other member of the group. A message to an unknown group, or whose attachment cannot
     * be read for upload, gets status FAIL and reaches nobody. A message sent again keeps its
     * place in the sender's conversation. Returns the received copies by account.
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
        boolean sent = single || groups.containsKey(to);
        if (sent && message.getBody() instanceof EMFileMessageBody) {
            sent = ((EMFileMessageBody) message.getBody()).upload(message.getMsgId());
        }
        message.setStatus(sent ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
        conversation(from, to, type, true).addMessage(message);
        if (!sent) {
            receivers.clear();
        }

        Map<String, EMMessage> received = new LinkedHashMap<>();
        for (String receiver : receivers) {
            EMMessage copy = message.receivedCopy();
            // A chat shows up under the sender's name, a group message under the group.
            conversation(receiver, single ? from : to, type, true).addMessage(copy);
            received.put(receiver, copy);
        }
        return received;
    }

    /**
     * The reader's read receipt of a message: the reader's copy and the sender's message are
     * acked.
     */
    static synchronized void ackRead(String reader, String sender, String msgId) {
        for (String account : new String[]{reader, sender}) {
            Map<String, EMConversation> map = accounts.get(account);
            if (map == null) {
                continue;
            }
            for (EMConversation conversation : map.values()) {
                EMMessage message = conversation.message(msgId);
                if (message != null) {
                    message.setAcked(true);
                }
            }
        }
    }

    /**
     * Keeps the bytes of the local file as the message's attachment; returns its remote url, or
     * null when the file cannot be read.
     */
    static String upload(String msgId, String localPath) {
        File file = new File(localPath);
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
        String remoteUrl = "chatfiles/" + msgId + "/" + file.getName();
        synchronized (ChatServer.class) {
            files.put(remoteUrl, bytes);
        }
        return remoteUrl;
    }

    /**
     * Writes the attachment of the remote url to the local path; false when the server has no
     * such file or it cannot be written.
     */
    static boolean download(String remoteUrl, String localPath) {
        byte[] bytes;
        synchronized (ChatServer.class) {
            bytes = remoteUrl == null ? null : files.get(remoteUrl);
        }
        if (bytes == null || localPath == null) {
            return false;
        }
        File file = new File(localPath);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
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
