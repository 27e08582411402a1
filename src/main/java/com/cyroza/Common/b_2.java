package com.cyroza.Common;

import cn.com.cyroza.gomi.R;

/**
 * View ids of the framework's own layouts.
 */
public final class b_2 {
    public static final int imageview_toast = R.id.imageview_toast;
    public static final int textview_toast = R.id.textview_toast;
    public static final int dialogcontent = R.id.dialogcontent;
}
