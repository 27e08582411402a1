// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by any registry): sending a message
// to a friend (scene 0) or to Moments (scene 1).
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return 2;
        }
    }

    public static class Resp extends BaseResp {
    }
}
