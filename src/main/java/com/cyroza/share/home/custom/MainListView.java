/*
 * ListView measured with an AT_MOST height of Integer.MAX_VALUE >> 2, the largest size a
 * MeasureSpec can hold, so it reports the full height of all its rows instead of a bounded
 * viewport.
 */
package com.cyroza.share.home.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MainListView extends ListView {
    public MainListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
