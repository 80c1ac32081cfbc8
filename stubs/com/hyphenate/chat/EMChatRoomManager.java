/*
 * Stand-in for the Hyphenate chat SDK: chat rooms, which the in-memory ChatServer keeps as its
 * groups.
 */
package com.hyphenate.chat;

public class EMChatRoomManager {

    EMChatRoomManager() {
    }

    /**
     * The chat room of the id, or null.
     */
    public EMChatRoom getChatRoom(String roomId) {
        EMGroup group = ChatServer.group(roomId);
        return group == null ? null : new EMChatRoom(group.getGroupId());
    }
}
