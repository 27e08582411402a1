/*
 * Turns one chat conversation's messages into list rows, choosing among six layouts by message
 * type and direction. Items are read from the conversation on every call, so messages added to it
 * appear after notifyDataSetChanged. getView shows a timestamp when neighbouring messages are more
 * than five minutes apart, fills in the avatar and delivery state, and sends read acks for
 * received single-chat messages. It hands images to showImage and video thumbnails to
 * LoadVideoImageTask. Both attachment paths share the fetched set, so a message whose file is
 * missing has its download started at most once per adapter.
 */
package com.cyroza.fxbim.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.Common.image.GImage;
import com.cyroza.fxbim.IMSDKHelper;
import com.cyroza.fxbim.R;
import com.cyroza.fxbim.domain.User;
import com.cyroza.fxbim.manager.EMUserManager;
import com.cyroza.fxbim.task.LoadVideoImageTask;
import com.cyroza.fxbim.ui.ChatActivity;
import com.cyroza.fxbim.utils.ImageCache;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.util.ImageUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 聊天消息列表：文字、图片、视频，发出的在右，收到的在左
 */
public class MessageAdapter extends BaseAdapter {
	/**
	 * Order must match getItemViewType: pairs of text, picture and video, with the sent layout at
	 * the even index and the received layout at the odd one.
	 */
	private static final int[] LAYOUTS = {R.layout.row_sent_message, R.layout.row_received_message, R.layout.row_sent_picture,
			R.layout.row_received_picture, R.layout.row_sent_video, R.layout.row_received_video};
	private final ChatActivity activity;
	private final EMConversation conversation;
	/** 已去下载附件的消息，下载失败时不再反复下载 */
	private final Set<String> fetched = new HashSet<String>();

	public MessageAdapter(ChatActivity activity, EMConversation conversation) {
		this.activity = activity;
		this.conversation = conversation;
	}

	@Override
	public int getCount() {
		// Not cached: messages added through conversation.addMessage are counted on the next call.
		return conversation.getAllMessages().size();
	}

	@Override
	public EMMessage getItem(int position) {
		return conversation.getAllMessages().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return LAYOUTS.length;
	}

	@Override
	public int getItemViewType(int position) {
		EMMessage message = getItem(position);
		// The base index is 4 for video, 2 for image and 0 for anything else, plus 1 for a
		// received message; e.g. a received image gives 3, which selects row_received_picture.
		int type = message.getType() == EMMessage.Type.IMAGE ? 2 : message.getType() == EMMessage.Type.VIDEO ? 4 : 0;
		return type + (message.direct == EMMessage.Direct.RECEIVE ? 1 : 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final EMMessage message = getItem(position);
		if (convertView == null) {
			// Inflation happens only when nothing is recycled; because getViewTypeCount and
			// getItemViewType are overridden, a recycled view always has this position's layout.
			convertView = LayoutInflater.from(activity).inflate(LAYOUTS[getItemViewType(position)], parent, false);
		}
		TextView timestamp = (TextView) convertView.findViewById(R.id.timestamp);
		// Shown on the first row or when the gap to the previous message exceeds five minutes;
		// e.g. 10:00 then 10:04 hides it, 10:00 then 10:06 shows it.
		if (position == 0 || message.getMsgTime() - getItem(position - 1).getMsgTime() > 5 * DateUtils.MINUTE_IN_MILLIS) {
			timestamp.setText(DateUtils.formatDateTime(activity, message.getMsgTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
			timestamp.setVisibility(View.VISIBLE);
		} else {
			timestamp.setVisibility(View.GONE);
		}
		boolean received = message.direct == EMMessage.Direct.RECEIVE;
		// A received row looks up the sender; a sent row looks up the current account's own entry.
		User user = EMUserManager.getInstance().getUserByName(received ? message.getFrom()
				: IMSDKHelper.getInstance().getImsdkModel().getHXId());
		GImage.displayImage(user == null ? null : user.getAvatorUrl(), (ImageView) convertView.findViewById(R.id.iv_userhead),
				IMSDKHelper.getInstance().getOptions(R.drawable.ic_default_face));
		if (received) {
			TextView userId = (TextView) convertView.findViewById(R.id.tv_userid);
			// The sender name appears only in group chats and falls back to the raw sender id when
			// no nickname is known.
			userId.setVisibility(message.getChatType() == EMMessage.ChatType.GroupChat ? View.VISIBLE : View.GONE);
			userId.setText(user == null || TextUtils.isEmpty(user.getNick()) ? message.getFrom() : user.getNick());
			// isAcked is set before the ack is sent so that rebinding the same row does not send
			// it again; group chats and video messages are left out.
			if (message.getChatType() == EMMessage.ChatType.Chat && !message.isAcked && message.getType() != EMMessage.Type.VIDEO) {
				message.isAcked = true;
				EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
			}
		} else {
			// Sent rows mirror message.status: a spinner while in progress, an error mark on
			// failure, and the ack label once the read ack arrived.
			convertView.findViewById(R.id.pb_sending).setVisibility(message.status == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
			convertView.findViewById(R.id.msg_status).setVisibility(message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
			convertView.findViewById(R.id.tv_ack).setVisibility(message.isAcked ? View.VISIBLE : View.GONE);
		}
		switch (message.getType()) {
		case IMAGE:
			showImage(message, (ImageView) convertView.findViewById(R.id.iv_sendPicture));
			break;
		case VIDEO:
			VideoMessageBody video = (VideoMessageBody) message.getBody();
			ImageView thumb = (ImageView) convertView.findViewById(R.id.chatting_content_iv);
			// The placeholder and listener are reset because the recycled view may hold another
			// message's thumbnail and click action.
			thumb.setImageResource(R.drawable.default_image);
			thumb.setOnClickListener(null);
			// The load runs whenever the local thumbnail file exists; when it is missing it runs
			// only the first time this message id is seen.
			if (video.getLocalThumb() != null && (new File(video.getLocalThumb()).exists() || fetched.add(message.getMsgId()))) {
				new LoadVideoImageTask().execute(video.getLocalThumb(), video.getThumbnailUrl(), thumb, activity, message, this);
			}
			break;
		default:
			((TextView) convertView.findViewById(R.id.tv_chatcontent)).setText(((TextMessageBody) message.getBody()).getMessage());
		}
		return convertView;
	}

	/**
	 * 有本地图片时显示缩略图，点击看大图；没有时下载一次
	 */
	private void showImage(final EMMessage message, ImageView imageView) {
		final String path = ((ImageMessageBody) message.getBody()).getLocalUrl();
		if (path != null && new File(path).exists()) {
			// Thumbnails are cached under path plus "_thumb", apart from the full-size bitmap that
			// ChatActivity.showBigImage looks up under the bare path.
			Bitmap bitmap = ImageCache.getInstance().get(path + "_thumb");
			if (bitmap == null) {
				// Decoded scaled to 160 by 160 bounds; a failed decode is not cached and leaves
				// the view with a null bitmap.
				bitmap = ImageUtils.decodeScaleImage(path, 160, 160);
				if (bitmap != null) {
					ImageCache.getInstance().put(path + "_thumb", bitmap);
				}
			}
			imageView.setImageBitmap(bitmap);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.showBigImage(path);
				}
			});
			return;
		}
		// With no local file, the row shows a placeholder and drops any click listener left from a
		// recycled row.
		imageView.setImageResource(R.drawable.default_image);
		imageView.setOnClickListener(null);
		// The fetch runs off the UI thread, and notifyDataSetChanged then rebinds the rows so this
		// method checks the file again; if it is still missing, fetched stops a second attempt.
		if (fetched.add(message.getMsgId())) {
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					EMChatManager.getInstance().asyncFetchMessage(message);
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					notifyDataSetChanged();
				}
			}.execute();
		}
	}
}
