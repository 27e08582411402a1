package com.cyroza.fxbim;

/**
 * Dimension resource ids. Resolve them through Resources, e.g. getDimensionPixelSize, to get
 * pixels; the int itself is only the id and must not be used as a size.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 2131165184;
    public static final int activity_vertical_margin = 2131165185;
    public static final int body_padding = 2131165202;
    public static final int call_button_padding_left = 2131165203;
    public static final int call_button_padding_right = 2131165204;
    public static final int call_button_padding_vertical = 2131165205;
    public static final int field_margin_right = 2131165206;
    public static final int field_textsize = 2131165207;
    public static final int height_top_bar = 2131165208;
    public static final int image_thumbnail_size = 2131165209;
    public static final int image_thumbnail_spacing = 2131165210;
    public static final int margin_chat_activity = 2131165212;
    public static final int margin_chat_content = 2131165213;
    public static final int padding_search_bar = 2131165214;
    public static final int sidebar_text_size = 2131165216;
    public static final int size_avatar = 2131165217;
    public static final int top_title_padding = 2131165219;
    public static final int widget_margin = 2131165220;
}
