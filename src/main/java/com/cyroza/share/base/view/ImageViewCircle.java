/*
 * Clips the image to the largest circle centred in the view, then draws an optional ring just
 * inside that circle. Border width and colour come from the border_width and border_color
 * attributes, defaulting to 0 (no ring) and white, or from setBorder, which redraws.
 */
package com.cyroza.share.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.com.cyroza.gomi.b;

/**
 * 圆形 ImageView，可带边框（属性 border_width、border_color）
 */
public class ImageViewCircle extends ImageView {

    private final Path mPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderWidth;

    public ImageViewCircle(Context context) {
        this(context, null);
    }

    public ImageViewCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, b.CircleImageView);
        mBorderWidth = a.getDimensionPixelSize(b.CircleImageView_border_width, 0);
        mBorderPaint.setColor(a.getColor(b.CircleImageView_border_color, Color.WHITE));
        a.recycle();
        // STROKE draws only the outline, so the ring never covers the image inside it.
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorder(int width, int color) {
        mBorderWidth = width;
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For a 100 by 60 view: cx is 50, cy is 30 and the radius is 30, so the circle touches the
        // top and bottom edges.
        float radius = Math.min(cx, cy);
        mPath.reset();
        mPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        // The clip limits only super.onDraw; restore lifts it before the ring is drawn.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
        if (mBorderWidth > 0) {
            // Set on each draw because setBorder can change the width between draws.
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // A stroke is centred on its path, so the radius is cut by half the width. With width
            // 4 and radius 30 the circle sits at 28 and the ring spans 26 to 30.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
