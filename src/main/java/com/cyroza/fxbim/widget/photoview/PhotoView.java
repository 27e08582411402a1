/*
 * Image view with pinch zoom between 1x and 4x around the pinch focus. It starts fit-centred and,
 * on the first pinch, switches to a matrix copied from the current display. When a finger lifts at
 * 1x, it goes back to fit-centre.
 */
package com.cyroza.fxbim.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的大图
 */
public class PhotoView extends ImageView {
	private static final float MAX_SCALE = 4f;
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float scale = 1f;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The factor is clamped so scale times factor stays between 1 and 4; at scale 3, a
				// pinch factor of 2 is cut to 4/3.
				float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
				if (getScaleType() != ScaleType.MATRIX) {
					// The current matrix is copied before switching so the image does not jump
					// from its fitted place.
					matrix.set(getImageMatrix());
					setScaleType(ScaleType.MATRIX);
				}
				scale *= factor;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
		setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP && scale <= 1f) {
			// Back at 1x, lifting a finger restores the fitted layout.
			setScaleType(ScaleType.FIT_CENTER);
		}
		super.onTouchEvent(event);
		// Always consuming the event keeps the whole gesture coming to the detector.
		return true;
	}
}
