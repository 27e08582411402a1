package com.cyroza.fxbim;

/**
 * Animation resource ids, passed to calls that load animations or set transitions. Each value must
 * equal the id the packaged resources give its name, so none may be renumbered.
 */
public final class R$anim {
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
