/*
 * ViewPager whose swiping is off until setCanScroll(true) is called. With the flag false it
 * neither intercepts nor consumes touch events, so child views still get their touches and pages
 * change only through code.
 */
package com.cyroza.share.home.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * <b>功能描述：自定义viewPager，处理手势滑动冲突<br>
 */
public class CustomScrollViewPager extends ViewPager {

    /**
     * False by default, so a newly built pager ignores swipes.
     */
    private boolean canScroll = false;

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (canScroll) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScroll) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
