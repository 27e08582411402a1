/*
 * Pages through a fixed list of guide views. Each tap is reported to an optional ItemListener with
 * the page index and the total count, and the listener decides what the tap means.
 */
package com.cyroza.share.launcher.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 引导页适配器，点击页面通知ItemListener
 */
public class GuidePagerAdapter extends PagerAdapter {

	public interface ItemListener {
		void onItemClick(int position, int count);
	}

	private final ArrayList<View> views;
	private ItemListener itemListener;

	public GuidePagerAdapter(ArrayList<View> views) {
		this.views = views;
	}

	public void setItemListener(ItemListener itemListener) {
		this.itemListener = itemListener;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Pages are the caller's own views, added to and removed from the container as they come
		// and go, so a view must not already have another parent.
		View view = views.get(position);
		// The listener is set again on each instantiation. It reads itemListener at click time, so
		// a listener set later still gets taps, and while it is null taps are ignored.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemListener != null) {
					itemListener.onItemClick(position, getCount());
				}
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
