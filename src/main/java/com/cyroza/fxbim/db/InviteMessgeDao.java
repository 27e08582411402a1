/*
 * Stores friend invites and notices in the current account's new_friends_msgs table. The helper is
 * fetched once in the constructor and kept for this object's life. Status is written as the enum
 * ordinal and read back through values(), so the enum's order decides the stored numbers. Every
 * read goes through query, which orders by id descending.
 */
package com.cyroza.fxbim.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cyroza.fxbim.domain.InviteMessage;
import com.cyroza.fxbim.domain.InviteMessage.InviteMesageStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友申请与通知的存取，status列存InviteMesageStatus的序号
 */
public class InviteMessgeDao {
	private final DbOpenHelper dbHelper;

	public InviteMessgeDao(Context context) {
		// Keeps the helper instance returned at construction time; getInstance is not consulted
		// again by this object.
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/**
	 * 最新的在前
	 */
	public List<InviteMessage> getMessagesList() {
		return query(null, null);
	}

	public InviteMessage getMessageByUser(String from) {
		List<InviteMessage> list = query("username = ?", new String[]{from});
		// Several rows may share a username; because of the descending id order the newest one is
		// returned, and null when there is none.
		return list.isEmpty() ? null : list.get(0);
	}

	public void saveMessage(InviteMessage message) {
		ContentValues values = new ContentValues();
		values.put("username", message.getFrom());
		values.put("time", message.getTime());
		values.put("status", message.getStatus().ordinal());
		// insert returns the new row id, or -1 on failure; it is stored on the message so
		// updateMessage can target that row later.
		message.setId((int) dbHelper.getWritableDatabase().insert(DbOpenHelper.INVITE_TABLE_NAME, null, values));
	}

	public void updateMessage(int id, ContentValues values) {
		// values must use the table's column names; only the row with this id changes.
		dbHelper.getWritableDatabase().update(DbOpenHelper.INVITE_TABLE_NAME, values, "id = ?", new String[]{String.valueOf(id)});
	}

	public void deleteMessage(String from) {
		// Removes every record from that username, not just the newest.
		dbHelper.getWritableDatabase().delete(DbOpenHelper.INVITE_TABLE_NAME, "username = ?", new String[]{from});
	}

	public void deleteAllMessage() {
		dbHelper.getWritableDatabase().delete(DbOpenHelper.INVITE_TABLE_NAME, null, null);
	}

	private List<InviteMessage> query(String selection, String[] args) {
		List<InviteMessage> list = new ArrayList<InviteMessage>();
		Cursor cursor = dbHelper.getReadableDatabase().query(DbOpenHelper.INVITE_TABLE_NAME, null, selection, args, null, null, "id desc");
		while (cursor.moveToNext()) {
			InviteMessage message = new InviteMessage();
			message.setId(cursor.getInt(cursor.getColumnIndex("id")));
			message.setFrom(cursor.getString(cursor.getColumnIndex("username")));
			message.setTime(cursor.getLong(cursor.getColumnIndex("time")));
			// The stored number indexes values(), so it must stay within the enum's current range.
			message.setStatus(InviteMesageStatus.values()[cursor.getInt(cursor.getColumnIndex("status"))]);
			list.add(message);
		}
		cursor.close();
		return list;
	}
}
