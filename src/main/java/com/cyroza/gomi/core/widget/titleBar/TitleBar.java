/*
 * A transparent title bar that inflates vw_title_bar_layout into itself and keeps references to
 * its left, middle and right LinearLayout slots and its divider line. Callers fill the slots
 * through setLeft, setMiddle and setRight, usually with the template views from the template
 * package, or replace the whole content with setCustom. Each slot setter appends to its slot, so
 * repeated calls stack views rather than replacing them. Every constructor calls init right after
 * the superclass constructor, so the slot references exist before any setter can run.
 */
package com.cyroza.gomi.core.widget.titleBar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.com.cyroza.gomi.R;

public class TitleBar extends FrameLayout {

    /**
     * Holds the last listener passed to setOnClickListener.
     */
    private OnClickListener   mOnClickListener;

    /**
     * Slot containers found in the inflated layout; they stay referenced even after setCustom
     * detaches them from the bar.
     */
    private LinearLayout mLeft;
    private LinearLayout mRight;
    private LinearLayout mMiddle;

    /**
     * Divider from the inflated layout; setHideLine null-checks it before use.
     */
    private View         mLine;

    public TitleBar(Context context) {
        super(context);
        init();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Fully transparent, so only the inflated layout's own backgrounds show.
        setBackgroundColor(Color.TRANSPARENT);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as root attaches the inflated views directly to the bar, so the
        // findViewById calls below search them.
        inflater.inflate(R.layout.vw_title_bar_layout, this);

        mLeft = (LinearLayout) findViewById(R.id.title_bar_left_ll);
        mRight = (LinearLayout) findViewById(R.id.title_bar_right_ll);
        mMiddle = (LinearLayout) findViewById(R.id.title_bar_middle_ll);

        mLine = findViewById(R.id.title_line);
    }

    /**
     * Removes every child, including the inflated slots and line, before adding view, so later
     * setLeft, setMiddle, setRight or setHideLine calls change views that are no longer shown. A
     * null view leaves the bar unchanged.
     */
    public void setCustom(View view) {
        if (view != null) {
            this.removeAllViews();
            this.addView(view);
        }
    }

    /**
     * Like setCustom(View), but wraps view in wrap-content FrameLayout parameters so gravity
     * positions it within the bar, for example Gravity.CENTER to centre a custom title.
     */
    public void setCustom(View view, int gravity) {
        if (view != null) {
            this.removeAllViews();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = gravity;
            view.setLayoutParams(params);

            this.addView(view);

        }
    }

    public void setHideLine(boolean hide) {
        if (mLine != null) {
            mLine.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Appends to the left slot and tags it with true; a null view is ignored and no earlier view
     * is removed.
     */
    public void setLeft(View view) {
        if (view != null) {
            mLeft.addView(view);
            mLeft.setTag(true);
        }
    }

    /**
     * Sets wrap-content FrameLayout parameters with the given gravity on view before appending it
     * to the left slot.
     */
    public void setLeft(View view, int gravity) {
        if (view != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = gravity;
            view.setLayoutParams(params);

            mLeft.addView(view);
            mLeft.setTag(true);
        }
    }

    public void setMiddle(View view) {
        if (view != null) {
            mMiddle.addView(view);
            mMiddle.setTag(true);
        }
    }

    public void setMiddle(View view, int gravity) {
        if (view != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = gravity;
            view.setLayoutParams(params);

            mMiddle.addView(view);
            mMiddle.setTag(true);
        }
    }

    /**
     * Stores the listener and registers it for clicks on the bar.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        super.setOnClickListener(onClickListener);
    }

    public void setRight(View view) {
        if (view != null) {
            mRight.addView(view);
            mRight.setTag(true);
        }
    }

    /**
     * Unlike the other gravity overloads, the parameters here use MATCH_PARENT height, so the view
     * asks to fill the slot vertically.
     */
    public void setRight(View view, int gravity) {
        if (view != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.gravity = gravity;
            view.setLayoutParams(params);

            mRight.addView(view);
            mRight.setTag(true);
        }
    }
}
