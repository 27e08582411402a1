package com.cyroza.fxbim;

/**
 * Style and theme ids, resolved through the theme system rather than used as numbers. Names that
 * differ only by a suffix, such as AnimTop and AnimTop2, Anim_style and Anim_style2, or
 * MyDialogStyle and MyDialogStyleBottom, are separate ids, so choose by exact name.
 */
public final class R$style {
    public static final int AnimBottom = 2131296256;
    public static final int AnimFade = 2131296257;
    public static final int AnimFade2 = 2131296258;
    public static final int AnimHead = 2131296259;
    public static final int AnimTop = 2131296260;
    public static final int AnimTop2 = 2131296261;
    public static final int Anim_style = 2131296262;
    public static final int Anim_style2 = 2131296263;
    public static final int AppBaseTheme = 2131296264;
    public static final int AppTheme = 2131296265;
    public static final int HeadScale = 2131296267;
    public static final int MyAlertDialog = 2131296268;
    public static final int MyDialogStyle = 2131296269;
    public static final int MyDialogStyleBottom = 2131296270;
    public static final int MyDialogStyleTop = 2131296271;
    public static final int bottomDialog = 2131296275;
    public static final int bottom_line_edit_text_style = 2131296276;
    public static final int chat_content_date_style = 2131296277;
    public static final int chat_received_content_date_style = 2131296278;
    public static final int chat_sent_content_date_style = 2131296279;
    public static final int chat_text_date_style = 2131296280;
    public static final int chat_text_name_style = 2131296281;
    public static final int devide_line_eee = 2131296283;
    public static final int dialog_dim = 2131296284;
    public static final int dialog_no_dim = 2131296285;
    public static final int exception = 2131296287;
    public static final int exception_button = 2131296288;
    public static final int exception_message = 2131296289;
    public static final int exception_title = 2131296290;
    public static final int g_anim_loading_dialog = 2131296292;
    public static final int g_dialog_loading = 2131296293;
    public static final int g_progressBar_loading = 2131296294;
    public static final int horizontal_slide = 2131296295;
    public static final int nornal_style = 2131296314;
    public static final int progressBar_loading = 2131296316;
    public static final int shopping_cart_order_success_line = 2131296319;
}
