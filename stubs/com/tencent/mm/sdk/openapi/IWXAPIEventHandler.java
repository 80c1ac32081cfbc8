/*
 * Stand-in for the WeChat open SDK: receives what WeChat sends back through handleIntent (the
 * stand-in sends nothing back).
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
