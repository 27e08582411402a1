package com.cyroza.Common;

import cn.com.cyroza.gomi.R;

/**
 * The framework's own layouts.
 */
public final class c_2 {
    public static final int g_loading_dialog = R.layout.g_loading_dialog;
    public static final int custom_lowerdialog = R.layout.custom_lowerdialog;
    public static final int dialog_progress_text = R.layout.dialog_progress_text;
}
