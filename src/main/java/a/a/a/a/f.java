package a.a.a.a;

import cn.com.cyroza.gomi.R;

/**
 * The title bar's layout.
 */
public final class f {
    public static final int vw_title_bar_layout = R.layout.vw_title_bar_layout;
}
