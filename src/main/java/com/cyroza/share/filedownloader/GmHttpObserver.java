/*
 * Callbacks an HTTP transfer makes while it runs: content length, sent bytes, received chunks and
 * a cancel poll.
 */
package com.cyroza.share.filedownloader;

// 处理HTTP事件通知的基本类
public interface GmHttpObserver
{
	void notifyContentLength(int nContentLength);

	void notifySentBodyData(int nSize);

	void notifyRecvBodyData(byte[] byteData, int nSize);

	boolean isUserCanceled();
}
