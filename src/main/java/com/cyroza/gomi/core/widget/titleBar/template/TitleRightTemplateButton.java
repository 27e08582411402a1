/*
 * A right-slot button: a Button whose background is the given drawable resource, inside a
 * container centred by default, with container clicks passed to an optional listener.
 */
package com.cyroza.gomi.core.widget.titleBar.template;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class TitleRightTemplateButton extends LinearLayout implements BaseTemplate
{
	public Button	mTitleView;

	private int		mRes;
	/**
	 * Defaults to Gravity.CENTER; the four-argument constructor overrides it before initView reads
	 * it.
	 */
	private int		mGravity	= Gravity.CENTER;

	public interface OnClickListener {
		void onClick(View v);
	}

	OnClickListener	mListener;

	public TitleRightTemplateButton(Context context, int res, OnClickListener listener) {
		super(context);
		mListener = listener;
		mRes = res;
		mGravity = Gravity.CENTER;
		initView();
	}

	public TitleRightTemplateButton(Context context, int res, int gravity, OnClickListener listener) {
		super(context);

		mListener = listener;
		mRes = res;
		mGravity = gravity;
		initView();
	}

	@Override
	public void initView() {
		// The padding overload with 0 drops the horizontal padding that the other right templates
		// keep.
		TitleBarTemplateUtil.setRightViewParams(getContext(), this, mGravity, 0);
		mTitleView = TitleBarTemplateUtil.getRightButton(getContext());
		mTitleView.setBackgroundResource(mRes);
		// Wrap-content parameters keep the button at its measured size rather than stretching it
		// across the container.
		LayoutParams vlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		addView(mTitleView, vlp);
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
