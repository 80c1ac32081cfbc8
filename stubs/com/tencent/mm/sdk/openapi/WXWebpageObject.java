/*
 * Stand-in for the WeChat open SDK: a web page link carried by a WXMediaMessage.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
