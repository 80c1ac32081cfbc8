/*
 * Stand-in for the WeChat app as seen through the WeChat open SDK: WeChat counts as installed,
 * every request is taken and none is answered. The requests handed over are kept in SENT, in the
 * order sendReq received them, so a caller can see what reached WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WXStandIn implements IWXAPI {

    /** Every request passed to sendReq, oldest first. Clear it to start over. */
    public static final List<BaseReq> SENT = Collections.synchronizedList(new ArrayList<BaseReq>());

    WXStandIn() {
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        SENT.add(req);
        return true;
    }

    /**
     * WeChat never answers here, so no intent is ever one of its replies and the handler is not
     * called.
     */
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return false;
    }
}
