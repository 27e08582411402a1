/*
 * Runs one HTTP exchange over HttpURLConnection, set up from the setters, which apply to every
 * later request on this instance. GET is used when there is no body; POST is used for a byte array
 * or for a slice of a file. The observer first hears the bytes sent, then the content length, then
 * each received chunk, and is asked about cancellation before every read. Exceptions from the
 * connection go to the caller.
 */
package com.cyroza.share.filedownloader;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一次同步的HTTP请求，在调用线程上执行：应答长度、收到的数据和已发送的长度通过GmHttpObserver通知，
 * 每读一块数据前询问是否已取消。返回0表示成功（应答码2xx），否则为应答码，取消时为1
 */
public class GmHttp
{
	Context mContext;
	GmHttpObserver mObserver;
	private String mContentType;
	private String mRange;
	private String mReferer;
	private int mConnectTimeout;
	private int mReadTimeout;

	public GmHttp(Context context, GmHttpObserver observer)
	{
		mContext = context;
		mObserver = observer;
	}

	public void setContentType(String strContentType)
	{
		mContentType = strContentType;
	}

	public void setRange(String strRange)
	{
		mRange = strRange;
	}

	public void setReferer(String strReferer)
	{
		mReferer = strReferer;
	}

	public void setTimeout(int connectTimeout, int readTimeout)
	{
		mConnectTimeout = connectTimeout;
		mReadTimeout = readTimeout;
	}

	public int doGet(String strUrl) throws Exception
	{
		return request(strUrl, null, null, 0, 0);
	}

	public int doPost(String strUrl, byte[] byteData) throws Exception
	{
		return request(strUrl, byteData, null, 0, 0);
	}

	public int doPostFile(String strUrl, String strPostFilename, int nPostOffset, int nPostLength) throws Exception
	{
		return request(strUrl, null, strPostFilename, nPostOffset, nPostLength);
	}

	private int request(String strUrl, byte[] byteData, String strPostFilename, int nPostOffset, int nPostLength)
			throws Exception
	{
		HttpURLConnection conn = (HttpURLConnection) new URL(strUrl).openConnection();
		try
		{
			// A value of 0 or less leaves the platform default timeout in place.
			if (mConnectTimeout > 0)
			{
				conn.setConnectTimeout(mConnectTimeout);
			}
			if (mReadTimeout > 0)
			{
				conn.setReadTimeout(mReadTimeout);
			}
			if (mContentType != null)
			{
				conn.setRequestProperty("Content-Type", mContentType);
			}
			if (mRange != null)
			{
				conn.setRequestProperty("Range", mRange);
			}
			if (mReferer != null)
			{
				conn.setRequestProperty("Referer", mReferer);
			}
			byte[] buffer = new byte[8192];
			// POST is chosen whenever a body is present, even a zero-length byte array.
			if (byteData != null || strPostFilename != null)
			{
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				if (byteData != null)
				{
					out.write(byteData);
					// A byte-array body is reported once, as its full length.
					mObserver.notifySentBodyData(byteData.length);
				} else
				{
					RandomAccessFile file = new RandomAccessFile(strPostFilename, "r");
					try
					{
						file.seek(nPostOffset);
						// Each pass reads at most the smaller of the bytes left and 8192. With
						// offset 100 and length 20000 it sends 8192, 8192 and 3616. It stops early
						// if the file ends first.
						for (int left = nPostLength, n; left > 0 && (n = file.read(buffer, 0, Math.min(left, buffer.length))) > 0; left -= n)
						{
							out.write(buffer, 0, n);
							mObserver.notifySentBodyData(n);
						}
					} finally
					{
						file.close();
					}
				}
				// The body must be closed before getResponseCode, which sends the request and
				// waits for the reply.
				out.close();
			}
			int code = conn.getResponseCode();
			// Any 2xx passes, including 206 for a Range request. 304 or 404 comes back as is,
			// before the observer hears anything. Returns 0 and 1 cannot clash with real status
			// codes, which are all 100 or more.
			if (code / 100 != 2)
			{
				return code;
			}
			// getContentLength gives -1 when the length is unknown, and that -1 is passed on
			// unchanged.
			mObserver.notifyContentLength(conn.getContentLength());
			InputStream in = conn.getInputStream();
			try
			{
				while (!mObserver.isUserCanceled())
				{
					int n = in.read(buffer);
					// -1 marks the end of the stream, which is the success case.
					if (n < 0)
					{
						return 0;
					}
					// The same buffer is reused for the next read, so the observer must copy or
					// consume the n bytes before returning.
					mObserver.notifyRecvBodyData(buffer, n);
				}
				// Reached only when cancellation was seen before a read.
				return 1;
			} finally
			{
				in.close();
			}
		} finally
		{
			// Runs on every path: early returns, cancellation and exceptions alike.
			conn.disconnect();
		}
	}
}
