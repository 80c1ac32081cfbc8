/*
 * Stand-in for the WeChat open SDK: the common base of WeChat's answers (the stand-in sends none).
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
}
