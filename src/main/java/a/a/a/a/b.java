package a.a.a.a;

import cn.com.cyroza.gomi.R;

/**
 * Colours of the title bar.
 */
public final class b {
    public static final int title_bar_middle_text_color = R.color.title_bar_middle_text_color;
}
