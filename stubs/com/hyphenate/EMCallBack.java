/*
 * Stand-in for the Hyphenate chat SDK: the callback of an operation such as login or logout. The
 * stand-in calls it on the calling thread before the operation returns.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
