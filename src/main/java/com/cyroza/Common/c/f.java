package com.cyroza.Common.c;

import android.content.Context;

/**
 * dp to pixels.
 */
public class f {

    public static float a(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int b(Context context, int dp) {
        return (int) (a(context, dp) + 0.5f);
    }
}
