/*
 * Layout params for NestRadioGroup children, built from XML through generateLayoutParams or with
 * WRAP_CONTENT defaults. setBaseAttributes is overridden so a child that omits layout_width or
 * layout_height gets WRAP_CONTENT on that side, rather than the exception getLayoutDimension
 * throws for a missing attribute.
 */
package com.cyroza.share.home.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * <b>功能描述：radio嵌套<br>
 */
public class NestRadioGroup$LayoutParams extends LinearLayout.LayoutParams {
        public NestRadioGroup$LayoutParams(int width, int height) {
            super(width, height);
        }

        public NestRadioGroup$LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        @Override
        protected void setBaseAttributes(TypedArray a,
                                         int widthAttr, int heightAttr) {

            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }
