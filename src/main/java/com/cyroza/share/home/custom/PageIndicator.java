/*
 * Row of indicator views, one per page, marking which page is shown. setTotalPageSize grows or
 * shrinks the child list to the page count using the current indicatorSize and indicatorSpacing;
 * the two-argument form makes each new view four times as wide as it is tall. setCurrentPage then
 * gives the child at the index the selected background and all the others the normal one. Size and
 * spacing setters therefore affect only views added after them.
 */
package com.cyroza.share.home.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.cyroza.gomi.R;
import cn.com.cyroza.gomi.Styleable;

import com.cyroza.Common.c.h;

/**
 * <b>功能描述：首页轮询图焦点指示器View类<br>
 */
public class PageIndicator extends LinearLayout {
    private int selectedIndicatorRes;
    private int normalIndicatorRes;
    private int indicatorSpacing;
    private int indicatorSize;
    private LayoutParams itemLayoutParams;
    private float density;
    private int margin;
    private boolean pageOriginal;
    private int width;
    public PageIndicator(Context context) {
        super(context);
        initDensity(context);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads four values by index from Styleable.indicatorColor: the normal and selected
        // drawables, then size and spacing in pixels. Each falls back to the default shown, which
        // is 4 px for both sizes.
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.indicatorColor);
        normalIndicatorRes = ta.getResourceId(0, R.drawable.home_focus_indicator_nomal_circle_shape);
        selectedIndicatorRes = ta.getResourceId(1, R.drawable.home_focus_indicator_select_circle_shape);
        indicatorSize = ta.getDimensionPixelSize(2, 4);
        indicatorSpacing = ta.getDimensionPixelSize(3, 4);
        ta.recycle();
        initDensity(context);
    }

    public void initDensity(Context context) {
        density = h.getDensity(context.getApplicationContext());
    }

    /**
     * An index outside 0..count-1, such as -1, marks nothing as selected, and every child gets the
     * normal background.
     */
    public void setCurrentPage(int index) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (i == index) {
                v.setBackgroundResource(selectedIndicatorRes);
            } else {
                v.setBackgroundResource(normalIndicatorRes);
            }
        }
    }

    public void setIndicatorSize(int indicatorSize) {
        this.indicatorSize = indicatorSize;
    }

    public void setIndicatorSpacing(int indicatorSpacing) {
        this.indicatorSpacing = indicatorSpacing;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setPageOrginal(boolean pageOrginal) {
        this.pageOriginal = pageOrginal;
    }

    public void setTotalPageSize(int totalPageSize) {
        int size = indicatorSize;
        int spacing = indicatorSpacing;
        // One LayoutParams object is shared by every view added in this call. For example, size 4
        // and spacing 4 give 4x4 px views with 4 px margins on each side, so adjacent dots have an
        // 8 px gap and centres 12 px apart.
        itemLayoutParams = new LayoutParams(size, size);
        itemLayoutParams.setMargins(spacing, spacing, spacing, spacing);
        if (totalPageSize != getChildCount()) {
            if (totalPageSize > getChildCount()) {
                while (getChildCount() < totalPageSize) {
                    ImageView iv = new ImageView(getContext());
                    // With no children the index is -1, which appends. Otherwise each new view
                    // goes before the last one; the views are identical, so the order does not
                    // show.
                    addView(iv, getChildCount() - 1, itemLayoutParams);
                }
            }
            else {
                while (getChildCount() > totalPageSize) {
                    removeViewAt(getChildCount() - 1);
                }
            }
        }
    }

    public void setTotalPageSize(int totalPageSize,boolean pageOrginal) {
        int size = indicatorSize;
        int spacing = indicatorSpacing;
        itemLayoutParams = new LayoutParams(size*4, size);

        itemLayoutParams.setMargins(spacing, spacing, spacing, spacing);
        if (totalPageSize != getChildCount()) {

            if (totalPageSize > getChildCount()) {
                while (getChildCount() < totalPageSize) {
                    ImageView iv = new ImageView(getContext());
                    addView(iv, getChildCount() - 1, itemLayoutParams);
                }
            }
            else {
                while (getChildCount() > totalPageSize) {
                    removeViewAt(getChildCount() - 1);
                }
            }
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
