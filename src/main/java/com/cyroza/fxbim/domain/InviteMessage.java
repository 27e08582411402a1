/*
 * Holds one invite record: the row id that the DAO assigns on save, the sender's username, a time
 * value and a status. The status is persisted by its ordinal, so new constants go only at the end.
 */
package com.cyroza.fxbim.domain;

/**
 * 好友申请与通知
 */
public class InviteMessage {
	private int id;
	private String from;
	private long time;
	private InviteMesageStatus status;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}

	/**
	 * 以序号存入数据库，只可在末尾添加
	 */
	public enum InviteMesageStatus {
		/** 被邀请 */
		BEINVITEED,
		/** 被申请 */
		BEAPPLYED,
		/** 我同意了对方的申请 */
		AGREED,
		/** 对方同意了我的申请 */
		BEAGREED
	}
}
