package com.cyroza.fxbim;

/**
 * Drawable resource ids, listed in name order with values rising in the same order. Each value
 * must equal the id the packaged resources give its name, so none may be renumbered or reused for
 * another image.
 */
public final class R$drawable {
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
