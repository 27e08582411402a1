/*
 * Receives the content length, sent and received totals, and the final code with any buffered
 * body.
 */
package com.cyroza.share.filedownloader;

// 处理HTTP事件通知的基本类
public interface GmHttpWrapperObserver
{
	void notifyContentLength(int nContentLength);

	void notifySentProgress(int nSentLength);

	void notifyRecvProgress(int nRecvLength);

	void notifyTransResult(int nErrorCode, byte[] byteData);
}
