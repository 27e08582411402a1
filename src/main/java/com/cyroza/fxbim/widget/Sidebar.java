/*
 * Vertical index bar of 27 labels, A to Z then "#", drawn in equal slots. Touching or dragging
 * maps the finger's y position to a section and scrolls the ListView given to setListView to that
 * section's first row through the adapter's SectionIndexer. setListView must be called before the
 * first touch.
 */
package com.cyroza.fxbim.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.cyroza.fxbim.R;

/**
 * 通讯录右侧字母索引条：按下或滑到某字母时，列表跳到该字母分组
 */
public class Sidebar extends View {
	/** 字母分组，与列表适配器的getSections一致 */
	public static final String[] SECTIONS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ListView listView;

	public Sidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(getResources().getDimension(R.dimen.sidebar_text_size));
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each label gets an equal slot, with its baseline at the slot bottom minus half the
		// unused space; at height 540 a slot is 20, so with text size 12 the "A" baseline is 20 -
		// 4 = 16.
		float height = (float) getHeight() / SECTIONS.length;
		for (int i = 0; i < SECTIONS.length; i++) {
			canvas.drawText(SECTIONS[i], getWidth() / 2f, height * (i + 1) - (height - paint.getTextSize()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// No break: a press also jumps to its section, exactly as a move does.
			setBackgroundResource(R.drawable.sidebar_background_pressed);
		case MotionEvent.ACTION_MOVE:
			// At y 270 on a 540-high bar, 270 / 540 * 27 = 13.5, truncated to 13, "N"; clamping
			// keeps a finger dragged outside the view on "A" or "#".
			int section = (int) (event.getY() / getHeight() * SECTIONS.length);
			section = Math.max(0, Math.min(SECTIONS.length - 1, section));
			ListAdapter adapter = listView.getAdapter();
			// A list with headers or footers wraps its adapter, which has to be unwrapped to reach
			// the SectionIndexer.
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			if (adapter instanceof SectionIndexer) {
				int position = ((SectionIndexer) adapter).getPositionForSection(section);
				// -1 means no row for that section, and the list stays where it is.
				if (position != -1) {
					listView.setSelection(position);
				}
			}
			return true;
		default:
			// Up, cancel and any other action restore the transparent background.
			setBackgroundColor(Color.TRANSPARENT);
			return true;
		}
	}
}
