package a.a.a.a;

import cn.com.cyroza.gomi.R;

/**
 * View ids of the title bar's layout.
 */
public final class e {
    public static final int title_bar_left_ll = R.id.title_bar_left_ll;
    public static final int title_bar_right_ll = R.id.title_bar_right_ll;
    public static final int title_bar_middle_ll = R.id.title_bar_middle_ll;
    public static final int title_line = R.id.title_line;
}
