/*
 * Stand-in for the WeChat open SDK: the sign-in (OAuth) request.
 */
package com.tencent.mm.sdk.openapi;

public class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {

        public String scope;
        public String state;
    }
}
