/*
 * Constant tables that pair int arrays with index constants naming positions inside them, grouped
 * by a shared prefix for each view name, with nothing computed at run time. Each index constant
 * selects one slot of the array that has the same prefix, so reordering an array silently changes
 * what every matching index refers to, and adding an entry needs a new constant with the next free
 * index.
 */
package cn.com.cyroza.gomi;

public final class b
{

    public b()
    {
    }

    public static final int BoundedView[] = {
        0x7f010000, 0x7f010001
    };
    public static final int BoundedView_bounded_height = 1;
    public static final int BoundedView_bounded_width = 0;
    public static final int CircleImageView[] = {
        0x7f010002, 0x7f010003
    };
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_width = 0;
    public static final int PasswordEditText[] = {
        0x7f010004, 0x7f010005
    };
    public static final int PasswordEditText_input = 0;
    public static final int PasswordEditText_maxLength = 1;
    /**
     * The index constants below are not in declaration order: psTextColor 0, psChooseTextColor 1,
     * psTextSize 2 and psBackground 3 together cover all four slots.
     */
    public static final int PellSlideView[] = {
        0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009
    };
    public static final int PellSlideView_psBackground = 3;
    public static final int PellSlideView_psChooseTextColor = 1;
    public static final int PellSlideView_psTextColor = 0;
    public static final int PellSlideView_psTextSize = 2;
    /**
     * Six entries; the six RoundedImageView_ constants use indices 0 through 5 once each, with
     * index 0 for android_scaleType.
     */
    public static final int RoundedImageView[] = {
        0x101011d, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e
    };
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_border_colors = 3;
    public static final int RoundedImageView_border_widths = 2;
    public static final int RoundedImageView_corner_radius = 1;
    public static final int RoundedImageView_is_oval = 5;
    public static final int RoundedImageView_round_background = 4;
}
