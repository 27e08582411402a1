package com.cyroza.Common.c;

import android.util.Log;

/**
 * Log lines: a errors, b information, c transfer traces, d debugging.
 */
public class a {

    public static void a(String tag, String msg) {
        Log.e(tag, "" + msg);
    }

    public static void b(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void c(String tag, String msg) {
        Log.v(tag, "" + msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, "" + msg);
    }
}
