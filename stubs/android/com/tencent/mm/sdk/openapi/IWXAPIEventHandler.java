// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by any registry): what WeChat's
// requests and answers are handed to.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
