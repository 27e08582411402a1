package com.cyroza.fxbim;

/**
 * Ids for finding views and items, listed without regard to value. findViewById matches on the int
 * alone, so moving a line changes nothing, but changing a value breaks the view it names.
 */
public final class R$id {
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
