/*
 * Caps a LinearLayout's measured width and height at two pixel limits, which are read from layout
 * attributes or set at runtime. A limit of 0 or less leaves that side unbounded, and the
 * one-argument constructor starts with both at 0. Each setter calls requestLayout so that the next
 * measure pass uses the new limit.
 */
package com.cyroza.share.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.cyroza.gomi.b;

/**
 * LinearLayout 限制最大宽高（0 为不限）
 */
public class BoundedLinearLayout extends LinearLayout {

    private int mBoundedWidth;
    private int mBoundedHeight;

    public BoundedLinearLayout(Context context) {
        super(context);
    }

    public BoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, b.BoundedView);
        mBoundedWidth = a.getDimensionPixelSize(b.BoundedView_bounded_width, 0);
        mBoundedHeight = a.getDimensionPixelSize(b.BoundedView_bounded_height, 0);
        a.recycle();
    }

    public void setBoundedMaxWidth(int width) {
        mBoundedWidth = width;
        requestLayout();
    }

    public void setBoundedMaxHeigh(int height) {
        mBoundedHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(bound(widthMeasureSpec, mBoundedWidth), bound(heightMeasureSpec, mBoundedHeight));
    }

    /**
     * Caps the spec only when the parent offers more than max or no limit at all; EXACTLY stays
     * EXACTLY and every other mode becomes AT_MOST. With max 500, EXACTLY 800 becomes EXACTLY 500,
     * UNSPECIFIED becomes AT_MOST 500, and AT_MOST 300 is left as it is.
     */
    private static int bound(int spec, int max) {
        if (max > 0 && (View.MeasureSpec.getMode(spec) == View.MeasureSpec.UNSPECIFIED || View.MeasureSpec.getSize(spec) > max)) {
            int mode = View.MeasureSpec.getMode(spec) == View.MeasureSpec.EXACTLY ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
            return View.MeasureSpec.makeMeasureSpec(max, mode);
        }
        return spec;
    }
}
