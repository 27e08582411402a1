/*
 * Handles guide taps by acting only on the last page: it stores the value of h.getVersionCode
 * under IsFirstLaunch, opens MainActivity and finishes the guide.
 */
package com.cyroza.share.launcher.ui;

import android.content.Intent;

import com.cyroza.Common.c.h;
import com.cyroza.gomi.core.util.PreferenceHelper;
import com.cyroza.share.home.ui.MainActivity;
import com.cyroza.share.launcher.adapter.GuidePagerAdapter;

/**
 * 点击最后一页引导图：记下本版本已看过引导，进入主界面
 */
public class CourseItemListener implements GuidePagerAdapter.ItemListener {

	private final UsersCourseActivity activity;

	public CourseItemListener(UsersCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position, int count) {
		// With count 3, only position 2 passes; taps on earlier pages do nothing.
		if (position == count - 1) {
			// init receives the activity before putInt, which is given no context of its own.
			PreferenceHelper.init(activity);
			PreferenceHelper.putInt("IsFirstLaunch", h.getVersionCode(activity));
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
		}
	}
}
