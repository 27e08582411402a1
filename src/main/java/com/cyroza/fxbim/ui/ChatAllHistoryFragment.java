/*
 * Shows the user's chat conversations as a list with a fixed header row for a shared group, or a
 * prompt panel when the user cannot chat yet. onActivityCreated runs initView, listener and
 * logicProcess in that order. logicProcess builds the adapter over conversationList, adds the
 * header, starts the server fetch that fills imGroup and then calls refresh. refresh chooses one
 * of six screen states from stored flags, BaseActivity flags and the IM SDK model. Only the last
 * state reloads the conversations, sorted newest first. The hosting activity must implement
 * OnUserLoginListener, which the re-login buttons call through toLogin.
 */
package com.cyroza.fxbim.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.cyroza.Common.http.Lower_Dialog;
import com.cyroza.fxbim.Constant;
import com.cyroza.fxbim.IMSDKHelper;
import com.cyroza.fxbim.R;
import com.cyroza.fxbim.adapter.ChatAllHistoryAdapter;
import com.cyroza.fxbim.db.InviteMessgeDao;
import com.cyroza.fxbim.domain.response.IMGroupResponse;
import com.cyroza.fxbim.manager.EMUserManager;
import com.cyroza.fxbim.task.IMGroupTask;
import com.cyroza.fxbim.utils.CommonUtils;
import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.base.ui.FragmentBase;
import com.cyroza.share.base.utils.UIHelper;
import com.cyroza.share.base.view.CustomToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

/**
 * 显示所有聊天记录fragment
 * 
 */
public class ChatAllHistoryFragment extends FragmentBase {
	/**
	 * Shared with the adapter: refresh clears and refills this same list instance rather than
	 * replacing it, so the adapter built in logicProcess keeps showing current data.
	 */
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();
	ChatAllHistoryAdapter adapter;
	private Dialog dialog;
	public RelativeLayout errorItem;
	public TextView errorText;
	private boolean hidden;
	private ListView listView;
	public ImageView iv_unread_address_tip;
	private TextView tv_comm_right;
	private View no_permission_container;
	private TextView tv_no_permission_tip;
	private Button btn_to_option;
	private View right_container, chat_history_container;
	/**
	 * Reloaded from EMGroupManager in logicProcess and again on every item click, so group
	 * matching uses the groups joined at that moment.
	 */
	List<EMGroup> groups;
	TextView groupPeopleTip;// 美聊群组人数提示

	/**
	 * First entry of the server response, or null until that fetch succeeds; while null, tapping
	 * the header does nothing and no conversation is stripped for it.
	 */
	IMGroupResponse imGroup;
	/**
	 * Set only through showDialog; imLoginStart and the IM-not-logged-in branch of refresh show
	 * the progress dialog only when it is true.
	 */
	private boolean isLoginLoading;// 是否显示登录中对话框
	public OnUserLoginListener onUserLoginListener;

	private void deleteAllHistory() {
		EMChatManager.getInstance().deleteAllConversation();
		new InviteMessgeDao(getActivity()).deleteAllMessage();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 删除会话
	 * 
	 * @param position
	 */
	final void deleteHistory(int position) {
		// The position here is an adapter index, already shifted past the header row by the
		// long-click handler.
		EMConversation tobeDeleteCons = adapter.getItem(position);
		// 删除此会话
		EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup());
		// 删除和此用户相关的留言
		new InviteMessgeDao(getActivity()).deleteMessage(tobeDeleteCons.getUserName());
		// The SDK store and the invite records are deleted first, then the row is dropped from the
		// adapter so it disappears without a full reload.
		adapter.remove(tobeDeleteCons);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Uses getView(), so it can only run after onCreateView has returned the layout; listener and
	 * refresh depend on the fields it fills.
	 */
	private void initView() {
		errorItem = (RelativeLayout) getView().findViewById(R.id.rl_error_item);
		// Looked up inside errorItem, which is why errorItem must be found first.
		errorText = (TextView) errorItem.findViewById(R.id.tv_connect_errormsg);
		listView = (ListView) getView().findViewById(R.id.list);
		iv_unread_address_tip = (ImageView) getView().findViewById(R.id.iv_unread_address_tip);
		tv_comm_right = (TextView) getView().findViewById(R.id.tv_comm_right);

		no_permission_container = getView().findViewById(R.id.no_permission_container);
		tv_no_permission_tip = (TextView) getView().findViewById(R.id.tv_no_permission_tip);
		btn_to_option = (Button) getView().findViewById(R.id.btn_to_option);
		right_container = getView().findViewById(R.id.right_container);
		chat_history_container = getView().findViewById(R.id.chat_history_container);

	}

	private void listener() {

		tv_comm_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ContactListActivity.class);
				startActivity(intent);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 进入聊天页面
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				// Positions include the header row added in logicProcess, so 0 is the shared group
				// and the conversation at adapter index n sits at list position n+1.
				if (position == 0) {
					// 首项为美聊群组，进入群聊并加入该群
					if (imGroup != null) {
						intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
						intent.putExtra("groupType", 3);
						intent.putExtra("group", imGroup);
						// Request code 3 is the value onActivityResult checks to clear and leave
						// this group when the chat returns.
						getActivity().startActivityForResult(intent, 3);

						// joinGroup is a blocking SDK call that can throw, so it runs off the UI
						// thread while the chat screen opens at once; a failure is told on the UI
						// thread.
						final Activity activity = getActivity();
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									EMGroupManager.getInstance().joinGroup(imGroup.GroupId);
								} catch (EaseMobException e) {
									e.printStackTrace();
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											CustomToast.showCustomToast(activity, "加入美聊失败，请稍后再试试");
										}
									});
									e.printStackTrace();
								}
							}
						}).start();
					}
				} else {
					// Removes the header offset; for example list position 3 reads adapter index
					// 2.
					EMConversation item = adapter.getItem(position - 1);
					String username = item.getUserName();
					// A conversation whose id equals the user's own IM id is refused with a toast
					// and opens nothing.
					if (username.equals(IMSDKHelper.getInstance().getImsdkModel().getHXId())) {
						CustomToast.showCustomToast(getActivity(), "不能和自己聊天");
						return;
					} else {
						groups = EMGroupManager.getInstance().getAllGroups();
						EMGroup group = null;
						for (EMGroup joinedGroup : groups) {
							if (joinedGroup.getGroupId().equals(username)) {
								group = joinedGroup;
								break;
							}
						}
						// 可能是群聊
						if (group != null && group instanceof EMGroup) {
							intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
							intent.putExtra("groupId", group.getGroupId());
						} else {
							// 是聊天
							intent.putExtra("userId", username);
						}
						
						startActivity(intent);
					}
				}
			}
		});
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> a, View v, int position, long id) {
				// The header has no delete option; other rows pass their adapter index, position
				// minus one.
				if (position > 0) {// 排除掉第一个item，也就是美聊
					showContextMenuDialog(position - 1);
				}
				// Returning true consumes the long press so the item click does not also fire.
				return true;
			}
		});
	}

	/**
	 * 获取会话列表
	 * 
	 * @return 按最后消息时间排序的会话列表
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		List<EMConversation> sortList = new ArrayList<EMConversation>();
		for (EMConversation conversation : conversations.values()) {
			// Only conversations holding at least one message are listed.
			if (conversation.getAllMessages().size() != 0) {
				sortList.add(conversation);
			}
		}

		// Sorting happens before the shared group's entry is removed, which leaves the order of
		// the remaining conversations unchanged.
		sortConversationByLastChatTime(sortList);
		// The shared group appears only as the header row, so its conversation is taken out of the
		// list and deleted from the SDK store. If no conversation exists for that id, get returns
		// null and remove(null) leaves the list as it is.
		if (imGroup != null) {
			// "删除好友美聊群组"
			sortList.remove(conversations.get(imGroup.GroupId));
			EMChatManager.getInstance().deleteConversation(imGroup.GroupId, true);
		}
		return sortList;
	}

	/** 加载美聊数据 */
	private void loadMeiliaoGroupInfo() {
		IMGroupTask imGroupTask = new IMGroupTask(getActivity()) {
			@Override
			public void onPost(boolean success, IMGroupResponse data, String err) {
				// Only the first element of ResultData is used; on failure or an empty result
				// imGroup keeps its previous value.
				if (success && data.isStatusSuccess()) {
					List<IMGroupResponse> resultData = data.ResultData;
					if (resultData != null && resultData.size() > 0) {
						imGroup = resultData.get(0);
						// The member count from ManagerTotal is written into the header text, but
						// the view stays hidden.
						groupPeopleTip.setText(String.format(getString(R.string.ml_group_people_tip),imGroup.ManagerTotal));
						groupPeopleTip.setVisibility(View.GONE);
					}
				}
			};
		};
		imGroupTask.addParam("type", "1");
		// Errors and progress are suppressed, so the fetch runs silently in the background.
		imGroupTask.mShowError = false;
		imGroupTask.mShowProgress = false;
		imGroupTask.connect_post(getActivity());
	}

	private void logicProcess() {
		conversationList = loadConversationsWithRecentChat();
		adapter = new ChatAllHistoryAdapter(getActivity(), 1, conversationList);
		// 设置adapter
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// The header reuses the conversation row layout with its last-message area hidden, so it
		// matches the rows below it.
		final View header = inflater.inflate(R.layout.row_chat_history, null);
		//header最近消息部分隐藏
		header.findViewById(R.id.last_message_container).setVisibility(View.GONE);
		TextView meiliao_tv = (TextView) header.findViewById(R.id.name);
		meiliao_tv.setText(R.string.meiliao);
		ImageView avator = (ImageView) header.findViewById(R.id.avatar);
		avator.setImageResource(R.drawable.group_icon);
		groupPeopleTip = ((TextView) header.findViewById(R.id.shopname));
		// Placeholder count of 0 until the group fetch supplies ManagerTotal.
		groupPeopleTip.setText(String.format(getString(R.string.ml_group_people_tip),0));
		groupPeopleTip.setVisibility(View.GONE);
		// addHeaderView is called before setAdapter, which older Android versions require.
		listView.addHeaderView(header);
		listView.setAdapter(adapter);

		// 加载美聊数据
		loadMeiliaoGroupInfo();

		groups = EMGroupManager.getInstance().getAllGroups();

		refresh();

		// The error banner is made visible here when either the device has no network or the IM
		// SDK reports no connection.
		if (!CommonUtils.isNetWorkConnected(getActivity()) || !IMSDKHelper.getInstance().connectionConnected) {
			errorItem.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 长按对话列表的item,显示删除会话
	 */
	final void showContextMenuDialog(final int position) {
		// Asks for confirmation; only the OK button deletes, and the position is an adapter index.
		UIHelper.showInfoDialog(getActivity(), "", "确认要删除该聊天记录吗"//
				, getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						deleteHistory(position);
					}
				});
	}

	private void sortConversationByLastChatTime(List<EMConversation> conversationList) {
		// Orders newest first: with con1 at time 100 and con2 at 200, compare returns 1, so con1
		// sorts after con2. Equal times return 0, and Collections.sort is stable, so those keep
		// their order.
		Collections.sort(conversationList, new Comparator<EMConversation>() {
			@Override
			public int compare(final EMConversation con1, final EMConversation con2) {

				EMMessage con2LastMessage = con2.getLastMessage();
				EMMessage con1LastMessage = con1.getLastMessage();
				if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) {
					return 0;
				} else if (con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime()) {
					return 1;
				} else {
					return -1;
				}
			}
		});
	}

	final void toLogin() {
		// Hands re-login to the host activity cast in onAttach.
		onUserLoginListener.onLogin();
	}

	public void closeLoginDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 获取未读申请与通知消息
	 * 
	 * @return
	 */
	public int getUnreadAddressCountTotal() {
		int unreadAddressCountTotal = 0;
		// The unread count comes from the special new-friends user entry; if that entry is absent
		// the result is 0.
		if (EMUserManager.getInstance().getAllUsers().get(Constant.NEW_FRIENDS_USERNAME) != null)
			unreadAddressCountTotal = EMUserManager.getInstance().getAllUsers()
					.get(Constant.NEW_FRIENDS_USERNAME).getUnreadMsgCount();
		return unreadAddressCountTotal;
	}

	public void imLoginError() {
		closeLoginDialog();
		// Only the tip text changes; it is seen only while refresh is showing the no-permission
		// panel.
		tv_no_permission_tip.setText("美信登录过程中出了点问题，点击刷新登录");
	}
	public void imLoginStart() {
		if (isLoginLoading) {
			// The dialog appears only if showDialog(true) was called earlier.
			showLoginDialog();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When the saved state carries the account-conflict flag, view setup, listeners and
		// loading are all skipped.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
			return;
		// Order matters: listener and logicProcess use the views found here, and logicProcess
		// needs the adapter fields listener's handlers read.
		initView();
		listener();
		logicProcess();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On returning from the shared group chat, its local messages are cleared and the user
		// leaves the group, so it is joined again on each visit. A failed exit is only logged.
		if (requestCode == 3) {
			try {
				// 清空群聊的消息并推出群聊
				EMChatManager.getInstance().clearConversation(imGroup.GroupId);
				EMGroupManager.getInstance().exitFromGroup(imGroup.GroupId);
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement OnUserLoginListener.
		onUserLoginListener = (OnUserLoginListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_conversation_history, parent, false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Becoming visible again reruns refresh, so state changes and new messages made while
		// hidden are shown.
		this.hidden = hidden;
		if (!hidden) {
			refresh();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false so the key event is not consumed here.
		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	/**
	 * Checks run in priority order: logged out, no store, account conflict, account removed, IM
	 * not logged in, and otherwise the list. For example, a logged-in user with a store whose IM
	 * login is pending gets the fifth panel.
	 */
	public void refresh() {
		boolean isLogin = AppShare.getBooleanValue(getActivity(), "isLogin");
		boolean haveStore = AppShare.getBooleanValue(getActivity(), "haveStore");
		if (!isLogin) {
			right_container.setVisibility(View.INVISIBLE);
			no_permission_container.setVisibility(View.VISIBLE);
			chat_history_container.setVisibility(View.INVISIBLE);
			tv_no_permission_tip.setText("您还没有登录，暂时不能使用美信哦~~");
			btn_to_option.setText("登录");
			btn_to_option.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Class<?> loginClass = null;
					try {
						// The login screen is looked up by class name at click time rather than
						// referenced directly.
						loginClass = Class.forName("com.cyroza.share.ui.activity.ActivityLogin");
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					startActivity(new Intent(getActivity(), loginClass));
					// The slide-up transition is applied only when SDK_INT is above 5.
					if (Build.VERSION.SDK_INT > 5) {
						getActivity().overridePendingTransition(R.anim.act_in_from_bottom, R.anim.act_null);
					}
				}
			});
		} else if (!haveStore) {
			// The login dialog is closed in this branch and in the final branch; the other
			// branches leave it as it is.
			closeLoginDialog();
			right_container.setVisibility(View.INVISIBLE);
			no_permission_container.setVisibility(View.VISIBLE);
			chat_history_container.setVisibility(View.INVISIBLE);
			tv_no_permission_tip.setText("你还没有自己的店铺哦~\n还等什么？\n有钱才能任性~快来赚取佣金吧~");
			btn_to_option.setText("立即建店");
			btn_to_option.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Class<?> createStoreClass = null;
					try {
						createStoreClass = Class.forName("com.cyroza.share.ui.activity.ActivityCreateStore");
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					startActivity(new Intent(getActivity(), createStoreClass));
				}
			});
		} else if(BaseActivity.isConflict){
			right_container.setVisibility(View.INVISIBLE);
			no_permission_container.setVisibility(View.VISIBLE);
			chat_history_container.setVisibility(View.INVISIBLE);
			tv_no_permission_tip.setText("您的账号在其他设备上登录\n点击刷新重新登录");
			btn_to_option.setText("刷新");
			btn_to_option.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toLogin();
				}
			});
		}else if(BaseActivity.isCurrentAccountRemoved) {
			right_container.setVisibility(View.INVISIBLE);
			no_permission_container.setVisibility(View.VISIBLE);
			chat_history_container.setVisibility(View.INVISIBLE);
			tv_no_permission_tip.setText("您的账号已经被移除\n请及时联系客服");
			// No action is offered for a removed account, so the button is hidden.
			btn_to_option.setVisibility(View.GONE);
		}else if(!IMSDKHelper.getInstance().getImsdkModel().isImLogin()) {
			if (isLoginLoading) {
				showLoginDialog();
			}
			right_container.setVisibility(View.INVISIBLE);
			no_permission_container.setVisibility(View.VISIBLE);
			chat_history_container.setVisibility(View.INVISIBLE);
			tv_no_permission_tip.setText("美信未登录，暂时不能使用美信哦~");
			btn_to_option.setText("刷新");
			btn_to_option.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toLogin();
				}
			});
		}  else {
			closeLoginDialog();
			right_container.setVisibility(View.VISIBLE);
			no_permission_container.setVisibility(View.GONE);
			chat_history_container.setVisibility(View.VISIBLE);
			// Cleared and refilled in place, then notifyDataSetChanged redraws the list from the
			// same instance the adapter holds.
			conversationList.clear();
			conversationList.addAll(loadConversationsWithRecentChat());
			adapter.notifyDataSetChanged();
			// Also refreshes the unread badge and notifies listeners through a broadcast.
			updateUnreadAddressLable();
		}

	}

	/**
	 * 设置是否显示登录中对话框
	 */
	public void showDialog(boolean isLoginLoading) {
		// Only stores the flag; the dialog is shown later by imLoginStart or refresh.
		this.isLoginLoading = isLoginLoading;
	}
	/**
	 * 目前只能是登陆美信
	 */
	public void showLoginDialog() {
		// A new dialog is built only when none is showing, so repeated calls do not stack dialogs.
		if (dialog == null || !dialog.isShowing()) {
			dialog = new Lower_Dialog().getDialogProgressBarAndTextView(getActivity(), false, "正在登录美信...");
			dialog.setCancelable(true);
			dialog.show();
		}
	}

	/**
	 * 刷新申请与通知消息数
	 */
	public void updateUnreadAddressLable() {
		// The dot shows when the count is above zero, and the broadcast is sent on every call
		// whatever the count.
		if (getUnreadAddressCountTotal() > 0) {
			iv_unread_address_tip.setVisibility(View.VISIBLE);
		} else {
			iv_unread_address_tip.setVisibility(View.INVISIBLE);
		}
		Intent addressBookIntent = new Intent(Constant.BROADCAST_MEIXIN_NEW_ADDRESS_CHANGE);
		getActivity().sendBroadcast(addressBookIntent);
	}

	// 用户登录回调接口
	public static interface OnUserLoginListener {
		/**
		 * Called through toLogin by the refresh buttons shown for an account conflict and for IM
		 * not logged in.
		 */
		public void onLogin();
	}

}
