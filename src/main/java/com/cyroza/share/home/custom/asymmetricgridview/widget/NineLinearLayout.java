/*
 * LinearLayout whose alpha and translationX go through a ViewAnimationProxy when
 * ViewAnimationProxy.NEEDS_PROXY is true, and through the platform properties otherwise.
 * animationProxy is created only when the flag was true at construction, and each override tests
 * the flag before touching it.
 */
package com.cyroza.share.home.custom.asymmetricgridview.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 *  A subclass of {@link LinearLayout} that provides the equivalent functionality
 *  of API level 11 on previous platforms. When no proxy is needed,
 *  the stock {@link LinearLayout} behaviour is used.
 *
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class NineLinearLayout extends LinearLayout {

    private final ViewAnimationProxy animationProxy;
    
	public NineLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		animationProxy = ViewAnimationProxy.NEEDS_PROXY ? ViewAnimationProxy.wrap(this) : null;
    }

    @Override
    public float getAlpha() {
        return ViewAnimationProxy.NEEDS_PROXY ? animationProxy.getAlpha() : super.getAlpha();
    }

    @Override
    public float getTranslationX() {
        return ViewAnimationProxy.NEEDS_PROXY ? animationProxy.getTranslationX() : super.getTranslationX();
    }

    @Override
    public void setAlpha(float alpha) {
        if (ViewAnimationProxy.NEEDS_PROXY) {
            animationProxy.setAlpha(alpha);
        } else {
            super.setAlpha(alpha);
        }
    }

    @Override
    public void setTranslationX(float x) {
        if (ViewAnimationProxy.NEEDS_PROXY) {
            animationProxy.setTranslationX(x);
        } else {
            super.setTranslationX(x);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // With a proxy, GONE clears it as the view's animation and VISIBLE sets it again;
        // INVISIBLE leaves it unchanged. This runs before super.setVisibility.
        if (animationProxy != null) {
            if (visibility == GONE) {
                clearAnimation();
            } else if (visibility == VISIBLE) {
                setAnimation(animationProxy);
            }
        }

        super.setVisibility(visibility);
    }
}
