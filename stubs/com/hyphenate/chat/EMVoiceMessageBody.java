/*
 * Stand-in for the Hyphenate chat SDK: the body of a voice message, with its length in seconds.
 * A receiving client downloads the voice file as soon as the message reaches it.
 */
package com.hyphenate.chat;

import com.hyphenate.util.PathUtil;

import java.io.File;

public class EMVoiceMessageBody extends EMFileMessageBody {

    private final int length;

    public EMVoiceMessageBody(File voiceFile, int length) {
        super(voiceFile);
        this.length = length;
    }

    private EMVoiceMessageBody(EMVoiceMessageBody sent) {
        super(sent);
        this.length = sent.length;
    }

    @Override
    EMVoiceMessageBody receivedCopy() {
        return new EMVoiceMessageBody(this);
    }

    @Override
    File localFolder() {
        return PathUtil.getInstance().getVoicePath();
    }

    @Override
    void onReachedClient() {
        super.onReachedClient();
        download();
    }

    public int getLength() {
        return length;
    }
}
