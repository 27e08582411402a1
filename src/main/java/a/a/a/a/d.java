package a.a.a.a;

import cn.com.cyroza.gomi.R;

/**
 * Drawables of the title bar.
 */
public final class d {
    public static final int title_bar_left_back = R.drawable.title_bar_left_back;
    public static final int common_title_btn_bg_new_selector = R.drawable.common_title_btn_bg_new_selector;
}
