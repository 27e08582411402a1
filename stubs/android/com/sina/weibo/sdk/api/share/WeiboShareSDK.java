// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served by any registry): makes the app's
// handle on Weibo. Every post is accepted; when the app holds no token, the authorisation is granted
// at once and handed to the listener as the real web authorisation does.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return false;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return 10351;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo, String token, WeiboAuthListener listener) {
                if (request == null || request.multiMessage == null) {
                    return false;
                }
                if (TextUtils.isEmpty(token) && listener != null) {
                    Bundle values = new Bundle();
                    values.putString("access_token", appKey + "." + System.currentTimeMillis());
                    listener.onComplete(values);
                }
                return true;
            }
        };
    }
}
