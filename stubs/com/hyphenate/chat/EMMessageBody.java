/*
 * Stand-in for the Hyphenate chat SDK: the content of a message; each message type has its own
 * body class.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {

    /**
     * The body of the copy a receiver gets. Text and location bodies never change, so the copy
     * shares them; a file body gets its own (see EMFileMessageBody).
     */
    EMMessageBody receivedCopy() {
        return this;
    }
}
