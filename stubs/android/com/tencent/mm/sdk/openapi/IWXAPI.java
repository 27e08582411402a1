// Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by any registry): the app's handle
// on WeChat, which takes a share request and answers it through the app's WXEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
