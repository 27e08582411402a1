package com.cyroza.Common;

import cn.com.cyroza.gomi.R;

/**
 * The framework's own styles.
 */
public final class d {
    public static final int g_dialog_loading = R.style.g_dialog_loading;
    public static final int g_anim_loading_dialog = R.style.g_anim_loading_dialog;
    public static final int dialog_dim = R.style.dialog_dim;
}
