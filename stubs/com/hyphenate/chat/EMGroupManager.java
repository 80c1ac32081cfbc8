/*
 * Stand-in for the Hyphenate chat SDK: the logged-in account's groups, over the in-memory
 * ChatServer.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

public class EMGroupManager {

    EMGroupManager() {
    }

    /**
     * The groups the logged-in account is a member of; fails when nobody is logged in.
     */
    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            throw new HyphenateException(EMClient.USER_NOT_LOGIN, "User is not logged in");
        }
        return ChatServer.groupsOf(user);
    }

    /**
     * The group of the id, or null.
     */
    public EMGroup getGroup(String groupId) {
        return ChatServer.group(groupId);
    }

    /**
     * Groups are in memory already, so there is nothing to load.
     */
    public void loadAllGroups() {
    }
}
