/*
 * Splash screen that, on creation, shows its layout, reads the stored first-launch value from
 * preferences and creates a SplashHandler. It then starts auto-login (only when login info is
 * stored), a config-loading task and a PreloadThread, and sends a launch tracking event.
 * applyLaunchConfig copies config flags into GlobalApplication's static isTest and isDebug, and
 * navigateNext chooses between the user guide and MainActivity.
 */
package com.cyroza.share.launcher.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import cn.com.cyroza.gomi.R;

import com.cyroza.gomi.core.account.AccountUtil;
import com.cyroza.gomi.core.app.GlobalApplication;
import com.cyroza.gomi.core.base.BaseActivity;
import com.cyroza.Common.c.h;
import com.cyroza.gomi.core.util.PreferenceHelper;
import com.cyroza.share.home.ui.MainActivity;
import com.cyroza.share.launcher.bean.LaunchConfigResult;
import com.cyroza.share.login.task.AutoLoginTask;
import com.cyroza.share.login.task.BuryingPointTask;

/**
 * Welcome interface
 */
public class SplashActivity extends BaseActivity {

	static final String TAG = SplashActivity.class.getSimpleName();

	private Context context;
	Handler handler;

	private ImageView splashImage;
	private int isFirstLaunch;


	/**
	 * releaseFlag "Y" (any case) clears isTest and any other value sets it; debugFlag "Y" sets
	 * isDebug and any other value clears it. A null config leaves both flags as they were.
	 */
	final void applyLaunchConfig(LaunchConfigResult result) {
		if (result.config != null) {
			if ("Y".equalsIgnoreCase(result.config.releaseFlag)) {
				GlobalApplication.isTest = false;
			} else {
				GlobalApplication.isTest = true;
			}
			if ("Y".equalsIgnoreCase(result.config.debugFlag)) {
				GlobalApplication.isDebug = true;
			} else {
				GlobalApplication.isDebug = false;
			}
		}
	}

	private void initSplashImage()
	{
		splashImage = (ImageView) findViewById(R.id.iv_launch_splash_img);
	}

	private void initState() {
		context = this;
		PreferenceHelper.init(context);
		// -1 is returned when the key is absent, and navigateNext treats it as never launched
		// before.
		isFirstLaunch = PreferenceHelper.getInt("IsFirstLaunch", -1);
		handler = new SplashHandler(this);
	}

	private void startBackgroundTasks() {
		autoLogin();
		fetchConfig();
		new PreloadThread(this).start();
	}

	private void autoLogin() {
		if (AccountUtil.hasLoginInfo(getApplicationContext())) {
			new AutoLoginTask(this, false).exec(false);
		}
	}

	private void fetchConfig() {
		new LoadConfigTask(this, context, false).exec();
	}

	/**
	 * Example: a stored value of 5 with h.getVersionCode(context) returning 6 shows the guide,
	 * while 6 and 6 opens MainActivity. Every branch calls finish, so the splash screen is not
	 * kept on the back stack.
	 */
	final void navigateNext() {
		if (-1 == isFirstLaunch) {
			// never executed before, show user course
			UsersCourseActivity.start(context);
			finish();
		} else {
			int appVersion = h.getVersionCode(context);
			if (isFirstLaunch != appVersion) {
				// do the course if received a new version upgrade
				UsersCourseActivity.start(context);
				finish();
			} else {
				// same version, no need to show the course, open the main activity directly
				startActivity(new Intent(context, MainActivity.class));
				finish();
			}
		}
	}


	private void trackLaunch() {
		new BuryingPointTask(this, BuryingPointTask.LAUNCHACTIVITY)
				.exec(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch_splash_activity);

		initSplashImage();
		// Must run before startBackgroundTasks, because fetchConfig passes the context field,
		// which is only set here.
		initState();
		startBackgroundTasks();
		trackLaunch();
	}
}
