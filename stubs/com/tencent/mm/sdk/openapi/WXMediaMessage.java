/*
 * Stand-in for the WeChat open SDK: a shared message (title, description, thumbnail and the media
 * object it carries).
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

    /** What a message can carry, for example a WXWebpageObject. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
