/*
 * Stand-in for the WeChat open SDK: makes the API object, here always a WXStandIn.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXStandIn();
    }
}
