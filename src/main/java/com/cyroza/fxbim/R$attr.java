package com.cyroza.fxbim;

/**
 * Attribute ids. Each one also sits in an R$styleable array, e.g. border_width 2130771970 at
 * CircleImageView index 0.
 */
public final class R$attr {
    public static final int border_color = 2130771971;
    public static final int border_colors = 2130771980;
    public static final int border_width = 2130771970;
    public static final int border_widths = 2130771979;
    public static final int corner_radius = 2130771978;
    public static final int is_oval = 2130771982;
    public static final int round_background = 2130771981;
}
