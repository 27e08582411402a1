/*
 * Shows contacts in a list and places a letter header only on the first row of each letter group.
 * It also lets a sidebar jump to a letter through the SectionIndexer methods. The rows must
 * already be ordered so that equal headers sit next to each other, because getView compares each
 * row only with the row before it. Both section lookups scan linearly against Sidebar.SECTIONS.
 * The special new-friends row gets a fixed icon and an unread badge instead of a remote avatar.
 */
package com.cyroza.fxbim.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cyroza.Common.image.GImage;
import com.cyroza.fxbim.Constant;
import com.cyroza.fxbim.IMSDKHelper;
import com.cyroza.fxbim.R;
import com.cyroza.fxbim.domain.User;
import com.cyroza.fxbim.widget.Sidebar;

import java.util.List;

/**
 * 联系人列表：按首字母分组显示，"新的朋友"项显示未读申请数
 */
public class ContactAdapter extends ArrayAdapter<User> implements SectionIndexer {
	/**
	 * Layout id inflated for every row; all rows share one view type, so any recycled view can be
	 * reused.
	 */
	private final int res;

	/**
	 * sidebar经本适配器的SectionIndexer跳到字母分组
	 */
	public ContactAdapter(Context context, int resource, List<User> objects, Sidebar sidebar) {
		super(context, resource, objects);
		this.res = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(res, parent, false);
		}
		ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView header = (TextView) convertView.findViewById(R.id.header);
		TextView unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
		User user = getItem(position);
		String letter = user.getHeader();
		// The header is hidden when the letter is empty (the new-friends entry uses "") or when
		// the previous row has the same letter; e.g. rows "A","A","B" show headers only at
		// positions 0 and 2.
		if (TextUtils.isEmpty(letter) || position > 0 && letter.equals(getItem(position - 1).getHeader())) {
			header.setVisibility(View.GONE);
		} else {
			header.setVisibility(View.VISIBLE);
			header.setText(letter);
		}
		// Cleared first because a recycled view may still carry the badge of the row it showed
		// before.
		unread.setVisibility(View.GONE);
		if (Constant.NEW_FRIENDS_USERNAME.equals(user.getUsername())) {
			name.setText(user.getNick());
			avatar.setImageResource(R.drawable.new_friends_icon);
			if (user.getUnreadMsgCount() > 0) {
				unread.setVisibility(View.VISIBLE);
				unread.setText(String.valueOf(user.getUnreadMsgCount()));
			}
		} else {
			// A non-empty remark wins over the nickname, matching how EMUserManager picks the name
			// that decides the header letter.
			name.setText(TextUtils.isEmpty(user.getRemark()) ? user.getNick() : user.getRemark());
			GImage.displayImage(user.getAvatorUrl(), avatar, IMSDKHelper.getInstance().getOptions(R.drawable.ic_default_face));
		}
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return Sidebar.SECTIONS;
	}

	/**
	 * 该字母分组第一项的位置，没有时为-1
	 */
	@Override
	public int getPositionForSection(int section) {
		// Returns the first row whose header equals the section letter, so the sidebar lands at
		// the top of the group.
		for (int i = 0; i < getCount(); i++) {
			if (Sidebar.SECTIONS[section].equals(getItem(i).getHeader())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Maps a row back to its letter's index in SECTIONS; a header that is empty or not in
		// SECTIONS (such as the new-friends row's "") falls back to 0.
		for (int i = 0; i < Sidebar.SECTIONS.length; i++) {
			if (Sidebar.SECTIONS[i].equals(getItem(position).getHeader())) {
				return i;
			}
		}
		return 0;
	}
}
