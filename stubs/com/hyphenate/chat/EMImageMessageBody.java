/*
 * Stand-in for the Hyphenate chat SDK: the body of a picture message. The stand-in server keeps
 * the picture as its own thumbnail; a receiving client downloads the thumbnail to "th" + the file
 * name beside the picture's local path as soon as the message reaches it.
 */
package com.hyphenate.chat;

import com.hyphenate.util.PathUtil;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {

    private final boolean sendOriginalImage;
    private String thumbnailLocalPath;
    private EMFileMessageBody.EMDownloadStatus thumbnailDownloadStatus;

    public EMImageMessageBody(File imageFile, boolean sendOriginalImage) {
        super(imageFile);
        this.sendOriginalImage = sendOriginalImage;
        this.thumbnailLocalPath = localUrl;
        this.thumbnailDownloadStatus = EMDownloadStatus.SUCCESSED;
    }

    private EMImageMessageBody(EMImageMessageBody sent) {
        super(sent);
        this.sendOriginalImage = sent.sendOriginalImage;
        this.thumbnailDownloadStatus = EMDownloadStatus.PENDING;
    }

    @Override
    EMImageMessageBody receivedCopy() {
        return new EMImageMessageBody(this);
    }

    @Override
    File localFolder() {
        return PathUtil.getInstance().getImagePath();
    }

    @Override
    void onReachedClient() {
        super.onReachedClient();
        thumbnailLocalPath = new File(localFolder(), "th" + fileName).getAbsolutePath();
        downloadThumbnail();
    }

    boolean downloadThumbnail() {
        thumbnailDownloadStatus = ChatServer.download(remoteUrl, thumbnailLocalPath) ? EMDownloadStatus.SUCCESSED : EMDownloadStatus.FAILED;
        return thumbnailDownloadStatus == EMDownloadStatus.SUCCESSED;
    }

    public String thumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    public EMFileMessageBody.EMDownloadStatus thumbnailDownloadStatus() {
        return thumbnailDownloadStatus;
    }
}
