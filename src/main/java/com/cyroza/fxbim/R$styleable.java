package com.cyroza.fxbim;

/**
 * Each int[] lists attribute ids in ascending order, as obtainStyledAttributes expects. Each index
 * constant is the position of one attribute in that array.
 */
public final class R$styleable {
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
