package com.cyroza.gomi.core.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.com.cyroza.gomi.R;

import com.cyroza.gomi.core.util.PreferenceHelper;
import com.cyroza.gomi.core.widget.titleBar.TitleBar;

/**
 * Base of the other version's screens: a title bar over the screen's own layout, shown once the
 * screen adds something to it, and a no-network hint bar between the two.
 */
public class BaseActivity extends FragmentActivity {

	private TitleBar mTitleBar;
	private View mNoNetworkView;
	private FrameLayout mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screens read the preferences without initialising them first.
		PreferenceHelper.init(this);
		super.setContentView(R.layout.core_base_activity);
		mTitleBar = (TitleBar) findViewById(R.id.core_title_bar);
		mNoNetworkView = findViewById(R.id.core_no_network);
		mContent = (FrameLayout) findViewById(R.id.core_content);
	}

	@Override
	public void setContentView(int layoutResID) {
		mContent.removeAllViews();
		getLayoutInflater().inflate(layoutResID, mContent);
	}

	@Override
	public void setContentView(View view) {
		mContent.removeAllViews();
		mContent.addView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		mContent.removeAllViews();
		mContent.addView(view, params);
	}

	public void addTitleLeft(View view) {
		mTitleBar.setLeft(view);
		mTitleBar.setVisibility(View.VISIBLE);
	}

	public void addTitleMiddle(View view) {
		mTitleBar.setMiddle(view);
		mTitleBar.setVisibility(View.VISIBLE);
	}

	public void addTitleRight(View view) {
		mTitleBar.setRight(view);
		mTitleBar.setVisibility(View.VISIBLE);
	}

	public void showNoNetWorkView() {
		mNoNetworkView.setVisibility(View.VISIBLE);
	}

	public void hideNoNetworkView() {
		mNoNetworkView.setVisibility(View.GONE);
	}

	/**
	 * Leaves the screen.
	 */
	public void goback() {
		finish();
	}
}
