/*
 * Stand-in for the Hyphenate chat SDK: the content of a message; each message type has its own
 * body class.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
