/*
 * Stores distinct search keywords and reads them back newest first. Each method opens the database
 * through an AppDao helper, runs one query or statement, and passes the cursor and database to
 * d.close in a finally block. A SQLException is caught and its message is passed to a.e. Callers
 * therefore get an empty list, 0 or false instead of an exception.
 */
package com.cyroza.share.base.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyroza.Common.c.a;
import com.cyroza.Common.c.d;

import java.util.ArrayList;

/**
 * 搜索记录数据库操作
 */
public class SearchHistoryDao {
	private AppDao helper;
	public static final String TAG = "SearchHistoryDao";

	public SearchHistoryDao(Context context) {
		helper = new AppDao(context);
	}

	/***
	 * 添加搜索记录
	 */
	public void addSearchHistory(String keywords) {
		// Null or empty keywords return at once without opening the database.
		if (keywords == null || keywords.length() == 0) {
			return;
		}
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = helper.getWritableDatabase();
			// 查询数据库，是否存在记录。
			cursor = db.rawQuery("SELECT * FROM " + AppDao.TABLE_SEARCH_HISTORY
					+ " where keywords=?", new String[] { keywords });
			// A keyword that is already stored is left alone: its _id and timestamp are not
			// refreshed. Searching it again does not move it up the list, which is ordered by _id.
			boolean hasData = cursor.moveToNext();
			if (!hasData) {
				// 不存在搜索记录
				ContentValues values = new ContentValues(2);
				values.put(AppDao.FILED_KEY_WORDS, keywords);
				values.put(AppDao.FIELD_TIME_STAMP, System.currentTimeMillis());
				db.insert(AppDao.TABLE_SEARCH_HISTORY, null, values);
			}

		} catch (SQLException e) {
			a.e(TAG, "addSearchHistory: ERROR:" + e.getMessage());
		} finally {
			d.close(cursor, db);
		}
	}

	/**
	 * 查询数据库中最近的搜索记录
	 */
	public ArrayList<String> getSearchHistoryList(int limit) {
		ArrayList<String> list = new ArrayList<String>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			// The limit is appended as text, so a limit of 5 gives "limit 0,5", the five rows with
			// the highest _id. In SQLite a limit of 0 returns no rows and a negative limit returns
			// all rows.
			String sql = "SELECT *" + " FROM " + AppDao.TABLE_SEARCH_HISTORY
					+ " order by _id desc limit 0," + limit;
			db = helper.getReadableDatabase();
			cursor = db.rawQuery(sql, new String[] {});
			int columIndex = cursor.getColumnIndex(AppDao.FILED_KEY_WORDS);
			while (cursor.moveToNext()) {
				list.add(cursor.getString(columIndex));
			}
		} catch (SQLException e) {
			a.e(TAG, "getSearchHistoryList() ERROR:" + e.getMessage());
		} finally {
			d.close(cursor, db);
		}
		return list;
	}

	/**
	 * 清空历史搜索记录
	 */
	public int removeAllHistory() {
		SQLiteDatabase db = null;
		try {
			// A null where clause deletes every row. The method returns the number of rows
			// deleted, or 0 after an exception.
			db = helper.getWritableDatabase();
			// 删除全部
			return db.delete(AppDao.TABLE_SEARCH_HISTORY, null, new String[] {});
		} catch (SQLException e) {
			a.e(TAG, "removeAllHistory():" + e.getMessage());
		} finally {
			d.close(db);
		}
		return 0;
	}

	/**
	 * 删除指定的keywords历史记录
	 */
	public boolean removeHistoryBykeyWords(String keywords) {
		boolean deleteStatus = false;
		// TextUtils.isEmpty treats null and "" alike; both return false without touching the
		// database.
		if (!TextUtils.isEmpty(keywords)) {
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
				// Deletes only rows whose keywords equal the argument exactly; any count above 0
				// gives true.
				int count = db.delete(AppDao.TABLE_SEARCH_HISTORY,
						AppDao.FILED_KEY_WORDS + " = ? ",
						new String[] { keywords });
				// 删除条数大于0表示成功
				deleteStatus = count > 0;

			} catch (SQLException e) {
				a.e(TAG, "deleteSearchHistory: ERROR:" + e.getMessage());
				deleteStatus = false;
			} finally {
				d.close(db);
			}
		}
		return deleteStatus;
	}

}
