package com.cyroza.fxbim;

/**
 * Layout ids for setContentView and LayoutInflater.inflate.
 */
public final class R$layout {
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
