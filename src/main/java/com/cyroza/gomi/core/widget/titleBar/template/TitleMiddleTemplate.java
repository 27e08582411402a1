/*
 * A title for the middle slot: a container holding the ellipsizing TextView from
 * getMiddleTextView, with clicks on the container passed to an optional listener.
 */
package com.cyroza.gomi.core.widget.titleBar.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleMiddleTemplate extends LinearLayout implements BaseTemplate
{
    public TextView       mTitleView;

    private String          mText;

    public OnClickListener mlistener;

    public interface OnClickListener {
        void onClick(View v);
    }

    public TitleMiddleTemplate(Context context, String text) {
        super(context);
        mText = text;
        initView();
    }

    public TitleMiddleTemplate(Context context, String text,
            OnClickListener listener) {
        super(context);
        mText = text;
        mlistener = listener;
        initView();
    }

    @Override
    public void initView() {
        mTitleView = TitleBarTemplateUtil.getMiddleTextView(getContext());
        // Null or empty text leaves the TextView blank; callers can set mTitleView's text later
        // since the field is public.
        if(!TextUtils.isEmpty(mText)) {
            mTitleView.setText(mText);
        }
        addView(mTitleView);
        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a listener, clicks are still consumed by the container and do nothing.
                if (mlistener != null) {
                    mlistener.onClick(v);
                }

            }
        });
    }
}
