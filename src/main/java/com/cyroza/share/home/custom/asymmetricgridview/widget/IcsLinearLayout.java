/*
 * LinearLayout that draws its own dividers from the API 11 divider, showDividers and
 * dividerPadding attributes. measureChildWithMargins reserves room by writing the divider
 * thickness into the margin before each child that gets a divider, and after the last child when
 * an end divider is set. onDraw then paints dividers into those gaps. hasDividerAt decides
 * placement for both steps, so measuring and drawing agree.
 */
package com.cyroza.share.home.custom.asymmetricgridview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 *  A subclass of {@link LinearLayout} that provides the equivalent divider functionality of API
 *  level 11.
 *
 *  @see NineLinearLayout
 */
public class IcsLinearLayout extends NineLinearLayout {

	/**
     * Standard set of attributes from API 11 to handle
     * the dividers.
     */
    private static final int[] DIVIDER_ATTRS = new int[] {
        android.R.attr.divider,
        android.R.attr.showDividers,
        android.R.attr.dividerPadding
    };

    /**
     * Thickness comes from the drawable's intrinsic size. dividerHeight applies to bars in a
     * vertical layout, and dividerWidth to bars in a horizontal one.
     */
    private Drawable divider;
    private int		 dividerWidth;
    private int		 dividerHeight;
    private int      showDividers;
    private int      dividerPadding;

	public IcsLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	
		// Attributes are read in DIVIDER_ATTRS order. showDividers defaults to 0, which sets no
		// flag, so no dividers are shown.
		TypedArray a = context.obtainStyledAttributes(attrs, DIVIDER_ATTRS);
		
		setDividerDrawable(a.getDrawable(0));
		showDividers      = a.getInt(1, 0);
		dividerPadding    = a.getDimensionPixelSize(2, 0);
		
		a.recycle();
	}
	
	void drawDividersVertical(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                if (hasDividerAt(i)) {
                    final LayoutParams lp =
                            (LayoutParams) child.getLayoutParams();
                    // The child's top margin was set to dividerHeight during measuring, so its top
                    // minus that margin is where the gap starts.
                    final int top = child.getTop() - lp.topMargin;
                    drawHorizontalDivider(canvas, top);
                }
            }
        }

        // With no children, getChildAt(-1) is null, so the end divider is placed dividerHeight
        // above the bottom padding. Otherwise it sits just below the last child, in the space set
        // as its bottom margin.
        if (hasDividerAt(count)) {
            final View child = getChildAt(count - 1);
            final int bottom;
            if (child == null) {
                bottom = getHeight() - getPaddingBottom() - dividerHeight;
            } else {
                bottom = child.getBottom();
            }
            drawHorizontalDivider(canvas, bottom);
        }
    }

    void drawHorizontalDivider(Canvas canvas, int top) {
        divider.setBounds(getPaddingLeft() + dividerPadding, top,
                getWidth() - getPaddingRight() - dividerPadding, top + dividerHeight);
        divider.draw(canvas);
    }

    /**
     * Index 0 and index getChildCount() follow only the BEGINNING and END flags. Any other index
     * needs MIDDLE plus a non-GONE child somewhere before it. For example, children A (GONE), B
     * and C with MIDDLE give no divider at B but one at C. With no children, index 0 is matched
     * first, so the end check reads BEGINNING.
     */
    protected boolean hasDividerAt(int childIndex) {
        if (childIndex == 0) {
            return (showDividers & SHOW_DIVIDER_BEGINNING) != 0;
        } else if (childIndex == getChildCount()) {
            return (showDividers & SHOW_DIVIDER_END) != 0;
        } else if ((showDividers & SHOW_DIVIDER_MIDDLE) != 0) {
            boolean hasVisibleViewBefore = false;
            for (int i = childIndex - 1; i >= 0; i--) {
                if (getChildAt(i).getVisibility() != GONE) {
                    hasVisibleViewBefore = true;
                    break;
                }
            }
            return hasVisibleViewBefore;
        }
        return false;
    }


    void drawDividersHorizontal(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                if (hasDividerAt(i)) {
                    final LayoutParams lp =
                            (LayoutParams) child.getLayoutParams();
                    final int left = child.getLeft() - lp.leftMargin;
                    drawVerticalDivider(canvas, left);
                }
            }
        }

        if (hasDividerAt(count)) {
            final View child = getChildAt(count - 1);
            final int right;
            if (child == null) {
                right = getWidth() - getPaddingRight() - dividerWidth;
            } else {
                right = child.getRight();
            }
            drawVerticalDivider(canvas, right);
        }
    }

    void drawVerticalDivider(Canvas canvas, int left) {
        divider.setBounds(left, getPaddingTop() + dividerPadding,
                left + dividerWidth, getHeight() - getPaddingBottom() - dividerPadding);
        divider.draw(canvas);
    }

    public int getDividerPadding() {
        return dividerPadding;
    }

    public int getShowDividers() {
        return showDividers;
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        final int index = indexOfChild(child);
        final int orientation = getOrientation();
        final LayoutParams params = (LayoutParams) child.getLayoutParams();
        // Replaces any margin the child declared on that side with the divider thickness, on every
        // measure pass. The draw methods locate dividers through these margins.
        if (hasDividerAt(index)) {
            if (orientation == VERTICAL) {
                params.topMargin = dividerHeight;
            } else {
                params.leftMargin = dividerWidth;
            }
        }

        final int count = getChildCount();
        if (index == count - 1) {
            if (hasDividerAt(count)) {
                if (orientation == VERTICAL) {
                    params.bottomMargin = dividerHeight;
                } else {
                    params.rightMargin = dividerWidth;
                }
            }
        }

        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
                parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dividers are painted before super.onDraw, and children are drawn later by dispatchDraw,
        // so children lie above them.
        if (divider != null) {
            if (getOrientation() == VERTICAL) {
                drawDividersVertical(canvas);
            } else {
                drawDividersHorizontal(canvas);
            }
        }
        super.onDraw(canvas);
    }

    public void setDividerDrawable(Drawable divider) {
        // The same instance means there is nothing to recompute and no relayout is needed.
        if (divider == this.divider) {
            return;
        }
        if (divider instanceof ColorDrawable) {
            // Below API 11, a ColorDrawable is wrapped in ColorDrawableWrapper before its size is
            // read.
            if (Build.VERSION.SDK_INT < 11) {
                divider = new ColorDrawableWrapper((ColorDrawable) divider);
            }
        }

        this.divider = divider;
        if (divider != null) {
            dividerWidth = divider.getIntrinsicWidth();
            dividerHeight = divider.getIntrinsicHeight();
        } else {
            dividerWidth = 0;
            dividerHeight = 0;
        }
        // With no divider, onDraw is skipped and the sizes are 0, so zero margins are written.
        // requestLayout is needed because the margins depend on the thickness.
        setWillNotDraw(divider == null);
        requestLayout();
    }

    /**
     * Takes effect on the next draw; no layout or redraw is requested here.
     */
    public void setDividerPadding(int padding) {
        dividerPadding = padding;
    }

    public void setShowDividers(int showDividers) {
        // Layout and redraw are requested only on a real change, since both the margins and the
        // drawing depend on the flags.
        if (showDividers != this.showDividers) {
            requestLayout();
            invalidate();
        }
        this.showDividers = showDividers;
    }
    
}
