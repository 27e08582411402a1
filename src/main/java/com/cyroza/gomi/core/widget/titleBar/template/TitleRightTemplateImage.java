/*
 * A right-slot icon: an ImageView showing the given resource inside a container padded and aligned
 * by setRightViewParams, with clicks forwarded to an optional listener.
 */
package com.cyroza.gomi.core.widget.titleBar.template;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TitleRightTemplateImage extends LinearLayout implements BaseTemplate
{
	public ImageView	mTitleView;

	private int			mRes;
	/**
	 * Centre unless the four-argument constructor supplies another gravity.
	 */
	private int			mGravity	= Gravity.CENTER;

	public interface OnClickListener {
		void onClick(View v);
	}

	OnClickListener	mListener;

	public TitleRightTemplateImage(Context context, int res, OnClickListener listener) {
		super(context);
		mListener = listener;
		mRes = res;
		mGravity = Gravity.CENTER;
		initView();
	}

	public TitleRightTemplateImage(Context context, int res, int gravity, OnClickListener listener) {
		super(context);
		mListener = listener;
		mRes = res;
		mGravity = gravity;
		initView();
	}

	@Override
	public void initView() {
		// Three-argument overload, so the container gets title_bar_right_padding_right on both
		// sides.
		TitleBarTemplateUtil.setRightViewParams(getContext(), this, mGravity);
		mTitleView = TitleBarTemplateUtil.getRightImgView(getContext());

		mTitleView.setImageResource(mRes);
		addView(mTitleView);
		// The listener sits on the container, so taps anywhere in its padded minimum-size area
		// count, not only on the image.
		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClick(v);
				}

			}
		});
	}
}
