/*
 * Base fragment that gives each subclass a TAG naming its own runtime class and requires an
 * onKeyDown handler, which the hosting activity must call itself because fragments get no key
 * events. onActivityResult is overridden with an empty body.
 */
package com.cyroza.share.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

/**
 * <p>
 * <快速建立fragment模型，并且加载全局公用的特征和功能>
 * </p>
 * 
 */
public abstract class FragmentBase extends Fragment {

	public final String TAG;

	public FragmentBase() {
		super();
		// getClass() makes TAG name the concrete subclass, not FragmentBase.
		TAG = FragmentBase.this.getClass().getSimpleName();
	}

	public abstract boolean onKeyDown(int keyCode, KeyEvent event);

	public void clickFragmentItme() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * <p>
	 * <继承fragment后，解决模拟activity回调不到fragment中>
	 * </p>
	 * fragment中直接回调该方法则可用
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

}
