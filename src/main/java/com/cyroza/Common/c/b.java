package com.cyroza.Common.c;

import android.os.SystemClock;

/**
 * Guards against repeated taps: true when the previous accepted tap was under half a second ago.
 */
public class b {

    private static long lastClick;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        long since = now - lastClick;
        if (0 < since && since < 500) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
