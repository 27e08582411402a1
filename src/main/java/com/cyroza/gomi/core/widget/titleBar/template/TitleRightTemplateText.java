/*
 * A right-slot text action: a single-line TextView from getRightTextView inside a padded
 * container, with clicks on the container forwarded to an optional listener.
 */
package com.cyroza.gomi.core.widget.titleBar.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleRightTemplateText extends LinearLayout implements BaseTemplate
{
	public TextView			mTitleView;

	private String			mText;
	/**
	 * No field initializer; both constructors assign it, using Gravity.CENTER when none is given.
	 */
	private int				mGravity;

	public OnClickListener	mlistener;

	public interface OnClickListener {
		void onClick(View v);
	}

	public TitleRightTemplateText(Context context, String text, OnClickListener listener) {
		super(context);
		mText = text;
		mlistener = listener;
		mGravity = Gravity.CENTER;
		initView();
	}

	public TitleRightTemplateText(Context context, String text, int gravity, OnClickListener listener) {
		super(context);
		mText = text;
		mlistener = listener;
		mGravity = gravity;
		initView();
	}

	@Override
	public void initView() {
		TitleBarTemplateUtil.setRightViewParams(getContext(), this, mGravity);
		mTitleView = TitleBarTemplateUtil.getRightTextView(getContext());
		// Null or empty text is skipped, leaving the view blank.
		if (!TextUtils.isEmpty(mText)) {
			mTitleView.setText(mText);
		}
		addView(mTitleView);
		// Because the container is the clickable view, the listener receives the container, not
		// mTitleView, as v.
		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mlistener != null) {
					mlistener.onClick(v);
				}

			}
		});
	}
}
