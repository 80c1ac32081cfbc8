/*
 * Stand-in for the Hyphenate chat SDK: the client singleton, signed in to one account of the
 * in-memory ChatServer at a time. Callbacks run on the calling thread before the call returns.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

public class EMClient {

    static final int INVALID_USER_NAME = 101;
    static final int USER_ALREADY_LOGIN = 200;
    static final int USER_NOT_LOGIN = 201;
    static final int FILE_DOWNLOAD_FAILED = 403;
    static final int MESSAGE_SEND_FAILED = 500;

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private volatile String currentUser;
    private Context context;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * The server is in memory, so there is nothing to set up; the client keeps the application
     * context, under whose files PathUtil keeps each account's attachments.
     */
    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void setDebugMode(boolean debugMode) {
    }

    /**
     * Logs in; any password is accepted and a new user name becomes a new account. While an
     * account is logged in, logging in another one fails (USER_ALREADY_LOGIN) until logout;
     * logging in the same one again succeeds. The messages the account received while logged
     * out then reach the client.
     */
    public void login(String userName, String password, EMCallBack callback) {
        if (userName == null || userName.isEmpty()) {
            callback.onError(INVALID_USER_NAME, "Invalid user name");
            return;
        }
        if (currentUser != null && !currentUser.equals(userName)) {
            callback.onError(USER_ALREADY_LOGIN, "User is already logged in");
            return;
        }
        ChatServer.addAccount(userName);
        currentUser = userName;
        chatManager.onLogin(userName);
        callback.onSuccess();
    }

    /**
     * Logs out; the account's conversations stay on the server for its next login.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        callback.onSuccess();
    }

    /**
     * The logged-in account, or null.
     */
    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    void clearSession() {
        currentUser = null;
        chatManager.clearListeners();
    }
}
