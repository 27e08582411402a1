/*
 * Runs the splash activity's navigateNext on any message, reaching the activity through a weak
 * reference so the handler does not keep it alive.
 */
package com.cyroza.share.launcher.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 启动页停留结束后进入下一个界面
 */
public class SplashHandler extends Handler {

	private final WeakReference<SplashActivity> activity;

	public SplashHandler(SplashActivity activity) {
		this.activity = new WeakReference<SplashActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		SplashActivity splash = activity.get();
		// Navigation is skipped if the activity has been collected or is finishing.
		if (splash != null && !splash.isFinishing()) {
			splash.navigateNext();
		}
	}
}
