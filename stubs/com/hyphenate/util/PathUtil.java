/*
 * Stand-in for the Hyphenate chat SDK: the folders the client keeps the logged-in account's
 * attachments in, under the application's files: hyphenate/<account>/image, voice, video, file.
 */
package com.hyphenate.util;

import com.hyphenate.chat.EMClient;

import java.io.File;

public class PathUtil {

    private static final PathUtil instance = new PathUtil();

    private PathUtil() {
    }

    public static PathUtil getInstance() {
        return instance;
    }

    private File folder(String name) {
        File account = new File(new File(EMClient.getInstance().getContext().getFilesDir(), "hyphenate"),
                EMClient.getInstance().getCurrentUser());
        File folder = new File(account, name);
        folder.mkdirs();
        return folder;
    }

    public File getImagePath() {
        return folder("image");
    }

    public File getVoicePath() {
        return folder("voice");
    }

    public File getVideoPath() {
        return folder("video");
    }

    public File getFilePath() {
        return folder("file");
    }
}
