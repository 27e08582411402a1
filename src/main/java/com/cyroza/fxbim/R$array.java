package com.cyroza.fxbim;

/**
 * Array resource ids. The int only names the array, so resolve it through Resources to get the
 * items.
 */
public final class R$array {
    public static final int op_contact = 2131034112;
    public static final int op_message_img = 2131034113;
    public static final int op_message_location = 2131034114;
    public static final int op_message_txt = 2131034115;
    public static final int op_message_video = 2131034116;
    public static final int op_message_voice = 2131034117;
    public static final int sex = 2131034118;
}
