package com.cyroza.Common.c;

import android.content.Context;

/**
 * dp to pixels.
 */
public class f {

    public static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPxInt(Context context, int dp) {
        return (int) (dpToPx(context, dp) + 0.5f);
    }
}
