// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served by any registry): an access token.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {

    private final String token;

    public Oauth2AccessToken(String token) {
        this.token = token == null ? "" : token;
    }

    public String getToken() {
        return token;
    }

    /** The token of an authorisation answer (key "access_token"). */
    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        return new Oauth2AccessToken(bundle == null ? null : bundle.getString("access_token"));
    }
}
