package com.cyroza.Common.c;

import android.util.Log;

/**
 * Log lines: e errors, i information, v transfer traces, d debugging.
 */
public class a {

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, "" + msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, "" + msg);
    }
}
