// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by any registry): a request between
// the app and WeChat.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

    public String transaction;

    /** 2 = send a message to WeChat, 3 = WeChat asks for a message, 4 = WeChat shows one. */
    public abstract int getType();
}
