/*
 * Saves a Weibo OAuth token in private SharedPreferences and reads it back. Only the token string
 * is written, and reading builds a new Oauth2AccessToken from whatever is stored under the key. A
 * null context or token makes writing do nothing, and reading with a null context returns null.
 */
package com.cyroza.share.until;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Description : 保存微博授权 Token
 */
public class AccessTokenKeeper {

    private static final String PREFERENCES_NAME = "weibo_access_token";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        // commit writes on the calling thread before returning, and its boolean result is ignored.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_ACCESS_TOKEN, token.getToken()).commit();
    }

    public static Oauth2AccessToken readAccessToken(Context context) {
        if (context == null) {
            return null;
        }
        return new Oauth2AccessToken(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(KEY_ACCESS_TOKEN, ""));
    }
}
