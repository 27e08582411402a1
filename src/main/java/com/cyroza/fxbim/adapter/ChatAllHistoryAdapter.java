package com.cyroza.fxbim.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.Common.image.GImage;
import com.cyroza.fxbim.IMSDKHelper;
import com.cyroza.fxbim.R;
import com.cyroza.fxbim.domain.User;
import com.cyroza.fxbim.manager.EMUserManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 会话列表：对方（或群组）、店铺名、最后一条消息及时间、未读数
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {

	public ChatAllHistoryAdapter(Context context, int textViewResourceId, List<EMConversation> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_chat_history, parent, false);
		}
		ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView shopname = (TextView) convertView.findViewById(R.id.shopname);
		TextView unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
		TextView message = (TextView) convertView.findViewById(R.id.message);
		TextView time = (TextView) convertView.findViewById(R.id.time);
		View msgState = convertView.findViewById(R.id.msg_state);
		EMConversation conversation = getItem(position);
		User user = EMUserManager.getInstance().getUserByName(conversation.getUserName());
		if (conversation.isGroup()) {
			avatar.setImageResource(R.drawable.group_icon);
			name.setText(conversation.getUserName());
			shopname.setVisibility(View.GONE);
		} else if (user != null) {
			GImage.displayImage(user.getAvatorUrl(), avatar, IMSDKHelper.getInstance().getOptions(R.drawable.ic_default_face));
			name.setText(TextUtils.isEmpty(user.getRemark()) ? user.getNick() : user.getRemark());
			shopname.setVisibility(TextUtils.isEmpty(user.getShopName()) ? View.GONE : View.VISIBLE);
			shopname.setText(user.getShopName());
		} else {
			avatar.setImageResource(R.drawable.ic_default_face);
			name.setText(conversation.getUserName());
			shopname.setVisibility(View.GONE);
		}
		if (conversation.getUnreadMsgCount() > 0) {
			unread.setText(String.valueOf(conversation.getUnreadMsgCount()));
			unread.setVisibility(View.VISIBLE);
		} else {
			unread.setVisibility(View.INVISIBLE);
		}
		EMMessage last = conversation.getLastMessage();
		if (last != null) {
			message.setText(getDigest(last));
			time.setText(new SimpleDateFormat(DateUtils.isToday(last.getMsgTime()) ? "HH:mm" : "MM-dd", Locale.CHINA)
					.format(new Date(last.getMsgTime())));
			msgState.setVisibility(last.direct == EMMessage.Direct.SEND && last.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
		}
		return convertView;
	}

	/**
	 * 消息摘要
	 */
	private String getDigest(EMMessage message) {
		switch (message.getType()) {
		case IMAGE:
			return getContext().getString(R.string.picture);
		case VIDEO:
			return getContext().getString(R.string.video);
		default:
			return ((TextMessageBody) message.getBody()).getMessage();
		}
	}
}
