/*
 * Stand-in for the Hyphenate chat SDK: a chat group held by the in-memory ChatServer.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {

    private final String groupId;
    final List<String> members;

    EMGroup(String groupId, List<String> members) {
        this.groupId = groupId;
        this.members = new ArrayList<>(members);
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * The in-memory server keeps no names: a group is named by its id.
     */
    public String getGroupName() {
        return groupId;
    }
}
