/*
 * Lazily creates one shared UpdateReceiver; the method is synchronized so racing first calls still
 * get a single instance.
 */
package com.cyroza.share.update;

/**
 * 全局唯一的升级广播接收者，主界面注册，退出时解绑
 */
public class UpdateReceiverHolder
{
	private static UpdateReceiver receiver;

	public static synchronized UpdateReceiver getReceiver()
	{
		if (receiver == null) {
			receiver = new UpdateReceiver();
		}
		return receiver;
	}
}
