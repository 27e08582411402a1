package com.cyroza.fxbim;

/**
 * String resource ids. Get the text through getString or setText(int); concatenating the int into
 * a String shows the number instead of the text.
 */
public final class R$string {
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
