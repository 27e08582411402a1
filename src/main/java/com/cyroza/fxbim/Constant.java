/*
 * Holds string and int constants for the messaging module: a logged-elsewhere flag, the
 * 100-message unread cap, list-item usernames for groups and new friends, friend action names, a
 * voice-call message attribute and a broadcast action.
 */
package com.cyroza.fxbim;

public class Constant {

	/**
	 * 账号在别处登录
	 */
	public static final String ACCOUNT_REMOVED = "account_removed";
	/**
	 * 未读消息数上限
	 */
	public static final int MAXUNREADMSGCOUNT = 100;
	/**
	 * group message
	 */
	public static final String GROUP_USERNAME = "item_groups";
	/**
	 * new friends msg
	 */
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

	/**
	 * The three ACTION_ values are bare names, unlike the fully qualified broadcast action further
	 * down.
	 */
	public static final String ACTION_PASSFRIENDSREQUESTS = "PassFriendsRequests";

	public static final String ACTION_DELETEFRIENDS = "DeleteFriends";
	public static final String ACTION_ADDFRIENDS = "AddFriends";
	/**
	 * 语音通话
	 */
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	/**
	 * 新的联系人变动地址广播
	 */
	public static final String BROADCAST_MEIXIN_NEW_ADDRESS_CHANGE = "com.cyroza.android.intent.MEIXIN_NEW_ADDRESS_CHANGE";

}
