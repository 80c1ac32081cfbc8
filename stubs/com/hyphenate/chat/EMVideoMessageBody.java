/*
 * Stand-in for the Hyphenate chat SDK: the body of a video message: the video, its thumbnail
 * picture and its length in seconds. Sending uploads both files; a receiving client downloads the
 * thumbnail as soon as the message reaches it, the video on request.
 */
package com.hyphenate.chat;

import com.hyphenate.util.PathUtil;

import java.io.File;

public class EMVideoMessageBody extends EMFileMessageBody {

    private final int length;
    private final String thumbName;
    private String localThumb;
    private String thumbnailRemoteUrl;

    public EMVideoMessageBody(String videoFilePath, String thumbPath, int length) {
        super(new File(videoFilePath));
        this.length = length;
        this.thumbName = new File(thumbPath).getName();
        this.localThumb = thumbPath;
    }

    private EMVideoMessageBody(EMVideoMessageBody sent) {
        super(sent);
        this.length = sent.length;
        this.thumbName = sent.thumbName;
        this.thumbnailRemoteUrl = sent.thumbnailRemoteUrl;
    }

    @Override
    EMVideoMessageBody receivedCopy() {
        return new EMVideoMessageBody(this);
    }

    @Override
    File localFolder() {
        return PathUtil.getInstance().getVideoPath();
    }

    @Override
    void onReachedClient() {
        super.onReachedClient();
        localThumb = new File(localFolder(), thumbName).getAbsolutePath();
        ChatServer.download(thumbnailRemoteUrl, localThumb);
    }

    public String getLocalThumb() {
        return localThumb;
    }

    @Override
    boolean upload(String msgId) {
        thumbnailRemoteUrl = ChatServer.upload(msgId, localThumb);
        return super.upload(msgId) && thumbnailRemoteUrl != null;
    }
}
