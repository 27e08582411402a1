package com.cyroza.Common.http;

import android.content.Context;

import com.loopj.android.http.PersistentCookieStore;

import cz.msebera.android.httpclient.cookie.Cookie;

/**
 * The cookie store GHttp sends and fills, kept across launches.
 */
public class GCookie extends PersistentCookieStore {

    private static GCookie instance;

    private GCookie(Context context) {
        super(context);
    }

    public static synchronized GCookie getInstance(Context context) {
        if (instance == null) {
            instance = new GCookie(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * All cookies as "name=value;name=value;".
     */
    public String getCookieInfo() {
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : getCookies()) {
            sb.append(cookie.getName()).append('=').append(cookie.getValue()).append(';');
        }
        return sb.toString();
    }

    /**
     * One cookie as "name=value;", or "" when there is none.
     */
    public String getCookieInfo(String name) {
        for (Cookie cookie : getCookies()) {
            if (cookie.getName().equals(name)) {
                return cookie.getName() + "=" + cookie.getValue() + ";";
            }
        }
        return "";
    }
}
