package com.cyroza.Common.c;

import android.content.Context;

/**
 * The app's version name.
 */
public class g {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
