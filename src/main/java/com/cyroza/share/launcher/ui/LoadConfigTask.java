/*
 * Requests the launch configuration from URL_LAUNCH_CONFIG. Only when the request succeeds does it
 * hand the parsed result to the splash activity's applyLaunchConfig.
 */
package com.cyroza.share.launcher.ui;

import android.content.Context;

import com.cyroza.gomi.core.task.AsyncRequestTask;
import com.cyroza.share.app.AppUrlConstants;
import com.cyroza.share.launcher.bean.LaunchConfigResult;

/**
 * 获取启动配置
 */
public class LoadConfigTask extends AsyncRequestTask<LaunchConfigResult> {

	private final SplashActivity activity;

	public LoadConfigTask(SplashActivity activity, Context context, boolean isShowProgress) {
		super(context, isShowProgress);
		this.activity = activity;
	}

	@Override
	public String getServerUrl() {
		return AppUrlConstants.URL_LAUNCH_CONFIG;
	}

	@Override
	public Class<LaunchConfigResult> getTClass() {
		return LaunchConfigResult.class;
	}

	@Override
	public void onPost(boolean result, LaunchConfigResult t, String failReason) {
		super.onPost(result, t, failReason);
		// A failed request changes nothing on the activity beyond what the base onPost does.
		if (result) {
			activity.applyLaunchConfig(t);
		}
	}
}
