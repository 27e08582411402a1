/*
 * A horizontal bar that inflates one of three layouts chosen by the type attribute: 1 for
 * Dashboard, 2 for Empty, anything else for Normal. ActionBarItem views are appended after it, up
 * to maxItems (default 3), each with an optional divider before it. One shared click listener maps
 * clicked views back to items and reports them to an OnActionBarListener. onFinishInflate wires
 * the title and home views for the current type. setType inflates a new layout, wires it again and
 * adds the kept items back.
 */
package com.leaf.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

public class ActionBar extends LinearLayout {

	ImageButton homeButton;

	private ImageView homeIcon;

	private TextView titleView;

	private CharSequence title;
	private Drawable dividerDrawable;
	private Drawable homeDrawable;
	private int maxItems;
	private int dividerWidth;

	private Type type;

	LinkedList<ActionBarItem> items;

	/**
	 * While true, onFinishInflate skips its wiring; it is true only around the constructor's own
	 * inflation.
	 */
	private boolean inflating = false;

	OnActionBarListener listener;

	public ActionBar(Context context) {
		this(context, null);
	}

	public ActionBar(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.gdActionBarStyle);
	}

	public ActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);

		initItems();

		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.ActionBar, defStyle, 0);

		title = array.getString(R.styleable.ActionBar_stitle);
		dividerDrawable = array.getDrawable(R.styleable.ActionBar_dividerDrawable);
		// -1 means addItem uses the divider drawable's intrinsic width.
		dividerWidth = array.getDimensionPixelSize(
				R.styleable.ActionBar_dividerWidth, -1);
		homeDrawable = array.getDrawable(R.styleable.ActionBar_homeDrawable);
		maxItems = array.getInt(R.styleable.ActionBar_maxItems, 3);

		// Without a homeDrawable attribute the built-in home icon is used.
		if (homeDrawable == null)
			homeDrawable = new ActionBarDrawable(context,
					R.drawable.gd_action_bar_home);

		int layoutRes;

		int ty = array.getInteger(R.styleable.ActionBar_type, -1);

		switch (ty) {
		case 1:
			type = Type.Dashboard;
			layoutRes = R.layout.gd_action_bar_dashboard;
			break;
		case 2:
			type = Type.Empty;
			layoutRes = R.layout.gd_action_bar_empty;
			break;
		default:
			type = Type.Normal;
			layoutRes = R.layout.gd_action_bar_normal;
		}

		inflating = true;
		LayoutInflater.from(context).inflate(layoutRes, this);
		inflating = false;

		array.recycle();
	}

	/**
	 * 初始化私有变量
	 */
	private void initItems() {
		items = new LinkedList<ActionBarItem>();
	}

	public ActionBarItem addItem(ActionBarItem item) {
		return addItem(item, 0);
	}

	public ActionBarItem addItem(ActionBarItem item, int position) {
		// When the bar is full the item is not added and null is returned; with maxItems 3 and
		// three items, a fourth call returns null. A null item is returned without being counted.
		if (items.size() >= maxItems)
			return null;

		if (item != null) {
			// The position is only stored on the item; addView always appends the view at the end.
			item.setPosition(position);
			if (dividerDrawable != null) {
				ImageView image = new ImageView(getContext());
				// For example, dividerWidth -1 with an 2-pixel-wide drawable gives a 2-pixel
				// divider.
				int width = dividerWidth > 0 ? dividerWidth
						: dividerDrawable.getIntrinsicWidth();
				image.setLayoutParams(new LinearLayout.LayoutParams(
						width, LayoutParams.MATCH_PARENT));
				image.setBackgroundDrawable(dividerDrawable);
				addView(image);
			}

			final View v = item.getItemView();

			v.findViewById(R.id.gd_action_bar_item)
					.setOnClickListener(itemClickListener);

			// Each item cell is as wide as the bar is high, so cells are square.
			int height = (int) getResources().getDimension(
					R.dimen.gd_action_bar_height);

			addView(v, new LinearLayout.LayoutParams(height,
					LayoutParams.MATCH_PARENT));

			items.add(item);
		}

		return item;
	}

	private OnClickListener itemClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clicks on the home button go through this listener but are never reported to the
			// OnActionBarListener.
			if (v.getId() == R.id.gd_action_bar_home_item) {
				return;
			}

			// Finds the item whose inner view is the clicked view itself, compared by identity.
			for (ActionBarItem item : items) {
				View itemView = item.getItemView();
				if (itemView != null) {
					if (itemView.findViewById(R.id.gd_action_bar_item) == v) {
						if (listener != null)
							listener.onActionBarItemClicked(ActionBar.this, item);
					}
				}
			}
		}
	};

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		if (!inflating)
			switch (type) {
			case Normal:
				homeButton = (ImageButton) findViewById(R.id.gd_action_bar_home_item);
				homeButton.setOnClickListener(itemClickListener);
				homeButton.setImageDrawable(homeDrawable);
				homeButton.setContentDescription(getContext()
						.getString(R.string.gd_go_home));
				titleView = (TextView) findViewById(R.id.gd_action_bar_title);
				// Shows the title stored from attributes or from an earlier setTitle call.
				setTitle(title);
				break;
			case Empty:
				titleView = (TextView) findViewById(R.id.gd_action_bar_title);
				setTitle(title);
				break;
			case Dashboard:
				homeIcon = (ImageView) findViewById(R.id.gd_action_bar_home_item);
				homeIcon.setImageDrawable(homeDrawable);
				titleView = (TextView) findViewById(R.id.gd_action_bar_title);
				setTitle(title);
				break;
			}
	}

	public void setOnActionBarListener(OnActionBarListener listener) {
		this.listener = listener;
	}

	/**
	 * Before the title view is found, the title is only stored and is shown once onFinishInflate
	 * runs.
	 */
	public void setTitle(CharSequence title) {
		this.title = title;
		if (titleView != null)
			titleView.setText(title);
	}

	public void setType(Type type) {
		if (type != this.type) {
			// This also removes item views and dividers, so the items must be added again below.
			removeAllViews();

			int layoutRes = 0;
			switch (type) {
			case Normal:
				layoutRes = R.layout.gd_action_bar_normal;
				break;
			case Empty:
				layoutRes = R.layout.gd_action_bar_empty;
				break;
			case Dashboard:
				layoutRes = R.layout.gd_action_bar_dashboard;
				break;
			}

			this.type = type;
			LayoutInflater.from(getContext()).inflate(layoutRes, this);
			// Finds and wires the new layout's title and home views, as after the first inflation.
			onFinishInflate();

			// A copy is needed because addItem appends to items; clearing first lets the maxItems
			// check count from zero. Every item is re-added at position 0.
			LinkedList<ActionBarItem> oldItems = new LinkedList<ActionBarItem>(
					items);
			items.clear();
			for (ActionBarItem item : oldItems)
				addItem(item);
		}
	}

	public enum Type {
		/**
		 * A common ActionBar with a home button and a title label.
		 */
		Normal,

		/**
		 * 用于仪表盘界面的ActionBar，带有一个logo。
		 */
		Dashboard,

		/**
		 * 只有标题的ActionBar
		 */
		Empty
	}
}
