/*
 * Keeps the in-memory map from username to User for the current IM account and mirrors it to the
 * users table. getAllUsers reloads from the database when the map is null or the account id has
 * changed, and every loaded map contains the synthetic new-friends entry. Writes go through
 * updateLocalUser, which recomputes the header, replaces the row and updates the map; addUser
 * changes memory only. syncUserContactFromServer marks returned users as friends, demotes earlier
 * friends missing from the result, then broadcasts an address change. setApplicationContext must
 * run before any database access, because appContext starts null.
 */
package com.cyroza.fxbim.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.cyroza.fxbim.Constant;
import com.cyroza.fxbim.IMSDKHelper;
import com.cyroza.fxbim.IMSDKModel;
import com.cyroza.fxbim.db.DbOpenHelper;
import com.cyroza.fxbim.domain.User;
import com.cyroza.fxbim.domain.response.UserContactResponse;
import com.cyroza.fxbim.domain.response.UserResponse;
import com.cyroza.fxbim.task.UserContactTask;
import com.cyroza.fxbim.utils.CommonUtils;
import com.cyroza.fxbim.utils.Trans2PinYin;
import com.cyroza.share.base.bean.BeanDBUserInfo;
import com.cyroza.share.base.dao.UserInfoDao;
import com.easemob.chat.EMChatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 美信用户管理：内存中的用户表（好友、陌生人、自己和"新的朋友"项）及其本地数据库
 */
public class EMUserManager {
	private static EMUserManager instance;
	private Context appContext;
	/**
	 * null means the next getAllUsers call reloads from the database.
	 */
	private Map<String, User> users;
	/** users所属的美信账号 */
	private String usersAccount;

	public static synchronized EMUserManager getInstance() {
		if (instance == null) {
			instance = new EMUserManager();
		}
		return instance;
	}

	public void setApplicationContext(Context context) {
		// A different context invalidates the cached map, so the next read reloads through the new
		// context.
		if (appContext != context.getApplicationContext()) {
			users = null;
		}
		appContext = context.getApplicationContext();
	}

	/**
	 * 所有已知用户，总含"新的朋友"项
	 */
	public Map<String, User> getAllUsers() {
		// String.valueOf matches how loadAllUsers records the account, so a null id compares as
		// the text "null" instead of throwing.
		if (users == null || !String.valueOf(IMSDKHelper.getInstance().getImsdkModel().getHXId()).equals(usersAccount)) {
			loadAllUsers();
		}
		return users;
	}

	/**
	 * 好友与自己，以及"新的朋友"项；返回新的Map，可以修改
	 */
	public Map<String, User> getAllUserContact() {
		Map<String, User> contacts = new HashMap<String, User>();
		String myId = IMSDKHelper.getInstance().getImsdkModel().getHXId();
		for (User user : getAllUsers().values()) {
			// Friends are users with related equal to 1; the current account and the new-friends
			// row are added whatever their related value.
			if (user.getRelated() == 1 || user.getUsername().equals(myId) || Constant.NEW_FRIENDS_USERNAME.equals(user.getUsername())) {
				contacts.put(user.getUsername(), user);
			}
		}
		return contacts;
	}

	public User getUserByName(String username) {
		return getAllUsers().get(username);
	}

	public boolean hasUser(String username) {
		return getAllUsers().containsKey(username);
	}

	/**
	 * 只加入内存
	 */
	public void addUser(User user) {
		// Not written to the database, so the entry disappears on the next reload.
		getAllUsers().put(user.getUsername(), user);
	}

	/**
	 * 从数据库读入当前账号的用户
	 */
	public void loadAllUsers() {
		String account = String.valueOf(IMSDKHelper.getInstance().getImsdkModel().getHXId());
		// On a reload for the same account the existing new-friends object, with its unread count,
		// is kept; a new account or empty cache gets a fresh one.
		User newFriends = users == null || !account.equals(usersAccount) ? null : users.get(Constant.NEW_FRIENDS_USERNAME);
		Map<String, User> loaded = new HashMap<String, User>();
		Cursor cursor = DbOpenHelper.getInstance(appContext).getReadableDatabase()
				.query(DbOpenHelper.USER_TABLE_NAME, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			User user = new User();
			user.setUsername(cursor.getString(cursor.getColumnIndex("username")));
			user.setNick(cursor.getString(cursor.getColumnIndex("nick")));
			user.setAvatorUrl(cursor.getString(cursor.getColumnIndex("avatar")));
			user.setShopName(cursor.getString(cursor.getColumnIndex("shopname")));
			user.setShopId(cursor.getString(cursor.getColumnIndex("shopid")));
			user.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
			user.setRelated(cursor.getInt(cursor.getColumnIndex("related")));
			user.setIsStar(cursor.getInt(cursor.getColumnIndex("isstar")));
			user.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
			// Headers are not stored, so each loaded user gets one computed from its remark or
			// nickname.
			setUserHeader(user);
			loaded.put(user.getUsername(), user);
		}
		cursor.close();
		if (newFriends == null) {
			newFriends = new User();
			newFriends.setUsername(Constant.NEW_FRIENDS_USERNAME);
			newFriends.setNick("新的朋友");
			// An empty header makes ContactAdapter show no letter for this row; setUserHeader
			// skips this username, so the value stays.
			newFriends.setHeader("");
		}
		loaded.put(Constant.NEW_FRIENDS_USERNAME, newFriends);
		// The old map is replaced in one step after the cursor is fully read.
		users = loaded;
		usersAccount = account;
	}

	/**
	 * 保存到数据库并更新内存
	 */
	public void updateLocalUser(User user) {
		setUserHeader(user);
		ContentValues values = new ContentValues();
		values.put("username", user.getUsername());
		values.put("nick", user.getNick());
		values.put("avatar", user.getAvatorUrl());
		values.put("shopname", user.getShopName());
		values.put("shopid", user.getShopId());
		values.put("sex", user.getSex());
		values.put("related", user.getRelated());
		values.put("isstar", user.getIsStar());
		values.put("remark", user.getRemark());
		// replace inserts, or overwrites the existing row with the same username primary key.
		DbOpenHelper.getInstance(appContext).getWritableDatabase().replace(DbOpenHelper.USER_TABLE_NAME, null, values);
		// getAllUsers may reload first; the put afterwards makes sure the map holds this very
		// object.
		getAllUsers().put(user.getUsername(), user);
	}

	/**
	 * 由服务端资料生成用户，related为是否好友
	 */
	public User convertToUser(UserResponse response, boolean related) {
		User user = new User();
		user.setUsername(response.ManagerId);
		user.setNick(response.NickName);
		user.setAvatorUrl(response.FaceImageUrl);
		user.setSex(response.Sex);
		user.setRelated(related ? 1 : 0);
		user.setRemark(response.Note);
		user.setIsStar("1".equals(response.Level) ? 1 : 0);
		// Only the first store in the list supplies shop id and name; with none, both stay null.
		if (response.StoreList != null && response.StoreList.size() > 0) {
			user.setShopId(response.StoreList.get(0).StoreId);
			user.setShopName(response.StoreList.get(0).StoreName);
		}
		setUserHeader(user);
		return user;
	}

	/**
	 * 用本地登录信息保存自己
	 */
	public void saveOrUpdateCurrentUser(String profileId) {
		// An empty or null id is ignored, and nothing is written.
		if (TextUtils.isEmpty(profileId)) {
			return;
		}
		User user = getUserByName(profileId);
		if (user == null) {
			user = new User();
			user.setUsername(profileId);
		}
		BeanDBUserInfo info = UserInfoDao.getInstance().getUserInfo(profileId);
		if (info != null) {
			user.setNick(info.getUserNickName());
			user.setAvatorUrl(info.getUserFaceImageUrl());
			user.setShopId(info.getUserStoreId());
			user.setShopName(info.getUserStoreName());
			// Sex becomes 1 when the stored value is "1" and 2 otherwise; without a login record
			// only the username is saved.
			user.setSex("1".equals(info.getUserSex()) ? 1 : 2);
		}
		updateLocalUser(user);
	}

	/**
	 * 从服务端同步好友列表，期间IMSDKHelper.isloadingUser为true，完成后发通讯录变化广播
	 */
	public void syncUserContactFromServer(Context context) {
		final String myId = IMSDKHelper.getInstance().getImsdkModel().getHXId();
		// Without an account or network nothing happens, and isloadingUser and the broadcast are
		// left untouched.
		if (TextUtils.isEmpty(myId) || !CommonUtils.isNetWorkConnected(appContext)) {
			return;
		}
		IMSDKHelper.getInstance().isloadingUser = true;
		UserContactTask task = new UserContactTask(appContext) {
			@Override
			public void onPost(boolean success, UserContactResponse result, String errorMsg) {
				if (success && result.isStatusSuccess() && result.ResultData != null
						&& myId.equals(IMSDKHelper.getInstance().getImsdkModel().getHXId())) {
					Set<String> friends = new HashSet<String>();
					for (UserResponse response : result.ResultData) {
						User user = convertToUser(response, true);
						User old = getUserByName(user.getUsername());
						if (old != null) {
							// The converted user is a new object, so the unread count is copied
							// over from the one it replaces.
							user.setUnreadMsgCount(old.getUnreadMsgCount());
						}
						updateLocalUser(user);
						friends.add(user.getUsername());
					}
					// The loop walks over a copy because updateLocalUser writes back into the map,
					// and may reload it, during the loop.
					for (User user : new ArrayList<User>(getAllUsers().values())) {
						// Friends missing from the server list are demoted; e.g. local friends A
						// and B with a result of only A leave B with related 0 and star 0.
						if (user.getRelated() == 1 && !friends.contains(user.getUsername())) {
							user.setRelated(0);
							user.setIsStar(0);
							updateLocalUser(user);
						}
					}
				}
				IMSDKHelper.getInstance().isloadingUser = false;
				appContext.sendBroadcast(new Intent(Constant.BROADCAST_MEIXIN_NEW_ADDRESS_CHANGE));
			}
		};
		// Runs in the background, with no progress dialog and no error display.
		task.mShowProgress = false;
		task.mShowError = false;
		task.addParam("ManagerId", myId);
		task.connect_post(appContext);
	}

	/**
	 * 退出美信：SDK退出，清除登录状态与账号，关闭数据库
	 */
	public void logout() {
		EMChatManager.getInstance().logout();
		IMSDKModel model = IMSDKHelper.getInstance().getImsdkModel();
		model.setImLogin(false);
		model.saveHXId("");
		model.closeDB();
		// Clearing the map makes the next access reload for whichever account is current then.
		users = null;
	}

	/**
	 * 按备注或昵称的拼音首字母分组，非字母为"#"
	 */
	private void setUserHeader(User user) {
		if (Constant.NEW_FRIENDS_USERNAME.equals(user.getUsername())) {
			return;
		}
		String name = TextUtils.isEmpty(user.getRemark()) ? user.getNick() : user.getRemark();
		String pinyin = Trans2PinYin.trans2PinYin(name).toUpperCase();
		// Only a first character from A to Z becomes the header; an empty result or any other
		// first character gives "#".
		if (pinyin.length() > 0 && pinyin.charAt(0) >= 'A' && pinyin.charAt(0) <= 'Z') {
			user.setHeader(pinyin.substring(0, 1));
		} else {
			user.setHeader("#");
		}
	}
}
