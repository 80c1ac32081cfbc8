/*
 * Stand-in for the Hyphenate chat SDK: the body of a plain file message. A receiving client
 * downloads the file on request.
 */
package com.hyphenate.chat;

import com.hyphenate.util.PathUtil;

import java.io.File;

public class EMNormalFileMessageBody extends EMFileMessageBody {

    public EMNormalFileMessageBody(File file) {
        super(file);
    }

    private EMNormalFileMessageBody(EMNormalFileMessageBody sent) {
        super(sent);
    }

    @Override
    EMNormalFileMessageBody receivedCopy() {
        return new EMNormalFileMessageBody(this);
    }

    @Override
    File localFolder() {
        return PathUtil.getInstance().getFilePath();
    }
}
