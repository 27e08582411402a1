package a.a.a.a;

import cn.com.cyroza.gomi.R;

/**
 * Sizes of the title bar.
 */
public final class c {
    public static final int title_bar_title_text_size = R.dimen.title_bar_title_text_size;
    public static final int title_bar_title_right_text_size = R.dimen.title_bar_title_right_text_size;
    public static final int title_bar_title_btn_width = R.dimen.title_bar_title_btn_width;
    public static final int title_bar_title_btn_height = R.dimen.title_bar_title_btn_height;
    public static final int title_bar_back_padding_left = R.dimen.title_bar_back_padding_left;
    public static final int title_bar_right_padding_right = R.dimen.title_bar_right_padding_right;
}
