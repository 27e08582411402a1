/*
 * A back control for the title bar's left slot: a container styled by setBackViewParams holding
 * the back image, which on click runs the given listener or, without one, finishes the hosting
 * Activity.
 */
package com.cyroza.gomi.core.widget.titleBar.template;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class TitleLeftTemplateBack extends LinearLayout implements BaseTemplate {
	public View							mTitleView;

	public interface OnClickListener {
		void onClick(View v);
	}

	Context		mContext;
	OnClickListener	mOnClickListener;

	public TitleLeftTemplateBack(Context context, OnClickListener onClickListener) {
		super(context);
		mOnClickListener = onClickListener;
		mContext = context;
		initView();
	}

	/**
	 * Without a listener, clicks cast the context to Activity and finish it, so this constructor
	 * needs an Activity context; any other context throws ClassCastException on click.
	 */
	public TitleLeftTemplateBack(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	@Override
	public void initView() {
		TitleBarTemplateUtil.setBackViewParams(getContext(), this);

		mTitleView = TitleBarTemplateUtil.getBackView(getContext());
		addView(mTitleView);
		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnClickListener != null) {
					mOnClickListener.onClick(v);
				}
				else {
					((Activity) mContext).finish();
				}
			}
		});
	}

}
