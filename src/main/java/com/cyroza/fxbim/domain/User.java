/*
 * Mutable bean for one IM user, used both in memory and in the users table. The header and the
 * unread count have no database column. EMUserManager recomputes the header from the remark or
 * nickname, and the unread count lives only in memory.
 */
package com.cyroza.fxbim.domain;

/**
 * 美信用户：好友、陌生人和自己共用，related为1表示好友，isStar为1表示星标好友
 */
public class User {
	/**
	 * Key of the in-memory user map and primary key of the users table.
	 */
	private String username;
	private String nick;
	private String avatorUrl;
	private String shopName;
	private String shopId;
	/**
	 * Copied from the server as-is; for the current user EMUserManager writes 1 when the login
	 * record says "1", else 2.
	 */
	private int sex;
	private int related;
	private int isStar;
	private String remark;
	/**
	 * One uppercase letter A to Z, "#" for other names, or "" for the new-friends row;
	 * ContactAdapter groups and indexes by it.
	 */
	private String header;
	/**
	 * Shown as a badge on the new-friends row; a contact sync copies it onto the replacement
	 * object.
	 */
	private int unreadMsgCount;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatorUrl() {
		return avatorUrl;
	}

	public void setAvatorUrl(String avatorUrl) {
		this.avatorUrl = avatorUrl;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getRelated() {
		return related;
	}

	public void setRelated(int related) {
		this.related = related;
	}

	public int getIsStar() {
		return isStar;
	}

	public void setIsStar(int isStar) {
		this.isStar = isStar;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}
}
