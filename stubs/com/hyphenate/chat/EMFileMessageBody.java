/*
 * Stand-in for the Hyphenate chat SDK: the body of a message with an attached file (picture,
 * voice, video or plain file). The sender's body points at the sender's file, which is there
 * already; sending uploads it to the in-memory ChatServer (remote url). A receiver's body starts
 * with no local file: the client gives it a path under PathUtil's folders when the message
 * reaches it and downloads the file there (downloadStatus).
 */
package com.hyphenate.chat;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {

    public enum EMDownloadStatus { DOWNLOADING, SUCCESSED, FAILED, PENDING }

    String fileName;
    String localUrl;
    String remoteUrl;
    EMDownloadStatus downloadStatus;

    EMFileMessageBody(File localFile) {
        this.fileName = localFile.getName();
        this.localUrl = localFile.getAbsolutePath();
        this.downloadStatus = EMDownloadStatus.SUCCESSED;
    }

    /**
     * A receiver's copy: the same file on the server, nothing downloaded yet.
     */
    EMFileMessageBody(EMFileMessageBody sent) {
        this.fileName = sent.fileName;
        this.remoteUrl = sent.remoteUrl;
        this.downloadStatus = EMDownloadStatus.PENDING;
    }

    @Override
    abstract EMFileMessageBody receivedCopy();

    /**
     * The folder of PathUtil that a receiver keeps this kind of file in.
     */
    abstract File localFolder();

    /**
     * Gives a received body its local paths in the logged-in account's folders; what the client
     * downloads by itself (thumbnails, voice) is downloaded here too.
     */
    void onReachedClient() {
        localUrl = new File(localFolder(), fileName).getAbsolutePath();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public EMDownloadStatus downloadStatus() {
        return downloadStatus;
    }

    /**
     * Uploads the local file to the server, under the message id; false when it cannot be read.
     */
    boolean upload(String msgId) {
        remoteUrl = ChatServer.upload(msgId, localUrl);
        return remoteUrl != null;
    }

    /**
     * Downloads the attachment to the local path; false when the server has no such file or it
     * cannot be written.
     */
    boolean download() {
        downloadStatus = ChatServer.download(remoteUrl, localUrl) ? EMDownloadStatus.SUCCESSED : EMDownloadStatus.FAILED;
        return downloadStatus == EMDownloadStatus.SUCCESSED;
    }
}
