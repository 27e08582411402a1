/*
 * Three-page user guide whose pages are ImageViews built from launchImages and shown in a
 * ViewPager through GuidePagerAdapter, with a row of point indicators taken from the layout. The
 * point for the current page is disabled and the others are enabled. Swiping (onPageSelected) and
 * tapping a point (onClick) both go through updatePoint, which keeps currentIndex in step.
 * onCreate's order matters: initViews creates the list and adapter that bindAdapter and initPages
 * then use.
 */
package com.cyroza.share.launcher.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.cyroza.gomi.R;

import com.cyroza.gomi.core.base.BaseActivity;
import com.cyroza.share.launcher.adapter.GuidePagerAdapter;

import java.util.ArrayList;

/**
 * A launching guide page.
 * This Activity used to show users how to use the application.
 */
public class UsersCourseActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

	private static final int[] launchImages = {
			R.drawable.launch_users_course1, R.drawable.launch_users_course2,
			R.drawable.launch_users_course3
	};

	Context context;
	private ViewPager viewPager;
	private GuidePagerAdapter adapter;
	/**
	 * Shared with the adapter by reference; initPages fills it before the adapter is attached to
	 * the pager.
	 */
	private ArrayList<View> pageViews;
	private ImageView[] pointViews;
	private int currentIndex;

	private void initContext() {
		context = this;
	}

	private void showPage(int index) {
		if (index >= 0 && index < launchImages.length) {
			viewPager.setCurrentItem(index);
		}
	}

	public static void start(Context context) {
		context.startActivity(new Intent(context, UsersCourseActivity.class));
	}

	private void initViews() {
		pageViews = new ArrayList<View>();
		viewPager = (ViewPager) findViewById(R.id.vp_launch_users_course_imgs);
		adapter = new GuidePagerAdapter(pageViews);
	}

	/**
	 * Keeps exactly one point disabled, the one for the current page. Example: with currentIndex 0
	 * and position 2 it disables point 2, re-enables point 0 and sets currentIndex to 2; an
	 * out-of-range or unchanged position does nothing.
	 */
	private void updatePoint(int position) {
		if (position >= 0 && position <= launchImages.length - 1
				&& currentIndex != position) {
			pointViews[position].setEnabled(false);
			pointViews[currentIndex].setEnabled(true);
			currentIndex = position;
		}
	}

	private void bindAdapter() {
		adapter.setItemListener(new CourseItemListener(this));
	}

	private void initPages() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		for (int i = 0; i < launchImages.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(lp);
			imageView.setImageResource(launchImages[i]);
			pageViews.add(imageView);
		}

		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);

		initPoints();
	}

	private void initPoints() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_launch_users_course_points);
		pointViews = new ImageView[launchImages.length];
		ImageView point;

		for (int i = 0; i < launchImages.length; i++) {
			// The layout must hold at least launchImages.length ImageView children, in page order.
			point = (ImageView) linearLayout.getChildAt(i);
			point.setEnabled(true);
			point.setOnClickListener(this);
			// The tag holds the page index that onClick reads back.
			point.setTag(Integer.valueOf(i));

			pointViews[i] = point;
		}

		currentIndex = 0;
		pointViews[currentIndex].setEnabled(false);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		updatePoint(position);
	}

	@Override
	public void onClick(View v) {
		// Tapping a point moves the pager and updates the points; if the pager also reports
		// onPageSelected, that second updatePoint call sees an unchanged index and does nothing.
		int position = (Integer) v.getTag();
		showPage(position);
		updatePoint(position);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch_users_course_activity);

		initContext();
		initViews();
		bindAdapter();
		initPages();
	}
}
