/*
 * Loads the home cache off the main thread, then schedules the splash handler's message for
 * SPLASH_TIME after the thread started.
 */
package com.cyroza.share.launcher.ui;

import android.os.SystemClock;

import com.cyroza.share.home.cache.HomeDataCache;

/**
 * 启动页显示期间预加载首页缓存数据，启动页至少停留SPLASH_TIME
 */
public class PreloadThread extends Thread {

	static final long SPLASH_TIME = 2000;
	private final SplashActivity activity;

	public PreloadThread(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long start = SystemClock.uptimeMillis();
		HomeDataCache.load(activity.getApplicationContext());
		// Uses the uptime clock that handler times are measured on. If loading takes 2500 ms, the
		// message is already due and runs at once; if it takes 500 ms, the message waits the
		// remaining 1500.
		activity.handler.sendEmptyMessageAtTime(0, start + SPLASH_TIME);
	}
}
