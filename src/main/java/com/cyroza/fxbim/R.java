package com.cyroza.fxbim;

public final class R {
/**
 * Animation resource ids, passed to calls that load animations or set transitions. Each value must
 * equal the id the packaged resources give its name, so none may be renumbered.
 */
public static final class anim {
    public static final int act_in_from_bottom = 2130968576;
    public static final int act_null = 2130968577;
    public static final int act_out_to_bottom = 2130968578;
    public static final int fade_in = 2130968579;
    public static final int fade_out = 2130968580;
    public static final int g_dialog_enter_anim = 2130968581;
    public static final int g_dialog_exit_anim = 2130968582;
    public static final int head_in = 2130968583;
    public static final int head_out = 2130968584;
    /**
     * head_out is 2130968584 and hold is 2130968586, so one value is skipped; gaps like this stay
     * as they are.
     */
    public static final int hold = 2130968586;
    public static final int indicator_translation_and_alpha = 2130968587;
    public static final int push_bottom_in = 2130968591;
    public static final int push_bottom_out = 2130968592;
    public static final int push_top_in = 2130968593;
    public static final int push_top_in2 = 2130968594;
    public static final int push_top_out = 2130968595;
    public static final int push_top_out2 = 2130968596;
    public static final int scale_with_alpha = 2130968597;
    public static final int slide_in_from_left = 2130968599;
    public static final int slide_in_from_right = 2130968600;
    public static final int slide_out_to_left = 2130968603;
    public static final int slide_out_to_right = 2130968604;
    public static final int voice_from_icon = 2130968607;
    public static final int voice_to_icon = 2130968608;
    public static final int zoom_in = 2130968609;
    public static final int zoom_out = 2130968610;
}
/**
 * Array resource ids. The int only names the array, so resolve it through Resources to get the
 * items.
 */
public static final class array {
    public static final int op_contact = 2131034112;
    public static final int op_message_img = 2131034113;
    public static final int op_message_location = 2131034114;
    public static final int op_message_txt = 2131034115;
    public static final int op_message_video = 2131034116;
    public static final int op_message_voice = 2131034117;
    public static final int sex = 2131034118;
}
/**
 * Attribute ids. Each one also sits in an R$styleable array, e.g. border_width 2130771970 at
 * CircleImageView index 0.
 */
public static final class attr {
    public static final int border_color = 2130771971;
    public static final int border_colors = 2130771980;
    public static final int border_width = 2130771970;
    public static final int border_widths = 2130771979;
    public static final int corner_radius = 2130771978;
    public static final int is_oval = 2130771982;
    public static final int round_background = 2130771981;
}
/**
 * These are color resource ids, not color values. color_656565 is 2131099675, not 0xFF656565, so
 * resolve it through Resources before drawing; using the int as ARGB gives an unrelated color.
 */
public static final class color {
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
/**
 * Dimension resource ids. Resolve them through Resources, e.g. getDimensionPixelSize, to get
 * pixels; the int itself is only the id and must not be used as a size.
 */
public static final class dimen {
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
/**
 * Drawable resource ids, listed in name order with values rising in the same order. Each value
 * must equal the id the packaged resources give its name, so none may be renumbered or reused for
 * another image.
 */
public static final class drawable {
    public static final int add_friend_icon = 2130837504;
    public static final int app_panel_video_icon = 2130837508;
    public static final int back_normal = 2130837509;
    public static final int back_select = 2130837510;
    public static final int back_selector = 2130837511;
    public static final int base_bg_mid_selected = 2130837532;
    public static final int base_bg_mid_unselected = 2130837533;
    public static final int bg_welcome_meiliao = 2130837536;
    public static final int bingjing = 2130837552;
    public static final int btn_comm_normal = 2130837553;
    public static final int btn_comm_press = 2130837554;
    public static final int btn_dialog = 2130837555;
    public static final int btn_dialog_right = 2130837556;
    public static final int button_huang_round_bg = 2130837558;
    public static final int button_lan_round_bg = 2130837559;
    public static final int cancel_sending = 2130837563;
    public static final int chat_error_item_bg = 2130837564;
    public static final int chat_face_normal = 2130837565;
    public static final int chat_face_pressed = 2130837566;
    public static final int chat_face_selector = 2130837567;
    public static final int chat_file_normal = 2130837568;
    public static final int chat_file_pressed = 2130837569;
    public static final int chat_file_selector = 2130837570;
    public static final int chat_image_normal = 2130837571;
    public static final int chat_image_pressed = 2130837572;
    public static final int chat_image_selector = 2130837573;
    public static final int chat_item_file = 2130837574;
    public static final int chat_location_noraml = 2130837575;
    public static final int chat_location_pressed = 2130837576;
    public static final int chat_location_selector = 2130837577;
    public static final int chat_press_speak_btn = 2130837578;
    public static final int chat_send_btn_selector = 2130837579;
    public static final int chat_takepic_normal = 2130837580;
    public static final int chat_takepic_pressed = 2130837581;
    public static final int chat_takepic_selector = 2130837582;
    public static final int chat_video_mask_to = 2130837583;
    public static final int chat_video_normal = 2130837584;
    public static final int chat_video_pressed = 2130837585;
    public static final int chat_video_selector = 2130837586;
    public static final int chat_voice_call_normal = 2130837587;
    public static final int chat_voice_call_pressed = 2130837588;
    public static final int chat_voice_call_receive = 2130837589;
    public static final int chat_voice_call_selector = 2130837590;
    public static final int chat_voice_call_self = 2130837591;
    public static final int chatfrom_bg = 2130837592;
    public static final int chatfrom_bg_focused = 2130837593;
    public static final int chatfrom_bg_normal = 2130837594;
    public static final int chatfrom_voice_playing = 2130837595;
    /**
     * The f1 to f3 frames are consecutive here (2130837596 to 2130837598). Code that steps through
     * them by adding to f1 breaks as soon as a frame is added or removed, so reference each frame
     * by name.
     */
    public static final int chatfrom_voice_playing_f1 = 2130837596;
    public static final int chatfrom_voice_playing_f2 = 2130837597;
    public static final int chatfrom_voice_playing_f3 = 2130837598;
    public static final int chatting_biaoqing_btn_enable = 2130837599;
    public static final int chatting_biaoqing_btn_normal = 2130837600;
    public static final int chatting_setmode_keyboard_btn = 2130837601;
    public static final int chatting_setmode_keyboard_btn_normal = 2130837602;
    public static final int chatting_setmode_keyboard_btn_pressed = 2130837603;
    public static final int chatting_setmode_voice_btn = 2130837604;
    public static final int chatting_setmode_voice_btn_normal = 2130837605;
    public static final int chatting_setmode_voice_btn_pressed = 2130837606;
    public static final int chatto_bg = 2130837607;
    public static final int chatto_bg_focused = 2130837608;
    public static final int chatto_bg_normal = 2130837609;
    public static final int chatto_voice_playing = 2130837610;
    /**
     * The same holds for the chatto frames (2130837611 to 2130837613). They sit next to each other
     * only because of where these names fall.
     */
    public static final int chatto_voice_playing_f1 = 2130837611;
    public static final int chatto_voice_playing_f2 = 2130837612;
    public static final int chatto_voice_playing_f3 = 2130837613;
    public static final int checkbox_circle = 2130837614;
    public static final int checkbox_repeat_circle = 2130837615;
    public static final int checkbox_repeat_circle_no = 2130837616;
    public static final int checkbox_repeat_circle_s = 2130837617;
    public static final int chuangjiandianpu1 = 2130837618;
    public static final int clear_input = 2130837619;
    public static final int comm_list_item_selector = 2130837621;
    public static final int common_btn_selector = 2130837622;
    public static final int common_input_edit_bg = 2130837623;
    public static final int default_image = 2130837624;
    public static final int delete_expression = 2130837625;
    /**
     * ee_1 to ee_37 follow the text order of their names, not numeric order. ee_10 is 2130837627
     * but ee_2 is 2130837637, so never compute ee_n as ee_1 + n - 1. Map each number to its own
     * field, e.g. in a table.
     */
    public static final int ee_1 = 2130837626;
    public static final int ee_10 = 2130837627;
    public static final int ee_11 = 2130837628;
    public static final int ee_12 = 2130837629;
    public static final int ee_13 = 2130837630;
    public static final int ee_14 = 2130837631;
    public static final int ee_15 = 2130837632;
    public static final int ee_16 = 2130837633;
    public static final int ee_17 = 2130837634;
    public static final int ee_18 = 2130837635;
    public static final int ee_19 = 2130837636;
    /**
     * ee_2 = ee_1 + 11, because ee_10 to ee_19 come between them.
     */
    public static final int ee_2 = 2130837637;
    public static final int ee_20 = 2130837638;
    public static final int ee_21 = 2130837639;
    public static final int ee_22 = 2130837640;
    public static final int ee_23 = 2130837641;
    public static final int ee_24 = 2130837642;
    public static final int ee_25 = 2130837643;
    public static final int ee_26 = 2130837644;
    public static final int ee_27 = 2130837645;
    public static final int ee_28 = 2130837646;
    public static final int ee_29 = 2130837647;
    public static final int ee_3 = 2130837648;
    public static final int ee_30 = 2130837649;
    public static final int ee_31 = 2130837650;
    public static final int ee_32 = 2130837651;
    public static final int ee_33 = 2130837652;
    public static final int ee_34 = 2130837653;
    public static final int ee_35 = 2130837654;
    public static final int ee_36 = 2130837655;
    public static final int ee_37 = 2130837656;
    public static final int ee_4 = 2130837657;
    public static final int ee_5 = 2130837658;
    public static final int ee_6 = 2130837659;
    public static final int ee_7 = 2130837660;
    public static final int ee_8 = 2130837661;
    public static final int ee_9 = 2130837662;
    public static final int erweima = 2130837663;
    public static final int erweima_s = 2130837664;
    public static final int erweimaye = 2130837665;
    public static final int fanhui2 = 2130837667;
    public static final int g_progress = 2130837690;
    public static final int g_progress_icon = 2130837691;
    public static final int g_progress_select = 2130837692;
    public static final int gome_popwindow_shape = 2130837693;
    public static final int gome_progress = 2130837694;
    public static final int gome_progress_icon = 2130837695;
    public static final int gomi_icon = 2130837696;
    public static final int group_icon = 2130837697;
    public static final int guomeizaixian = 2130837701;
    public static final int huang_dianjitai_round = 2130837706;
    public static final int huang_jinyongtai_round = 2130837708;
    public static final int huang_putongtai_round = 2130837710;
    public static final int ic_black_back_normal = 2130837712;
    public static final int ic_comm_white_back = 2130837713;
    public static final int ic_data_null = 2130837714;
    public static final int ic_default_face = 2130837715;
    public static final int ic_launcher = 2130837716;
    public static final int ic_profile_normal = 2130837717;
    public static final int ic_profile_pressed = 2130837718;
    public static final int ic_s_unread_tip = 2130837719;
    public static final int ic_sex_man = 2130837720;
    public static final int ic_sex_woman = 2130837721;
    public static final int ic_white_more = 2130837722;
    public static final int icon_marka = 2130837724;
    public static final int icon_no_net = 2130837725;
    public static final int input_bar_bg_active = 2130837726;
    public static final int input_bar_bg_normal = 2130837727;
    public static final int input_bar_bg_s_active = 2130837728;
    public static final int input_edit_bg = 2130837729;
    public static final int input_edit_bg_down = 2130837730;
    public static final int lan_dianjitai = 2130837731;
    public static final int lan_jinyongtai = 2130837732;
    public static final int lan_putongtai = 2130837733;
    public static final int location_msg = 2130837736;
    public static final int meshop_item_default = 2130837742;
    public static final int mini_avatar_shadow = 2130837745;
    public static final int mm_listitem = 2130837746;
    public static final int mm_listitem_pressed = 2130837747;
    public static final int mm_listitem_simple = 2130837748;
    public static final int more_item_color_bg_normal = 2130837749;
    public static final int more_item_color_bg_press = 2130837750;
    public static final int more_item_color_bg_selector = 2130837751;
    public static final int morenkongbaiye = 2130837752;
    public static final int morentouxiang = 2130837753;
    public static final int morenweidenglu = 2130837754;
    /**
     * msg_state_fail_resend (2130837755) and msg_state_failed_resend (2130837757) differ by one
     * word but are separate images. Pick by exact name.
     */
    public static final int msg_state_fail_resend = 2130837755;
    public static final int msg_state_fail_resend_pressed = 2130837756;
    public static final int msg_state_failed_resend = 2130837757;
    public static final int new_friends_icon = 2130837770;
    public static final int press_speak_selector = 2130837779;
    public static final int product_default = 2130837780;
    public static final int progress = 2130837782;
    public static final int progress_color_style = 2130837784;
    /**
     * record_animate_01 to _05 are consecutive (2130837789 to 2130837793). The zero padding keeps
     * text order and number order the same, which ee_1 to ee_37 lack.
     */
    public static final int record_animate_01 = 2130837789;
    public static final int record_animate_02 = 2130837790;
    public static final int record_animate_03 = 2130837791;
    public static final int record_animate_04 = 2130837792;
    public static final int record_animate_05 = 2130837793;
    public static final int recording_hint_bg = 2130837794;
    public static final int recording_text_hint_bg = 2130837795;
    public static final int seabar_input = 2130837797;
    public static final int search_clear = 2130837798;
    public static final int search_clear_normal = 2130837799;
    public static final int search_clear_pressed = 2130837800;
    public static final int selecter_scan_qrcode = 2130837801;
    public static final int sendmessage_icon = 2130837802;
    public static final int shape_paste_edittext = 2130837807;
    public static final int shape_round_corner = 2130837808;
    public static final int share_store_default_icon = 2130837811;
    public static final int shop_boy_bg = 2130837812;
    public static final int shop_boy_headicon = 2130837813;
    public static final int shop_girl_bg = 2130837814;
    public static final int shop_girl_headicon = 2130837815;
    public static final int shop_icon = 2130837816;
    public static final int show_head_toast_bg = 2130837817;
    public static final int sidebar_background_pressed = 2130837818;
    public static final int signin_local_gallry = 2130837819;
    public static final int sousuo_xiao = 2130837820;
    public static final int sousuotubiao = 2130837821;
    public static final int star_detail_info = 2130837822;
    public static final int star_off = 2130837823;
    public static final int star_on = 2130837824;
    public static final int star_on_off_selector = 2130837825;
    public static final int switch_guan = 2130837827;
    public static final int switch_kai = 2130837828;
    public static final int timestampe_bg = 2130837829;
    public static final int to_group_details_normal = 2130837830;
    public static final int type_select_btn = 2130837831;
    /**
     * type_select_btn_nor (2130837832) and type_select_btn_normal (2130837833) are likewise two
     * different ids, not aliases.
     */
    public static final int type_select_btn_nor = 2130837832;
    public static final int type_select_btn_normal = 2130837833;
    public static final int type_select_btn_pressed = 2130837834;
    public static final int unread_count_bg = 2130837835;
    public static final int user_profile_selector = 2130837836;
    public static final int video_download_btn_nor = 2130837837;
    public static final int voice_unread = 2130837838;
    public static final int white_round_bg = 2130837850;
    public static final int xingbiaohaoyou_da = 2130837851;
    public static final int xingbiaohaoyou_xiao = 2130837852;
    public static final int xiugai = 2130837853;
}
/**
 * Ids for finding views and items, listed without regard to value. findViewById matches on the int
 * alone, so moving a line changes nothing, but changing a value breaks the view it names.
 */
public static final class id {
    public static final int above = 2131427718;
    public static final int action_settings = 2131427745;
    public static final int add_friend_iv = 2131427627;
    public static final int add_friend_rlyt = 2131427626;
    public static final int add_friend_tv = 2131427395;
    public static final int add_to_blacklist = 2131427743;
    public static final int alternative_header = 2131427678;
    public static final int avatar = 2131427668;
    public static final int avatar_container = 2131427673;
    public static final int bar_bottom = 2131427345;
    public static final int bmapView = 2131427335;
    public static final int body_content = 2131427640;
    public static final int bottom_container = 2131427623;
    public static final int btn_cancel_search_bar = 2131427717;
    public static final int btn_comm_left = 2131427339;
    public static final int btn_comm_right = 2131427487;
    public static final int btn_location_send = 2131427334;
    public static final int btn_more = 2131427355;
    public static final int btn_picture = 2131427362;
    public static final int btn_press_to_speak = 2131427349;
    public static final int btn_send = 2131427356;
    public static final int btn_set_mode_keyboard = 2131427348;
    public static final int btn_set_mode_voice = 2131427347;
    public static final int btn_take_picture = 2131427361;
    public static final int btn_to_option = 2131427579;
    public static final int c_edit = 2131427396;
    public static final int chat_history_container = 2131427530;
    public static final int chatting_click_area = 2131427699;
    public static final int chatting_content_iv = 2131427700;
    public static final int chatting_length_iv = 2131427703;
    public static final int chatting_size_iv = 2131427702;
    public static final int chatting_status_btn = 2131427705;
    public static final int chatting_video_data_area = 2131427701;
    public static final int comm_top_container = 2131427338;
    public static final int comment = 2131427681;
    public static final int commom_top_title_center_tv = 2131427432;
    public static final int commom_top_title_right_btn = 2131427434;
    public static final int common_top_title_left_btn = 2131427433;
    public static final int container_status_btn = 2131427704;
    /**
     * delete_contact here is 2131427742. It is unrelated to R$string.delete_contact (2131230784)
     * and R$menu.delete_contact (2131361793): the three share a name but not a value. Passing the
     * wrong one compiles, since all are int, but looks up a different resource.
     */
    public static final int delete_contact = 2131427742;
    public static final int delete_message = 2131427744;
    public static final int delete_tv = 2131427401;
    public static final int detail_info_header_sex_rlyt = 2131427378;
    public static final int detail_info_line = 2131427388;
    public static final int detail_info_name_llyt = 2131427381;
    public static final int detail_info_name_tv = 2131427382;
    public static final int detail_info_sex_iv = 2131427383;
    public static final int detail_info_shop_id_tv = 2131427385;
    public static final int detail_info_shop_name_llyt = 2131427386;
    public static final int detail_info_shop_name_tv = 2131427387;
    public static final int detail_info_star_iv = 2131427384;
    public static final int detail_info_title = 2131427379;
    public static final int detail_info_userimg_iv = 2131427380;
    public static final int dialog_progressbar = 2131427501;
    public static final int dialog_view = 2131427556;
    public static final int dialogcontent = 2131427502;
    public static final int edittext_layout = 2131427350;
    public static final int et_sendmessage = 2131427351;
    public static final int exit = 2131427406;
    public static final int fl_emoticons = 2131427352;
    public static final int flt_root_container = 2131427367;
    public static final int floating_header = 2131427425;
    public static final int gridview = 2131427503;
    public static final int header = 2131427677;
    public static final int header2 = 2131427680;
    public static final int image = 2131427426;
    public static final int indicator = 2131427669;
    public static final int items = 2131427642;
    public static final int iv_arrow = 2131427398;
    public static final int iv_call_icon = 2131427709;
    public static final int iv_comm_bottom_line = 2131427409;
    public static final int iv_comm_right = 2131427340;
    public static final int iv_emoticons_checked = 2131427354;
    public static final int iv_emoticons_normal = 2131427353;
    public static final int iv_expression = 2131427683;
    public static final int iv_neterror = 2131427485;
    public static final int iv_sendPicture = 2131427696;
    public static final int iv_unread_address_tip = 2131427533;
    public static final int iv_unread_voice = 2131427708;
    public static final int iv_userhead = 2131427685;
    public static final int iv_voice = 2131427706;
    public static final int last_message_container = 2131427674;
    /**
     * line (2131427682) likewise differs from R$color.line (2131099760); mixing them up is not
     * caught at compile time.
     */
    public static final int line = 2131427682;
    public static final int list = 2131427332;
    public static final int list_item_layout = 2131427672;
    public static final int ll_btn_container = 2131427360;
    public static final int ll_button_list = 2131427643;
    public static final int ll_click_area = 2131427698;
    public static final int ll_face_container = 2131427358;
    public static final int ll_file_container = 2131427687;
    public static final int ll_loading = 2131427528;
    public static final int ll_location = 2131427374;
    public static final int ll_meiliao_tip_container = 2131427344;
    public static final int llt_name_container = 2131427670;
    public static final int load_again_button = 2131427493;
    public static final int loading_layout = 2131427428;
    public static final int login = 2131427405;
    public static final int ly_custom_dialog = 2131427495;
    public static final int message = 2131427641;
    public static final int mic_image = 2131427365;
    public static final int more = 2131427357;
    public static final int msg_state = 2131427675;
    public static final int msg_status = 2131427710;
    public static final int name = 2131427498;
    public static final int negativeButton = 2131427644;
    public static final int no_permission_container = 2131427535;
    public static final int not_net_hint_one = 2131427490;
    public static final int not_net_hint_two = 2131427491;
    public static final int not_net_iv = 2131427489;
    public static final int notes_tip_rlyt = 2131427397;
    public static final int password = 2131427404;
    public static final int pb_load_local = 2131427427;
    public static final int pb_load_more = 2131427363;
    public static final int pb_loading = 2131427488;
    public static final int pb_sending = 2131427688;
    public static final int percentage = 2131427697;
    public static final int positiveButton = 2131427645;
    public static final int progressBar = 2131427429;
    public static final int progressbar_hori_webview = 2131427580;
    public static final int query = 2131427714;
    public static final int recording_container = 2131427364;
    public static final int recording_hint = 2131427366;
    public static final int relativeLayout_query_search = 2131427716;
    public static final int relativeLayout_webview_title = 2131427431;
    public static final int remove = 2131427746;
    public static final int right_container = 2131427531;
    public static final int rl_bottom = 2131427346;
    public static final int rl_error_item = 2131427534;
    public static final int rl_list = 2131427527;
    public static final int rl_picture = 2131427713;
    public static final int root_layout = 2131427336;
    public static final int row_rec_location = 2131427692;
    public static final int row_recv_pic = 2131427695;
    public static final int search_clear = 2131427715;
    public static final int send_message_rlyt = 2131427624;
    public static final int send_message_tv = 2131427394;
    public static final int sendmessage_iv = 2131427625;
    public static final int setting_network_button = 2131427492;
    public static final int share_line = 2131427639;
    public static final int shop_detail_web = 2131427628;
    public static final int shop_num_llyt = 2131427390;
    public static final int shop_num_tv = 2131427391;
    public static final int shop_photo_arrow = 2131427392;
    public static final int shop_photo_total_llyt = 2131427393;
    public static final int shop_photo_total_rlyt = 2131427389;
    public static final int shopname = 2131427671;
    public static final int show_progress_bar = 2131427622;
    public static final int sidebar = 2131427424;
    public static final int star_check = 2131427400;
    public static final int star_imageView = 2131427679;
    public static final int star_rlyt = 2131427399;
    public static final int store_topic_photo_gallery = 2131427606;
    public static final int textView = 2131427430;
    /**
     * tv_comm_right sits between textView and time although its value is close to right_container
     * (2131427531). Neither position nor neighbour value means anything.
     */
    public static final int tv_comm_right = 2131427532;
    public static final int time = 2131427676;
    public static final int timestamp = 2131427684;
    public static final int title = 2131427333;
    public static final int title_container = 2131427341;
    public static final int tv_length = 2131427707;
    public static final int tv_chatcontent = 2131427694;
    public static final int tv_comm_title = 2131427342;
    public static final int tv_connect_errormsg = 2131427486;
    /**
     * Code refers to this id by the exact name tv_loaing, so renaming the field breaks every
     * reference to it.
     */
    public static final int tv_loaing = 2131427529;
    public static final int tv_second_title = 2131427343;
    public static final int tv_title_tip_1 = 2131427592;
    public static final int tv_no_permission_tip = 2131427578;
    public static final int tv_title_tip_2 = 2131427593;
    public static final int tv_userid = 2131427686;
    public static final int top_bar = 2131427337;
    public static final int unread_msg_number = 2131427413;
    public static final int username = 2131427403;
    public static final int vPager = 2131427359;
    public static final int imageview_toast = 2131427496;
    public static final int textview_toast = 2131427497;
    public static final int tv_location = 2131427693;
    public static final int vs_shop_detail = 2131427621;
    public static final int webView = 2131427573;
    public static final int webview_viewswitcher = 2131427572;
    public static final int tv_ack = 2131427711;
    public static final int tv_delivered = 2131427712;
    public static final int tv_file_name = 2131427689;
    public static final int tv_file_size = 2131427690;
    public static final int tv_file_state = 2131427691;
}
/**
 * Layout ids for setContentView and LayoutInflater.inflate.
 */
public static final class layout {
    public static final int activity_add_contact = 2130903041;
    public static final int activity_app_base = 2130903042;
    public static final int activity_baidumap = 2130903043;
    public static final int activity_chat = 2130903044;
    public static final int activity_contact_list = 2130903045;
    public static final int activity_detail_info = 2130903047;
    public static final int activity_edit_info_field = 2130903048;
    public static final int activity_info_setting = 2130903050;
    public static final int activity_login = 2130903052;
    public static final int activity_main = 2130903053;
    public static final int activity_new_friends_msg = 2130903055;
    public static final int activity_pick_contact_no_checkbox = 2130903056;
    public static final int activity_show_big_image = 2130903057;
    public static final int activity_show_file = 2130903058;
    public static final int chat_neterror_item = 2130903066;
    public static final int comm_base_title = 2130903067;
    public static final int common_not_net_layout = 2130903068;
    /**
     * common_title_layout and common_title_layout_with_backicon have adjacent ids (2130903069,
     * 2130903070) but are separate layouts.
     */
    public static final int common_title_layout =2130903069;
    public static final int common_title_layout_with_backicon =2130903070;
    public static final int custom_lowerdialog = 2130903072;
    public static final int dialog_progress_text = 2130903074;
    public static final int expression_gridview = 2130903075;
    public static final int fragment_contact_list = 2130903081;
    public static final int fragment_conversation_history = 2130903082;
    public static final int g_loading_dialog = 2130903084;
    public static final int info_setting_layout = 2130903088;
    public static final int layou_common_webview = 2130903091;
    public static final int layout_chat_no_permission = 2130903093;
    public static final int layout_common_webview_progressbar = 2130903094;
    public static final int layout_del_contact_dialog = 2130903096;
    public static final int layout_group_meiliao_tip = 2130903098;
    public static final int layout_store_topic_gallery = 2130903103;
    public static final int me_shop_detail_layout = 2130903107;
    public static final int movie_custom_dialog = 2130903109;
    public static final int row_add_friend = 2130903116;
    public static final int row_chat_history = 2130903117;
    public static final int row_contact = 2130903118;
    public static final int row_expression = 2130903119;
    public static final int row_invite_msg = 2130903120;
    public static final int row_received_file = 2130903121;
    public static final int row_received_location = 2130903122;
    public static final int row_received_message = 2130903123;
    public static final int row_received_picture = 2130903124;
    public static final int row_received_video = 2130903125;
    public static final int row_received_voice = 2130903126;
    public static final int row_received_voice_call = 2130903127;
    /**
     * For every kind here, row_sent_* equals row_received_* + 7, e.g. file 2130903121 and
     * 2130903128. This holds only for these values, so pick each row layout by name, never by
     * offset.
     */
    public static final int row_sent_file = 2130903128;
    public static final int row_sent_location = 2130903129;
    public static final int row_sent_message = 2130903130;
    public static final int row_sent_picture = 2130903131;
    public static final int row_sent_video = 2130903132;
    public static final int row_sent_voice = 2130903133;
    public static final int row_sent_voice_call = 2130903134;
    public static final int search_bar = 2130903135;
    public static final int search_bar_ios = 2130903136;
}
/**
 * Menu ids for MenuInflater.inflate. They are not interchangeable with R$id fields of the same
 * name.
 */
public static final class menu {
    public static final int context_contact_list = 2131361792;
    public static final int delete_contact = 2131361793;
    public static final int delete_message = 2131361794;
    public static final int main = 2131361795;
    public static final int remove_from_blacklist = 2131361801;
}
/**
 * String resource ids. Get the text through getString or setText(int); concatenating the int into
 * a String shows the number instead of the text.
 */
public static final class string {
    public static final int about_us = 2131230724;
    public static final int action_settings = 2131230725;
    public static final int add_friend = 2131230726;
    public static final int add_friends = 2131230727;
    public static final int address_book = 2131230728;
    public static final int app_name = 2131230729;
    public static final int attach_file = 2131230730;
    public static final int attach_location = 2131230731;
    public static final int attach_picture = 2131230732;
    public static final int attach_smile = 2131230733;
    public static final int attach_take_pic = 2131230734;
    public static final int attach_voice_call = 2131230735;
    public static final int back = 2131230736;
    public static final int button_add = 2131230747;
    public static final int button_cancel = 2131230748;
    public static final int button_logout = 2131230749;
    public static final int button_pushtotalk = 2131230750;
    public static final int button_save = 2131230751;
    public static final int button_search = 2131230752;
    public static final int button_send = 2131230753;
    public static final int button_uploadlog = 2131230754;
    public static final int can_not_connect_net = 2131230755;
    public static final int can_not_connect_net_sorry = 2131230756;
    public static final int cancel = 2131230757;
    public static final int clear_all_records = 2131230764;
    public static final int clear_records = 2131230765;
    public static final int close = 2131230767;
    public static final int common_sure = 2131230769;
    public static final int company_web_address = 2131230770;
    public static final int confirm = 2131230771;
    public static final int confirm_forward_to = 2131230772;
    public static final int confirm_resend = 2131230773;
    public static final int connect_conflict = 2131230774;
    public static final int connect_failuer_toast = 2131230775;
    public static final int contact_shopkeeper = 2131230776;
    public static final int copy = 2131230777;
    public static final int copy_message = 2131230778;
    public static final int copyright_chinese = 2131230779;
    public static final int copyright_english = 2131230780;
    public static final int data_load_fail_exception = 2131230782;
    public static final int delete = 2131230783;
    public static final int delete_contact = 2131230784;
    public static final int delete_message = 2131230785;
    public static final int delete_video = 2131230786;
    public static final int delete_voice = 2131230787;
    public static final int detail_info_title = 2131230788;
    public static final int dissolution_group_hint = 2131230789;
    public static final int em_user_remove = 2131230793;
    public static final int empty_string = 2131230794;
    public static final int exit_group = 2131230799;
    public static final int exit_group_hint = 2131230800;
    public static final int file = 2131230801;
    public static final int forward = 2131230806;
    public static final int hello_world = 2131230812;
    /**
     * http_failed_* run consecutively from 2131230813 to 2131230817. Any mapping from an error to
     * its message has to name each id rather than add an offset, since that run holds only for
     * these values.
     */
    public static final int http_failed_login_error = 2131230813;
    public static final int http_failed_login_isexpired = 2131230814;
    public static final int http_failed_parameter_error = 2131230815;
    public static final int http_failed_sign_error = 2131230816;
    public static final int http_failed_system_error = 2131230817;
    public static final int info_setting_tip_01 = 2131230818;
    public static final int info_setting_tip_02 = 2131230819;
    public static final int load_again = 2131230826;
    public static final int load_data_empty = 2131230827;
    public static final int load_data_err = 2131230828;
    public static final int load_data_ing = 2131230829;
    public static final int location_message = 2131230831;
    public static final int location_prefix = 2131230832;
    public static final int location_recv = 2131230833;
    public static final int login_user_is_logged = 2131230843;
    public static final int login_user_need_code = 2131230844;
    public static final int loginout_failed = 2131230847;
    public static final int loginout_success = 2131230848;
    public static final int logout = 2131230850;
    public static final int logout_hint = 2131230851;
    public static final int logouting = 2131230852;
    /**
     * max_unread_msg_count_show is a string id, not a count. Comparing an unread count against
     * this int compares against 2131230853.
     */
    public static final int max_unread_msg_count_show = 2131230853;
    public static final int meiliao = 2131230854;
    public static final int meixin = 2131230855;
    public static final int ml_group_people_tip = 2131230868;
    public static final int move_up_to_cancel = 2131230869;
    public static final int net_exception = 2131230871;
    /**
     * network_isnot_available (2131230873) and network_unavailable (2131230874) are two separate
     * strings, so editing one text leaves the other as it was.
     */
    public static final int network_isnot_available = 2131230873;
    public static final int network_unavailable = 2131230874;
    public static final int new_friends = 2131230875;
    public static final int note_name_setting = 2131230877;
    public static final int notify_msg_tip = 2131230878;
    public static final int ok = 2131230879;
    public static final int option_info = 2131230880;
    public static final int picture = 2131230883;
    public static final int product_name = 2131230884;
    public static final int prompt = 2131230885;
    public static final int query_contact_edit_tip = 2131230886;
    public static final int quick_register_ok = 2131230887;
    public static final int recoding_fail = 2131230889;
    public static final int recording_video = 2131230890;
    public static final int release_to_cancel = 2131230894;
    public static final int request_net_error = 2131230895;
    public static final int resend = 2131230896;
    public static final int retry = 2131230897;
    public static final int save = 2131230899;
    public static final int search = 2131230900;
    public static final int search_header = 2131230901;
    public static final int select_all = 2131230903;
    public static final int select_contacts = 2131230904;
    public static final int select_no = 2131230905;
    public static final int send_fail = 2131230906;
    public static final int send_message = 2131230907;
    public static final int setting_network = 2131230908;
    public static final int shopQRCode_tip = 2131230910;
    public static final int shopQRCode_title = 2131230911;
    public static final int shop_id = 2131230912;
    public static final int shop_num_tip_01 = 2131230913;
    public static final int shop_num_tip_02 = 2131230914;
    public static final int text_ack_msg = 2131230921;
    public static final int text_delivered_msg = 2131230922;
    public static final int tip = 2131230924;
    public static final int tip_contact_delete_1 = 2131230925;
    public static final int tip_contact_delete_2 = 2131230926;
    public static final int title_activity_detail_info = 2131230935;
    public static final int title_activity_info_setting = 2131230938;
    public static final int title_activity_me_shop_detail = 2131230939;
    public static final int user_card = 2131230941;
    public static final int video = 2131230943;
    public static final int voice = 2131230944;
    public static final int voice_call = 2131230945;
    public static final int welcome_meiliao_group = 2131230946;
}
/**
 * Style and theme ids, resolved through the theme system rather than used as numbers. Names that
 * differ only by a suffix, such as AnimTop and AnimTop2, Anim_style and Anim_style2, or
 * MyDialogStyle and MyDialogStyleBottom, are separate ids, so choose by exact name.
 */
public static final class style {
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
/**
 * Each int[] lists attribute ids in ascending order, as obtainStyledAttributes expects. Each index
 * constant is the position of one attribute in that array.
 */
public static final class styleable {
    /**
     * border_width (2130771970) is at index 0 and border_color (2130771971) at 1, matching the
     * constants below. Swapping the entries without swapping the indices reads width as color.
     */
    public static final int[] CircleImageView = { 2130771970, 2130771971 };
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_width = 0;
    /**
     * The first entry is the platform attribute read through RoundedImageView_android_scaleType.
     * 16843037 is below every app id, so it stays at index 0, with corner_radius 2130771978 at
     * index 1 through is_oval 2130771982 at index 5.
     */
    public static final int[] RoundedImageView = { 16843037, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982 };
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_border_colors = 3;
    public static final int RoundedImageView_border_widths = 2;
    public static final int RoundedImageView_corner_radius = 1;
    public static final int RoundedImageView_is_oval = 5;
    public static final int RoundedImageView_round_background = 4;
}
}
