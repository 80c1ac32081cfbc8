/*
 * Stand-in for the Hyphenate chat SDK: client options (the in-memory stand-in needs none).
 */
package com.hyphenate.chat;

public class EMOptions {
}
