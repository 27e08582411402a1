package com.cyroza.Common.c;

import android.os.SystemClock;

/**
 * Guards against repeated taps: true when the previous tap was under half a second ago.
 */
public class b {

    private static long lastClick = -1000;

    public static synchronized boolean a() {
        long now = SystemClock.uptimeMillis();
        boolean tooFast = now - lastClick < 500;
        lastClick = now;
        return tooFast;
    }
}
