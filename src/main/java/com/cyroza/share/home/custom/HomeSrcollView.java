/*
 * Scroll view that tells its BottomListener when the bottom of its content is in view, and never
 * offers pull-down because canPullDown answers false.
 */
package com.cyroza.share.home.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.cyroza.ecmall.pullrefresh.pullableview.PullableScrollView;

/**
 * <b>功能描述：重写满足监听滑动到底部的scrollview<br>
 */
public class HomeSrcollView extends PullableScrollView {
    float scrollOffset = 0f;
    private BottomListener bottomListener;
    private int lastScrollY = 0;

    public HomeSrcollView(Context context) {
        super(context);
    }

    public HomeSrcollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeSrcollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        return false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The bottom counts as reached when the first child's measured height is no more than
        // scrollY plus view height. For example, child 2000, view 800 and scrollY 1200 give 2000
        // <= 2000, so onBottom fires, and it fires again on every later scroll change while this
        // still holds. A child at index 0 must exist.
        if (getChildAt(0).getMeasuredHeight() <= getScrollY() + getHeight()) {
            if (bottomListener != null) {
                bottomListener.onBottom();
            }
        }

    }

    public void setBottomListener(BottomListener bottomListener) {
        this.bottomListener = bottomListener;
    }

}
