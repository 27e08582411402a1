// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served by any registry): the app's handle on
// Weibo sharing.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public interface IWeiboShareAPI {

    boolean registerApp();

    boolean isWeiboAppInstalled();

    int getWeiboAppSupportAPI();

    /**
     * Shares the post. Without a token the user is first authorised, and the listener gets the new
     * token in onComplete.
     */
    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo, String token, WeiboAuthListener listener);
}
