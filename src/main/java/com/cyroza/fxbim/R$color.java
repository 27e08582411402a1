package com.cyroza.fxbim;

/**
 * These are color resource ids, not color values. color_656565 is 2131099675, not 0xFF656565, so
 * resolve it through Resources before drawing; using the int as ARGB gives an unrelated color.
 */
public final class R$color {
    public static final int base_bg_select = 2131099657;
    public static final int bg_chat_bottom = 2131099659;
    public static final int black = 2131099662;
    public static final int border_orange = 2131099667;
    public static final int btn_gray_normal = 2131099670;
    public static final int color_656565 = 2131099675;
    public static final int color_b1b1b1 = 2131099676;
    public static final int color_divider_dddddc = 2131099677;
    public static final int color_eeeeee = 2131099678;
    public static final int color_meshop_detail_f7f7f7 = 2131099679;
    /**
     * color_gray (2131099847) and common_btn_font_selector (2131099849) break the rising order of
     * the list. Order in this file carries no meaning, since lookups go by value.
     */
    public static final int color_gray = 2131099847;
    public static final int common_btn_font_selector = 2131099849;
    public static final int dialog_btn_text = 2131099706;
    public static final int divider_list = 2131099709;
    public static final int error_item_color = 2131099711;
    public static final int g_rotate_progressbar_color = 2131099719;
    public static final int gray_press = 2131099726;
    public static final int hint_text_color = 2131099730;
    public static final int hot_prom_price_text_color = 2131099732;
    public static final int layout_backgroud = 2131099741;
    public static final int lightgray = 2131099747;
    public static final int line = 2131099760;
    public static final int line_color = 2131099761;
    public static final int main_default_black_text_color = 2131099764;
    public static final int main_default_white_text_color = 2131099765;
    public static final int o2o_city_sub_item_bg = 2131099783;
    public static final int orange = 2131099787;
    public static final int orange_normal = 2131099788;
    public static final int orange_press = 2131099789;
    public static final int price_text_color = 2131099802;
    public static final int setting_activity_item_select_color = 2131099811;
    public static final int setting_activity_line_color = 2131099812;
    public static final int text_gray = 2131099826;
    public static final int textview_black = 2131099827;
    public static final int textview_gray = 2131099828;
    public static final int textview_hint = 2131099829;
    public static final int title_backgroud = 2131099831;
    public static final int title_bottom_line = 2131099832;
    public static final int toast_background = 2131099833;
    public static final int transparent = 2131099835;
    public static final int weak_text_color = 2131099838;
    public static final int white = 2131099840;
    public static final int yellow_btn_color = 2131099843;
}
