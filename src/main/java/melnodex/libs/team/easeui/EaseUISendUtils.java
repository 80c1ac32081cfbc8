/*
 * Sends each kind of message to one conversation, fixed at construction by its id and type. Every
 * send method creates the SDK message and passes it through markAndSendMessage. That method stamps
 * the current user's name and avatar URL into the ext attributes EaseUIManager reads for display,
 * sets the chat type and hands the message to the chat manager.
 */
package melnodex.libs.team.easeui;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import melnodex.thridpart.notes.bean.CUserInfo;
import melnodex.thridpart.notes.http.CNoteHttpPost;

public class EaseUISendUtils {

    private String mConversationID;
    private EMMessage.ChatType mChatType;

    public EaseUISendUtils(String conversationid ,EMConversation.EMConversationType converstationType) {
        mConversationID = conversationid;
        // The chat type is derived once here, so every message this object sends carries the same
        // type.
        mChatType = EaseUIManager.getInstance().chatType(converstationType);
    }

    private void markAndSendMessage(EMMessage message) {
        CUserInfo info = CNoteHttpPost.getInstance().getUserInfo();
        // With no user info the attributes stay unset, and receivers then show EaseUIManager's
        // default strings.
        if (info != null) {
            message.setAttribute("user_name", info.getRealname());
            message.setAttribute("head_url", info.getHead_url());
        }
        message.setChatType(mChatType);//群聊时需要打的标签
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    public void sendText(String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text,mConversationID);
        markAndSendMessage(message);
    }

    public void sendPic(String filePath,boolean isOriginal) {
        EMMessage message = EMMessage.createImageSendMessage(filePath,isOriginal, mConversationID);
        markAndSendMessage(message);
    }

    public void sendVoice(String filePath,int length) {
        EMMessage message = EMMessage.createVoiceSendMessage(filePath,length, mConversationID);
        markAndSendMessage(message);
    }

    public void sendVideo(String filePath,String thumbPath,int length) {
        EMMessage message = EMMessage.createVideoSendMessage(filePath, thumbPath, length, mConversationID);
        markAndSendMessage(message);
    }

    public void sendLocation(double latitude, double longitude,String locationAddress) {
        EMMessage message = EMMessage.createLocationSendMessage(latitude,longitude,locationAddress,mConversationID);
        markAndSendMessage(message);
    }

    public void sendFile(String filePath) {
        EMMessage message = EMMessage.createFileSendMessage(filePath,mConversationID);
        markAndSendMessage(message);
    }

    /**
     * Removes the message by id from the conversation passed in, which need not be the one this
     * object sends to.
     */
    public void deleteMessage(EMConversation conversation,EMMessage message) {
        conversation.removeMessage(message.getMsgId());
    }

}
