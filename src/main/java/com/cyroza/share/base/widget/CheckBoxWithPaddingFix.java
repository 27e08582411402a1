/*
 * A CheckBox whose left compound padding is adjusted only on API levels below Jelly Bean MR1; on
 * later levels the base padding is returned unchanged.
 */
package com.cyroza.share.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.cyroza.share.base.R;

public class CheckBoxWithPaddingFix extends CheckBox {

    public CheckBoxWithPaddingFix(Context context) {
        super(context);
    }

    public CheckBoxWithPaddingFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxWithPaddingFix(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getCompoundPaddingLeft() {
        // 基类补丁解决方案
        int drawablePadding = super.getCompoundPaddingLeft();
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
        	Drawable buttonDrawable = getResources().getDrawable(R.drawable.checkbox_circle);
            float density = getResources().getDisplayMetrics().density;
             if (buttonDrawable != null) {
                 // With a spacing of 0 the expression is 0.5 for any density, and the int cast
                 // truncates that to 0, so the padding stays at the base value.
                 drawablePadding += (int) (0.0F * density + 0.5F);//0是与图片之间的间隔
             }
        } 
        return drawablePadding;
    }
}
