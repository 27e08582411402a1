/*
 * Shows a placeholder over a list while data loads, when it is empty, when loading failed, or when
 * there is no network. The layout is inflated on the first show call and attached either as the
 * ListView's empty view or as the last child of the ViewSwitcher. Each show method sets mEmptyType
 * and calls updateView. switchView then fills defaults through setDefaultValue and toggles the
 * image, the two hint lines, the two buttons and the progress bar. Button clicks reach onClick,
 * which opens system settings or forwards to the OnEmptyClickListener.
 */
package com.cyroza.share.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyroza.share.base.R;

/**
 * <br>
 * 列表空界面加载辅助类 <br>
 * 使用方法：外建一个辅助类对象，外建实现完成逻辑
 * 
 */
public class EmptyViewHelper implements View.OnClickListener {
	public static final int EMPTY_TYPE_NO_CONN = 0;
	public static final int EMPTY_TYPE_DATA_NULL = 1;
	public static final int EMPTY_TYPE_DATA_FAIL = 2;
	public static final int EMPTY_TYPE_DATA_LOADING = 3;
	/**
	 * Starts in the loading state; both switches act only on the four EMPTY_TYPE values.
	 */
	private int mEmptyType = EMPTY_TYPE_DATA_LOADING;
	private RelativeLayout mLayoutNonNet;
	/**
	 * Icon resources where 0 means unset; setDefaultValue fills in a default only then, so an icon
	 * set through a setter before a show is kept.
	 */
	private int mTipNoNetIcoRes;
	private int mTipNullIcoRes;
	private int mTipFailedIcoRes;
	/**
	 * mHintTwo is overwritten on every show and mHintOne in the no-network case, so setter values
	 * for them do not survive a show; use showNullDataLayout(String) for custom text.
	 */
	private String mHintOne;
	private String mHintTwo;
	private Activity mActivity;
	/**
	 * Only one of mListView and mSwitcher is set, depending on which constructor was used.
	 */
	private ListView mListView;
	private ViewSwitcher mSwitcher;
	private ImageView not_net_iv;
	private TextView not_net_hint_one;
	private TextView not_net_hint_two;
	private Button setting_network_button;
	private Button load_again_button;
	private ProgressBar pb_loading; // 加载中显示的进度条
	private OnEmptyClickListener onEmptyClickListener;

	public EmptyViewHelper(Activity act, ListView listview) {
		mActivity = act;
		mListView = listview;
	}

	public EmptyViewHelper(Activity act, ViewSwitcher viewSwitcher) {
		mActivity = act;
		mSwitcher = viewSwitcher;
	}

	private void initView() {
		// 将界面空时的几个必要显示东西都声明出来，方便设置内容
		not_net_iv = (ImageView) mLayoutNonNet.findViewById(R.id.not_net_iv);
		// Both buttons route their clicks to this helper's onClick.
		setting_network_button = (Button) mLayoutNonNet.findViewById(R.id.setting_network_button);
		setting_network_button.setOnClickListener(this);
		not_net_hint_two = (TextView) mLayoutNonNet.findViewById(R.id.not_net_hint_two);
		not_net_hint_two.setGravity(Gravity.CENTER);// 第二行居中显示
		load_again_button = (Button) mLayoutNonNet.findViewById(R.id.load_again_button);
		load_again_button.setOnClickListener(this);
		not_net_hint_one = (TextView) mLayoutNonNet.findViewById(R.id.not_net_hint_one);
		pb_loading = (ProgressBar) mLayoutNonNet.findViewById(R.id.pb_loading);
	}

	private RelativeLayout onCreateView() {
		// Inflated with no parent, so the fill-parent layout params are set explicitly on the next
		// line.
		mLayoutNonNet = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.common_not_net_layout, null);
		mLayoutNonNet.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mLayoutNonNet.setGravity(Gravity.CENTER);
		initView();
		return mLayoutNonNet;
	}

	private void setDefaultValue() {
		switch (mEmptyType) {
		case EMPTY_TYPE_NO_CONN:
			// Example: in NO_CONN with mTipNoNetIcoRes 0, the icon becomes icon_no_net; a value
			// set earlier is left alone.
			if (mTipNoNetIcoRes == 0) {
				mTipNoNetIcoRes = R.drawable.icon_no_net;
			}
			mHintOne = mActivity.getString(R.string.can_not_connect_net);
			mHintTwo = mActivity.getString(R.string.can_not_connect_net_sorry);
			break;
		case EMPTY_TYPE_DATA_NULL:
			if (mTipNullIcoRes == 0) {
				mTipNullIcoRes = R.drawable.ic_data_null;
			}
			mHintTwo = mActivity.getString(R.string.load_data_empty);
			break;
		case EMPTY_TYPE_DATA_FAIL:
			if (mTipFailedIcoRes == 0) {
				// A failed load falls back to the same drawable as empty data.
				mTipFailedIcoRes = R.drawable.ic_data_null;
			}
			mHintTwo = mActivity.getString(R.string.load_data_err);
			break;
		case EMPTY_TYPE_DATA_LOADING:
			mHintTwo = mActivity.getString(R.string.load_data_ing);
			break;
		default:
			break;
		}
	}

	private void switchView(String msg) {
		setDefaultValue();
		// A non-empty msg replaces the default second line; null or "" keeps it. Only
		// showNullDataLayout(String) passes one.
		if (!TextUtils.isEmpty(msg)) {
			mHintTwo = msg;
		}
		switch (mEmptyType) {
		case EMPTY_TYPE_NO_CONN:
			// Each case sets the visibility of all six views, so switching states never leaves a
			// view from the previous state showing.
			not_net_iv.setBackgroundResource(mTipNoNetIcoRes);
			not_net_iv.setVisibility(View.VISIBLE);
			setting_network_button.setVisibility(View.VISIBLE);
			not_net_hint_two.setVisibility(View.VISIBLE);
			not_net_hint_two.setText(mHintTwo);
			not_net_hint_one.setVisibility(View.VISIBLE);
			not_net_hint_one.setText(mHintOne);
			load_again_button.setVisibility(View.VISIBLE);
			pb_loading.setVisibility(View.GONE);
			break;
		case EMPTY_TYPE_DATA_NULL:
			not_net_iv.setBackgroundResource(mTipNullIcoRes);
			not_net_iv.setVisibility(View.VISIBLE);
			setting_network_button.setVisibility(View.GONE);
			load_again_button.setVisibility(View.GONE);
			not_net_hint_one.setVisibility(View.GONE);
			not_net_hint_two.setVisibility(View.VISIBLE);
			not_net_hint_two.setText(mHintTwo);
			pb_loading.setVisibility(View.GONE);
			break;
		case EMPTY_TYPE_DATA_FAIL:
			not_net_iv.setBackgroundResource(mTipFailedIcoRes);
			not_net_iv.setVisibility(View.VISIBLE);
			setting_network_button.setVisibility(View.GONE);
			load_again_button.setVisibility(View.VISIBLE);
			not_net_hint_one.setVisibility(View.GONE);
			not_net_hint_two.setVisibility(View.VISIBLE);
			not_net_hint_two.setText(mHintTwo);
			pb_loading.setVisibility(View.GONE);
			break;
		case EMPTY_TYPE_DATA_LOADING:
			// The image is hidden, but its background is left as it was.
			not_net_iv.setVisibility(View.GONE);
			setting_network_button.setVisibility(View.GONE);
			load_again_button.setVisibility(View.GONE);
			not_net_hint_one.setVisibility(View.GONE);
			not_net_hint_two.setVisibility(View.VISIBLE);
			not_net_hint_two.setText(mHintTwo);
			pb_loading.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * <p>
	 * <数据加载中的布局>
	 * </p>
	 */
	public void showDataLoadingLayout() {
		mEmptyType = EMPTY_TYPE_DATA_LOADING;
		updateView(null);
	}

	/**
	 * <p>
	 * <数据错误加载失败的布局>
	 * </p>
	 */
	public void showLoadFailedLayout() {
		mEmptyType = EMPTY_TYPE_DATA_FAIL;
		updateView(null);
	}

	/**
	 * <p>
	 * <设置无网络的显示提示>
	 * </p>
	 */
	public void showNoNetConnLayout() {
		mEmptyType = EMPTY_TYPE_NO_CONN;
		updateView(null);
	}

	/**
	 * <p>
	 * <设置空数据的显示提示>
	 * </p>
	 */
	public void showNullDataLayout() {
		showNullDataLayout(null);
	}

	public void showNullDataLayout(String msg) {
		mEmptyType = EMPTY_TYPE_DATA_NULL;
		updateView(msg);
	}

	private void updateView(String msg) {
		// Built once; later show calls reuse the same layout.
		if (mLayoutNonNet == null) {
			mLayoutNonNet = onCreateView();
			// The ListView must already have a parent ViewGroup; the placeholder is added there
			// and shown by the ListView while its adapter is empty.
			if (mListView != null) {
				((ViewGroup) mListView.getParent()).addView(mLayoutNonNet);
				mListView.setEmptyView(mLayoutNonNet);
			} else if (mSwitcher != null) {
				mSwitcher.addView(mLayoutNonNet);
			}
		}
		if (mSwitcher != null) {
			// Assumes the placeholder is the switcher's last child; this runs on every show so
			// that it switches back from another child.
			mSwitcher.setDisplayedChild(mSwitcher.getChildCount() - 1);
		}
		switchView(msg);
	}

	// 方法：getset方法
	public ImageView getNot_net_iv() {
		return not_net_iv;
	}

	public void setNot_net_iv(ImageView not_net_iv) {
		this.not_net_iv = not_net_iv;
	}

	public TextView getNot_net_hint_one() {
		return not_net_hint_one;
	}

	public void setNot_net_hint_one(TextView not_net_hint_one) {
		this.not_net_hint_one = not_net_hint_one;
	}

	public TextView getNot_net_hint_two() {
		return not_net_hint_two;
	}

	public void setNot_net_hint_two(TextView not_net_hint_two) {
		this.not_net_hint_two = not_net_hint_two;
	}

	public int getmTipNoNetIcoRes() {
		return mTipNoNetIcoRes;
	}

	public void setmTipNoNetIcoRes(int mTipNoNetIcoRes) {
		this.mTipNoNetIcoRes = mTipNoNetIcoRes;
	}

	public int getmTipNullIcoRes() {
		return mTipNullIcoRes;
	}

	public void setmTipNullIcoRes(int mTipNullIcoRes) {
		this.mTipNullIcoRes = mTipNullIcoRes;
	}

	public int getmTipFailedIcoRes() {
		return mTipFailedIcoRes;
	}

	public void setmTipFailedIcoRes(int mTipFailedIcoRes) {
		this.mTipFailedIcoRes = mTipFailedIcoRes;
	}

	public String getmHintOne() {
		return mHintOne;
	}

	public void setmHintOne(String mHintOne) {
		this.mHintOne = mHintOne;
	}

	public String getmHintTwo() {
		return mHintTwo;
	}

	public void setmHintTwo(String mHintTwo) {
		this.mHintTwo = mHintTwo;
	}

	public ProgressBar getPb_loading() {
		return pb_loading;
	}

	public void setPb_loading(ProgressBar pb_loading) {
		this.pb_loading = pb_loading;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.setting_network_button) {
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			// The result for request code 0 returns to the activity's onActivityResult, not to
			// this helper.
			mActivity.startActivityForResult(intent, 0);
		}
		if (v.getId() == R.id.load_again_button) {
			// Without a listener, the retry button does nothing.
			if (onEmptyClickListener != null) {
				onEmptyClickListener.reload(v);		
			}
		}
	}
	
	// 设置重新加载的点击监听
	public void setOnEmptyClickListener(OnEmptyClickListener l) {
		onEmptyClickListener = l;
	}
	
	public interface OnEmptyClickListener {
		void reload(View v);
	}

}
