/*
 * Vertical index bar that draws its strings in equal-height cells and reports the cell under the
 * finger. The chosen cell is kept in choose, with -1 meaning none. DOWN and MOVE paint the pressed
 * background and report each newly entered cell. UP and CANCEL clear both the choice and the
 * background. Colors and text size come from layout attributes or defaults, and only the attribute
 * constructor exists.
 */
package com.cyroza.share.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.cyroza.gomi.b;

/**
 * 字母索引条：竖排显示索引，手指按下或滑过某个字母时回调
 */
public class PellSlideView extends View {

    private String[] index = {};
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textColor;
    private final int chooseTextColor;
    private final int background;
    private OnTouchingLetterChangedListener listener;

    public PellSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, b.PellSlideView);
        textColor = a.getColor(b.PellSlideView_psTextColor, Color.GRAY);
        chooseTextColor = a.getColor(b.PellSlideView_psChooseTextColor, Color.rgb(0xFF, 0x6A, 0x00));
        background = a.getColor(b.PellSlideView_psBackground, Color.argb(0x40, 0, 0, 0));
        // The default size is 12 scaled pixels, converted to pixels through scaledDensity.
        paint.setTextSize(a.getDimension(b.PellSlideView_psTextSize, 12 * getResources().getDisplayMetrics().scaledDensity));
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndex(String[] index) {
        this.index = index;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (index.length == 0) {
            return;
        }
        float cell = (float) getHeight() / index.length;
        for (int i = 0; i < index.length; i++) {
            paint.setColor(i == choose ? chooseTextColor : textColor);
            // Each string is centered across the width, with its baseline a third of the text size
            // below the cell's middle. With height 520 and 26 strings a cell is 20 px, so string 0
            // sits at y = 10 + size / 3.
            canvas.drawText(index[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            setBackgroundColor(Color.TRANSPARENT);
            invalidate();
            return true;
        }
        setBackgroundColor(background);
        // The fraction of the height times the count gives the cell: y 250 of 520 with 26 strings
        // gives 12.5, truncated to 12. Truncation toward zero maps anything between -1 and 0 to
        // cell 0, and the check below drops every other out-of-range value.
        int position = (int) (event.getY() / getHeight() * index.length);
        // Reports only on a change of cell, so sliding inside one string fires the listener once.
        if (position != choose && position >= 0 && position < index.length) {
            choose = position;
            if (listener != null) {
                listener.onTouchingLetterChanged(index[position]);
            }
            invalidate();
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
