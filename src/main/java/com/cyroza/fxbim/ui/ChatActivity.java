/*
 * Chat screen for one conversation, chosen from Intent extras: a user id for single chat, or a
 * group object or group id when chatType is 2. It opens the SDK conversation and clears its unread
 * count. It binds a MessageAdapter that reads messages live and registers two ordered-broadcast
 * receivers that claim new messages and read acks for this conversation. Typed text and forwarded
 * messages both go through sendMessage, which adds the message to the conversation, sends it and
 * refreshes the list on the UI thread. activityInstance points at the open page and is cleared in
 * onDestroy.
 */
package com.cyroza.fxbim.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyroza.fxbim.R;
import com.cyroza.fxbim.adapter.MessageAdapter;
import com.cyroza.fxbim.domain.User;
import com.cyroza.fxbim.domain.response.IMGroupResponse;
import com.cyroza.fxbim.manager.EMUserManager;
import com.cyroza.fxbim.task.LoadLocalBigImgTask;
import com.cyroza.fxbim.utils.ImageCache;
import com.cyroza.fxbim.widget.photoview.PhotoView;
import com.cyroza.share.base.utils.UIHelper;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * 聊天页面：单聊（userId）或群聊（chatType为2，groupId或group），可转发消息（forward_msg_id）
 */
public class ChatActivity extends BaseActivity {
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	/** 当前打开的聊天页面 */
	public static ChatActivity activityInstance = null;
	/**
	 * A user id or a group id; used both as the conversation key and as each outgoing message's
	 * receiver.
	 */
	private String toChatUsername;
	private int chatType;
	private EMConversation conversation;
	private MessageAdapter adapter;
	private ListView listView;
	private EditText mEditTextContent;
	private Button btnBack;
	private Button btnSend;
	private BroadcastReceiver msgReceiver;
	private BroadcastReceiver ackReceiver;

	@Override
	protected boolean isCheckImConnect() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		activityInstance = this;
		btnBack = (Button) findViewById(R.id.btn_comm_left);
		btnSend = (Button) findViewById(R.id.btn_send);
		btnBack.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list);
		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
		TextView tvTitle = (TextView) findViewById(R.id.tv_comm_title);

		// A missing extra means single chat.
		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		if (chatType == CHATTYPE_SINGLE) {
			toChatUsername = getIntent().getStringExtra("userId");
			User user = EMUserManager.getInstance().getUserByName(toChatUsername);
			// The title uses the remark, else the nickname, else the raw id when the user is
			// unknown.
			tvTitle.setText(user == null ? toChatUsername : TextUtils.isEmpty(user.getRemark()) ? user.getNick() : user.getRemark());
		} else {
			IMGroupResponse group = (IMGroupResponse) getIntent().getSerializableExtra("group");
			if (group != null) {
				toChatUsername = group.GroupId;
				tvTitle.setText(R.string.meiliao);
			} else {
				toChatUsername = getIntent().getStringExtra("groupId");
				tvTitle.setText(toChatUsername);
			}
		}
		// The second argument is true only for group chats.
		conversation = EMChatManager.getInstance().getConversation(toChatUsername, chatType == CHATTYPE_GROUP);
		conversation.resetUnreadMsgCount();
		adapter = new MessageAdapter(this, conversation);
		listView.setAdapter(adapter);
		// Scrolls to the newest message.
		listView.setSelection(adapter.getCount() - 1);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				showMessageMenu(adapter.getItem(position));
				return true;
			}
		});
		registerReceivers();

		// Forwarding runs last, after the adapter and receivers are in place, so the forwarded
		// message shows in the list.
		String forwardMsgId = getIntent().getStringExtra("forward_msg_id");
		if (forwardMsgId != null) {
			forwardMessage(forwardMsgId);
		}
	}

	public String getToChatUsername() {
		return toChatUsername;
	}

	@Override
	protected void onClientClick(View view) {
		if (view == btnBack) {
			finish();
		} else if (view == btnSend) {
			String content = mEditTextContent.getText().toString();
			// Whitespace-only input is ignored, but the untrimmed text is what gets sent.
			if (!TextUtils.isEmpty(content.trim())) {
				EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
				message.addBody(new TextMessageBody(content));
				sendMessage(message);
				mEditTextContent.setText("");
			}
		}
	}

	/**
	 * 转发：以相同内容发给当前聊天对象
	 */
	private void forwardMessage(String forwardMsgId) {
		// The new outgoing message reuses the original's type and the same body object.
		EMMessage forward = EMChatManager.getInstance().getMessage(forwardMsgId);
		if (forward != null) {
			EMMessage message = EMMessage.createSendMessage(forward.getType());
			message.addBody(forward.getBody());
			sendMessage(message);
		}
	}

	private void sendMessage(EMMessage message) {
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.setReceipt(toChatUsername);
		// Added before sending so the row appears at once; the adapter's spinner and error mark
		// follow message.status on each refresh.
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				refreshUI();
			}

			@Override
			public void onError(int code, String error) {
				refreshUI();
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		refreshUI();
	}

	private void refreshUI() {
		// SDK callbacks may arrive off the UI thread, so the adapter is touched only from
		// runOnUiThread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
				listView.setSelection(adapter.getCount() - 1);
			}
		});
	}

	/**
	 * 长按消息：转发
	 */
	private void showMessageMenu(final EMMessage message) {
		// Every item in the dialog starts the forward screen, because which is not checked.
		UIHelper.showListItemDialog(this, getResources().getStringArray(R.array.op_message_txt), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				startActivity(new Intent(ChatActivity.this, ForwardMessageActivity.class).putExtra("forward_msg_id", message.getMsgId()));
			}
		});
	}

	/**
	 * 全屏看大图，点击关闭
	 */
	public void showBigImage(String path) {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.activity_show_big_image);
		PhotoView photoView = (PhotoView) dialog.findViewById(R.id.image);
		ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.pb_load_local);
		// The full-size bitmap is looked up under the bare path; on a miss it is loaded at the
		// screen's pixel size.
		Bitmap bitmap = ImageCache.getInstance().get(path);
		if (bitmap != null) {
			photoView.setImageBitmap(bitmap);
		} else {
			int width = getResources().getDisplayMetrics().widthPixels;
			int height = getResources().getDisplayMetrics().heightPixels;
			new LoadLocalBigImgTask(this, path, photoView, progressBar, width, height).execute();
		}
		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 本会话的新消息和已读回执在此处理，不再交给其他页面
	 */
	private void registerReceivers() {
		msgReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only messages in this conversation are handled; aborting the ordered broadcast
				// keeps lower-priority receivers from handling them again.
				if (conversation.getMessage(intent.getStringExtra("msgid")) != null) {
					conversation.resetUnreadMsgCount();
					refreshUI();
					abortBroadcast();
				}
			}
		};
		IntentFilter msgFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		msgFilter.setPriority(5);
		registerReceiver(msgReceiver, msgFilter);
		ackReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				EMMessage message = conversation.getMessage(intent.getStringExtra("msgid"));
				if (message != null) {
					// Marking it acked makes the sent row show its ack label on the refresh.
					message.isAcked = true;
					refreshUI();
					abortBroadcast();
				}
			}
		};
		IntentFilter ackFilter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
		ackFilter.setPriority(5);
		registerReceiver(ackReceiver, ackFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers are unregistered here, matching their registration in onCreate.
		unregisterReceiver(msgReceiver);
		unregisterReceiver(ackReceiver);
		if (activityInstance == this) {
			activityInstance = null;
		}
	}
}
