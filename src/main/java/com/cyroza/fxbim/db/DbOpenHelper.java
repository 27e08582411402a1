/*
 * Opens one SQLite database per IM account, named after the account id, holding the users table
 * and the invite table. A single static instance is shared. getInstance reopens it when the
 * current account id or the application context changes, and closeDB drops it so the next call
 * opens the current account's file. The schema is created at version 1, and onUpgrade does
 * nothing.
 */
package com.cyroza.fxbim.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyroza.fxbim.IMSDKHelper;

/**
 * 美信本地数据库，每个美信账号一个：用户表和好友申请表
 */
public class DbOpenHelper extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	public static final String USER_TABLE_NAME = "users";
	public static final String INVITE_TABLE_NAME = "new_friends_msgs";
	/**
	 * Accessed only inside the two synchronized static methods, which share the class lock.
	 */
	private static DbOpenHelper instance;
	private final Context context;
	private final String account;

	private DbOpenHelper(Context context, String account) {
		super(context, account + "_meixin.db", null, DATABASE_VERSION);
		this.context = context;
		this.account = account;
	}

	/**
	 * 当前美信账号的数据库，账号（或应用）变了就换库
	 */
	public static synchronized DbOpenHelper getInstance(Context context) {
		// String.valueOf turns a null id into the text "null", so the equals check below cannot
		// throw.
		String account = String.valueOf(IMSDKHelper.getInstance().getImsdkModel().getHXId());
		// Compared by identity with the application context, because that is what the constructor
		// call stores.
		if (instance != null && (!instance.account.equals(account) || instance.context != context.getApplicationContext())) {
			closeDB();
		}
		if (instance == null) {
			instance = new DbOpenHelper(context.getApplicationContext(), account);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// username is the primary key, so SQLiteDatabase.replace in EMUserManager overwrites a
		// user's existing row.
		db.execSQL("CREATE TABLE " + USER_TABLE_NAME + " (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT, shopname TEXT,"
				+ " shopid TEXT, sex INTEGER, related INTEGER, isstar INTEGER, remark TEXT)");
		// The autoincrement id is what InviteMessgeDao sorts on to put the newest records first.
		db.execSQL("CREATE TABLE " + INVITE_TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, time INTEGER,"
				+ " status INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 关闭数据库，下次使用时按当前账号重新打开
	 */
	public static synchronized void closeDB() {
		if (instance != null) {
			instance.close();
			instance = null;
		}
	}
}
