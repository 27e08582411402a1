// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served by any registry): the app key, redirect
// address and scope an authorisation asks for; the stand-in grants every authorisation.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
