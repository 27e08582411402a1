// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by any registry): WeChat's answer to
// a request.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {

    /** 0 = done, -2 = cancelled by the user, -4 = denied. */
    public int errCode;
    public String transaction;
}
