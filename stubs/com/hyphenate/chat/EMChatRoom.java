/*
 * Stand-in for the Hyphenate chat SDK: a chat room of the in-memory ChatServer, named by its id.
 */
package com.hyphenate.chat;

public class EMChatRoom {
    private final String name;

    EMChatRoom(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
