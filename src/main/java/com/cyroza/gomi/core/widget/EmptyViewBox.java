/*
 * Inflates the status layout the first time it is needed and attaches it so it fills the target,
 * or the target's parent. Later calls reuse it and only change the icon, the two hint lines and
 * whether the settings button shows. hideAll only sets the layout to GONE and never removes it.
 * Clicks on the settings button open the system settings; a click on the other button goes to the
 * listener.
 */
package com.cyroza.gomi.core.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

/**
 * A "no network" or "loading failed" layout laid over a view (inside it when it is a ViewGroup,
 * such as a WebView, else inside its parent). "Reload" goes to the OnEmptyClickListener.
 */
public class EmptyViewBox implements View.OnClickListener {

	public interface OnEmptyClickListener {
		void reload(View v);
	}

	private final Context mContext;
	private final View mTarget;
	private View mLayout;
	/**
	 * Stays null until the first show, so hideAll does nothing before then.
	 */
	private OnEmptyClickListener mListener;

	public EmptyViewBox(Context context, View target) {
		mContext = context;
		mTarget = target;
	}

	public void setOnEmptyClickListener(OnEmptyClickListener listener) {
		mListener = listener;
	}

	public void showNoNetConnLayout() {
		show(R.drawable.icon_no_net, mContext.getString(R.string.can_not_connect_net),
				mContext.getString(R.string.can_not_connect_net_sorry), true);
	}

	public void showLoadFailedLayout() {
		show(R.drawable.ic_data_null, null, mContext.getString(R.string.load_data_err), false);
	}

	public void hideAll() {
		if (mLayout != null) {
			mLayout.setVisibility(View.GONE);
		}
	}

	private void show(int icon, String hintOne, String hintTwo, boolean noNet) {
		if (mLayout == null) {
			mLayout = LayoutInflater.from(mContext).inflate(R.layout.common_not_net_layout, null);
			// For a non-ViewGroup target the parent is cast to ViewGroup, so the target must
			// already have a parent or this throws.
			ViewGroup host = mTarget instanceof ViewGroup ? (ViewGroup) mTarget : (ViewGroup) mTarget.getParent();
			host.addView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Click handlers are bound only here, because the layout is created only once.
			mLayout.findViewById(R.id.setting_network_button).setOnClickListener(this);
			mLayout.findViewById(R.id.load_again_button).setOnClickListener(this);
		}
		mLayout.findViewById(R.id.not_net_iv).setBackgroundResource(icon);
		TextView one = (TextView) mLayout.findViewById(R.id.not_net_hint_one);
		one.setText(hintOne);
		// The load-failed variant passes a null first hint, so that line is hidden and only the
		// second shows.
		one.setVisibility(hintOne == null ? View.GONE : View.VISIBLE);
		((TextView) mLayout.findViewById(R.id.not_net_hint_two)).setText(hintTwo);
		// The settings button appears only in the no-network variant.
		mLayout.findViewById(R.id.setting_network_button).setVisibility(noNet ? View.VISIBLE : View.GONE);
		mLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.setting_network_button) {
			// FLAG_ACTIVITY_NEW_TASK lets this start work even when mContext is not an Activity.
			mContext.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else if (mListener != null) {
			mListener.reload(v);
		}
	}
}
