package com.cyroza.ecmall.pullrefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.cyroza.share.widget.PullRefreshListView.IPullRefreshListViewListener;

/**
 * A ScrollView that asks for a refresh when pulled down at its top (onRefresh) and for more when
 * pulled up at its bottom (onLoadMore). It shows no header of its own while the screen
 * refreshes, so stopRefresh() has nothing to put back.
 */
public class PullableScrollView extends ScrollView {

	private static final int PULL_DP = 60;
	private IPullRefreshListViewListener mListener;
	private float mDownY;

	public PullableScrollView(Context context) {
		super(context);
	}

	public PullableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnRefreshListener(IPullRefreshListViewListener listener) {
		mListener = listener;
	}

	public boolean canPullDown() {
		return getScrollY() == 0;
	}

	public boolean canPullUp() {
		return getChildCount() == 0 || getChildAt(0).getMeasuredHeight() <= getScrollY() + getHeight();
	}

	public void stopRefresh() {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && mListener != null) {
			float pull = PULL_DP * getResources().getDisplayMetrics().density;
			float dy = ev.getY() - mDownY;
			if (dy > pull && canPullDown()) {
				mListener.onRefresh();
			} else if (-dy > pull && canPullUp()) {
				mListener.onLoadMore();
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
