/*
 * updateSticky runs on every scroll change and whenever a copy is set. It does nothing unless a
 * copy is set, a "sticky" descendant exists and this view is VISIBLE; in any other case the copy
 * keeps its current visibility.
 */
package com.cyroza.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView：内容里 tag 为 "sticky" 的条目滚出顶部时，显示放在外面的副本（setmCurrentStickyViewCopy），
 * 滚回来时隐藏。内容按全高测量，里面的 ListView 会显示全部条目。
 */
public class StickyScrollView extends ScrollView {

    private View mCurrentStickyViewCopy;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmCurrentStickyViewCopy(View copy) {
        mCurrentStickyViewCopy = copy;
        updateSticky();
    }

    /**
     * ScrollView's own version measures the content UNSPECIFIED, which a ListView answers with
     * one row; AT_MOST a large height makes it measure all of them.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        // Integer.MAX_VALUE >> 2 is 536870911, which fits in the 30 size bits of a MeasureSpec
        // whose top two bits hold the mode.
        child.measure(getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width),
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateSticky();
    }

    private void updateSticky() {
        View sticky = findViewWithTag("sticky");
        if (mCurrentStickyViewCopy == null || sticky == null || getVisibility() != VISIBLE) {
            return;
        }
        int top = 0;
        // Adds each view's top, up to this view, to get the sticky view's offset in the scrolled
        // content. Tops of 0, 300 and 40 give 340, and the copy shows from scrollY 341 onward, not
        // at 340.
        for (View v = sticky; v != null && v != this; v = (View) v.getParent()) {
            top += v.getTop();
        }
        mCurrentStickyViewCopy.setVisibility(getScrollY() > top ? VISIBLE : GONE);
    }
}
