/*
 * Runs one HTTP GET or POST at a time on a background thread and reports progress and the result
 * to a GmHttpWrapperObserver through mHandler. Each start method rejects a call while a transfer
 * is live, resets state with clear() and picks one response sink: a memory buffer, a truncating
 * file or a seekable file. It then spawns a worker that builds a GmHttp, applies the stored
 * options and runs the request with this object as its GmHttpObserver. The worker's callbacks
 * write chunks to the sink and post progress runnables. When the request returns, the worker posts
 * finishTransaction, which hands the error code and any buffered body to the observer and resets
 * state. mWorkThread and mIsRunning are shared across threads, and cancel() clears them so that a
 * stale worker's callbacks and result are ignored.
 */
package com.cyroza.share.filedownloader;

import android.content.Context;
import android.os.Handler;

import com.cyroza.Common.c.a;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

public class GmHttpWrapper implements GmHttpObserver
{
	// 传入的参数 HTTP上下文 Context
	Context mContext;
	// 传入的参数 外部处理HTTP的事件通知模块
	GmHttpWrapperObserver mObserver;
	// HTTP请求字符串
	String mUrl = null;
	// POST的数据
	byte[] mRequestData = null;
	// POST文件
	String mPostFileName = null;
	/**
	 * Byte offset and length within mPostFileName, passed to doPostFile; only the two file-post
	 * methods set them.
	 */
	int mPostOffset = 0;
	int mPostLength = 0;
	// HTTP应答的长度
	int mRecvLength = 0;
	// HTTP发送的长度
	int mSentLength = 0;
	// 内容的总长度
	private int mContentLength = 0;
	// HTTP应答的数据
	private ByteArrayOutputStream mResponseDataStream = null;
	// HTTP应答的数据
	private FileOutputStream mResponseFileStream = null;
	/**
	 * Sink for resumed downloads: it is positioned by seek before the worker starts, so chunks are
	 * written from that offset on without truncating the file.
	 */
	private RandomAccessFile mResponseRandomAccessFile = null;
	// 传入的参数 HTTP的内容类型
	private String mContentType = null;
	// 传入的参数 HTTP的断点续传标记
	private String mRange = null;
	// 传入的参数 HTTP的Referer标记
	private String mReferer = null;
	// 传入的参数 HTTP的连接超时时间
	private int mConnectTimeout = 0;
	// 传入的参数 HTTP的读取超时时间
	private int mReadTimeout = 0;
	// HTTP错误码
	int mErrorCode;
	// HTTP队列句柄
	Handler mHandler;
	// 运行标记
	volatile boolean mIsRunning;
	// 运行线程
	volatile Thread mWorkThread;
	// Log标识
	String TAG = "QNHTTP";

	/**
	 * new Handler() binds to the looper of the constructing thread, so the wrapper must be built
	 * on a thread with a looper, and progress and result callbacks run on that thread.
	 */
	public GmHttpWrapper(Context context, GmHttpWrapperObserver observer)
	{
		mContext = context;
		mObserver = observer;
		mHandler = new Handler();
		mIsRunning = false;
		mWorkThread = null;
	}

	// 清除老数据
	private void clear()
	{
		// Close errors are swallowed so that one failing sink does not stop the other fields from
		// being reset; a nulled sink leaves notifyRecvBodyData nothing to write to.
		if (mResponseDataStream != null)
		{
			try
			{
				mResponseDataStream.close();
			} catch (Exception ex)
			{
			}
			mResponseDataStream = null;
		}
		if (mResponseFileStream != null)
		{
			try
			{
				mResponseFileStream.close();
			} catch (Exception ex)
			{
			}
			mResponseFileStream = null;
		}
		if (mResponseRandomAccessFile != null)
		{
			try
			{
				mResponseRandomAccessFile.close();
			} catch (Exception ex)
			{
			}
			mResponseRandomAccessFile = null;
		}
		mUrl = null;
		mRequestData = null;
		mPostFileName = null;
		mPostOffset = 0;
		mPostLength = 0;
		mRecvLength = 0;
		mSentLength = 0;
		// Because this resets the code to 0, finishTransaction reads mErrorCode before it calls
		// clear().
		mErrorCode = 0; // 非错误
	}

	// 里面状态机在单独的线程里执行，不在主UI线程里执行
	// 外面传入相关参数后，马上返回，不等待
	// 等真正完成后，再通过外面传入的Observer回调通知
	public void startHttpGet(String strUrl) throws Exception
	{
		// The check runs before clear(), so a rejected start leaves the running transfer's sinks
		// and fields untouched.
		if ((mIsRunning == true) || (mWorkThread != null))
		{
			throw new Exception("NqHttpAlreadyRunning"); // 已经有在运行了，不允许再运行
		}
		clear();
		// This buffer is what finishTransaction later hands to notifyTransResult as byteData.
		mResponseDataStream = new ByteArrayOutputStream();
		mUrl = strUrl;
		mRecvLength = 0;
		mSentLength = 0;
		doGet();
	}

	public void startHttpGet(String strUrl, String strSaveFilename) throws Exception
	{
		if ((mIsRunning == true) || (mWorkThread != null))
		{
			throw new Exception("NqHttpAlreadyRunning"); // 已经有在运行了，不允许再运行
		}
		clear();
		// FileOutputStream creates or truncates the file, and an open failure throws before any
		// thread starts; the body is not returned, so notifyTransResult gets null data.
		mResponseFileStream = new FileOutputStream(strSaveFilename);
		mUrl = strUrl;
		mRecvLength = 0;
		mSentLength = 0;
		doGet();
	}
	
	public void startHttpGet(String strUrl, String strSaveFilename, long startIndex) throws Exception
	{
		if ((mIsRunning == true) || (mWorkThread != null))
		{
			throw new Exception("NqHttpAlreadyRunning"); // 已经有在运行了，不允许再运行
		}
		clear();
		// Mode "rw" keeps existing contents: with startIndex 1000 and 500 bytes received, bytes
		// 1000 to 1499 are written while mRecvLength reports 500. startIndex is not sent to the
		// server; only a value given to setRange beforehand reaches the request.
		mResponseRandomAccessFile = new RandomAccessFile(strSaveFilename,"rw");
		mResponseRandomAccessFile.seek(startIndex);
		mUrl = strUrl;
		mRecvLength = 0;
		mSentLength = 0;
		doGet();
	}

	public void startHttpPost(String strUrl, byte[] byteData) throws Exception
	{
		if ((mIsRunning == true) || (mWorkThread != null))
		{
			throw new Exception("NqHttpAlreadyRunning"); // 已经有在运行了，不允许再运行
		}
		clear();
		mResponseDataStream = new ByteArrayOutputStream();
		mUrl = strUrl;
		// Only the reference is stored; the worker reads this array when it calls doPost.
		mRequestData = byteData;
		mRecvLength = 0;
		mSentLength = 0;
		doDataPost();
	}

	public void startHttpPost(String strUrl, byte[] byteData, String strRecvFilename) throws Exception
	{
		if ((mIsRunning == true) || (mWorkThread != null))
		{
			throw new Exception("NqHttpAlreadyRunning"); // 已经有在运行了，不允许再运行
		}
		clear();
		mResponseFileStream = new FileOutputStream(strRecvFilename);
		mUrl = strUrl;
		mRequestData = byteData;
		mRecvLength = 0;
		mSentLength = 0;
		doDataPost();
	}

	public void startHttpPostFile(String strUrl, String strPostFilename, int nPostOffset, int nPostLength)
			throws Exception
	{
		if ((mIsRunning == true) || (mWorkThread != null))
		{
			throw new Exception("NqHttpAlreadyRunning"); // 已经有在运行了，不允许再运行
		}
		clear();
		// This posts a file slice and keeps the response in memory, so notifyTransResult receives
		// the body bytes.
		mResponseDataStream = new ByteArrayOutputStream();
		mUrl = strUrl;
		mPostFileName = strPostFilename;
		mPostOffset = nPostOffset;
		mPostLength = nPostLength;
		mRecvLength = 0;
		mSentLength = 0;
		doFilePost();
	}

	public void startHttpPostFile(String strUrl, String strPostFilename, int nPostOffset, int nPostLength,
			String strRecvFilename) throws Exception
	{
		if ((mIsRunning == true) || (mWorkThread != null))
		{
			throw new Exception("NqHttpAlreadyRunning"); // 已经有在运行了，不允许再运行
		}
		clear();
		mResponseFileStream = new FileOutputStream(strRecvFilename);
		mUrl = strUrl;
		mPostFileName = strPostFilename;
		mPostOffset = nPostOffset;
		mPostLength = nPostLength;
		mRecvLength = 0;
		mSentLength = 0;
		doFilePost();
	}

	// 取消一次操作，不会有任何回调通知的
	public void cancel()
	{
		a.v(TAG, "cancel()..");
		if ((mIsRunning == true) && (mWorkThread != null))
		{
			// Clearing mWorkThread makes the worker's identity checks fail: its later chunks are
			// dropped, isUserCanceled returns true for it, and it posts no finish.
			mIsRunning = false;
			mWorkThread = null;
			if (mHandler != null)
			{
				// This drops progress posts that are queued but not yet run; the same Runnable
				// instances are reused, so each call removes every pending copy.
				mHandler.removeCallbacks(mNotifyRecvProgressRunnable);
				mHandler.removeCallbacks(mNotifySentBodyDataRunnable);
				mHandler.removeCallbacks(mFinishTransactionRunnable);
			}
			// clear() closes the sinks, so a file being written keeps only the bytes that arrived
			// before this point.
			clear();
		} else
		{
			// When nothing is running, this only resets the flags, so calling cancel twice or
			// before any start does nothing more.
			mIsRunning = false;
			mWorkThread = null;
		}
	}

	private void doGet()
	{
		// The worker runs the blocking request; any exception that reaches it, such as a sink
		// write error rethrown from notifyRecvBodyData, becomes error code 1.
		mWorkThread = new Thread()
		{
			public void run()
			{
				int errorCode;
				try
				{
					// 执行HTTP操作
					GmHttp dramaHttp = new GmHttp(mContext, GmHttpWrapper.this);
					initializeHttp(dramaHttp);
					a.v(TAG, "URL:" + mUrl);
					errorCode = dramaHttp.doGet(mUrl);
				} catch (Exception e)
				{
					// 异常
					a.v(TAG, e.toString());
					errorCode = 1;
				}
				// The identity and running checks discard the result of a worker that was
				// cancelled or replaced; such a worker only removes pending progress posts.
				try
				{
					// 完成后
					if ((Thread.currentThread() == mWorkThread) && (mIsRunning == true))
					{
						// Only the current worker sets the code that finishTransaction reports.
						mErrorCode = errorCode;
						// 还在后台，通知是否完成
						mHandler.post(mFinishTransactionRunnable);
					} else
					{
						// 线程已经不在了，或者用户已经放弃了
						mHandler.removeCallbacks(mNotifyRecvProgressRunnable);
						mHandler.removeCallbacks(mNotifySentBodyDataRunnable);
					}
				} catch (Exception ex)
				{
				}
			}
		};
		try
		{
			// mIsRunning is set before start so the worker's first isUserCanceled poll sees a live
			// transfer; if start throws, both fields are rolled back so that a new start is
			// allowed.
			mIsRunning = true;
			mWorkThread.start();
		} catch (Exception e)
		{
			mWorkThread = null;
			mIsRunning = false;
			throw e;
		}
	}

	private void doDataPost()
	{
		// The flow is the same as doGet, except that the request is doPost with mRequestData.
		mWorkThread = new Thread()
		{
			public void run()
			{
				int errorCode;
				try
				{
					// 执行HTTP操作
					GmHttp dramaHttp = new GmHttp(mContext, GmHttpWrapper.this);
					initializeHttp(dramaHttp);
					a.v(TAG, "URL:" + mUrl);
					errorCode = dramaHttp.doPost(mUrl, mRequestData);
				} catch (Exception e)
				{
					// 异常
					errorCode = 1;
				}
				try
				{
					// 完成后
					if ((Thread.currentThread() == mWorkThread) && (mIsRunning == true))
					{
						// Only the current worker sets the code that finishTransaction reports.
						mErrorCode = errorCode;
						// 还在后台，通知是否完成
						mHandler.post(mFinishTransactionRunnable);
					} else
					{
						// 线程已经不在了，或者用户已经放弃了
						mHandler.removeCallbacks(mNotifyRecvProgressRunnable);
						mHandler.removeCallbacks(mNotifySentBodyDataRunnable);
					}
				} catch (Exception ex)
				{
				}
			}
		};
		try
		{
			mIsRunning = true;
			mWorkThread.start();
		} catch (Exception e)
		{
			mWorkThread = null;
			mIsRunning = false;
			throw e;
		}
	}

	private void doFilePost()
	{
		a.v(TAG, "doFilePost()");
		// The flow is the same as doGet, except that the request is doPostFile with the file,
		// offset and length set by startHttpPostFile.
		mWorkThread = new Thread()
		{
			public void run()
			{
				int errorCode;
				try
				{
					// 执行HTTP操作
					GmHttp dramaHttp = new GmHttp(mContext, GmHttpWrapper.this);
					initializeHttp(dramaHttp);
					a.v(TAG, "URL:" + mUrl);
					errorCode = dramaHttp.doPostFile(mUrl, mPostFileName, mPostOffset, mPostLength);
				} catch (Exception e)
				{
					// 异常
					errorCode = 1;
				}
				try
				{
					// 完成后
					if ((Thread.currentThread() == mWorkThread) && (mIsRunning == true))
					{
						// Only the current worker sets the code that finishTransaction reports.
						mErrorCode = errorCode;
						// 还在后台，通知是否完成
						mHandler.post(mFinishTransactionRunnable);
					} else
					{
						// 线程已经不在了，或者用户已经放弃了
						mHandler.removeCallbacks(mNotifyRecvProgressRunnable);
						mHandler.removeCallbacks(mNotifySentBodyDataRunnable);
					}
				} catch (Exception ex)
				{
				}
			}
		};
		try
		{
			mIsRunning = true;
			mWorkThread.start();
		} catch (Exception e)
		{
			mWorkThread = null;
			mIsRunning = false;
			throw e;
		}
	}

	final void initializeHttp(GmHttp dramaHttp)
	{
		if (dramaHttp == null)
		{
			return;
		}
		dramaHttp.setContentType(mContentType);
		dramaHttp.setRange(mRange);
		// Range and referer are nulled once applied, so each affects only the next request, while
		// content type and timeouts stay for every later one.
		mRange = null;
		dramaHttp.setReferer(mReferer);
		mReferer = null;
		dramaHttp.setTimeout(mConnectTimeout, mReadTimeout);
	}

	public void setObserver(GmHttpWrapperObserver observer)
	{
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

	// GmHttpObserver接口，通知内容长度
	public void notifyContentLength(int content_length)
	{
		// Unlike the other callbacks, this one has no worker check and calls the observer directly
		// on the calling thread, not through mHandler.
		mContentLength = content_length;
		mObserver.notifyContentLength(mContentLength);
	}

	// GmHttpObserver接口，通知接收到的数据
	public void notifyRecvBodyData(byte[] data, int size)
	{
		a.v(TAG, "notifyRecvBodyData()..");
		// 接收到数据，发起回调通知
		if (Thread.currentThread() == mWorkThread)
		{
			// At most one sink is non-null, because each start method creates exactly one after
			// clear().
			if (mResponseDataStream != null)
			{
				try
				{
					mResponseDataStream.write(data, 0, size);
					mResponseDataStream.flush();
				} catch (Exception e)
				{
					// sneakyThrow rethrows the checked exception unchanged, since this interface
					// method declares none; it goes back to whoever called this callback.
					throw sneakyThrow(e);
				}
			} else if (mResponseFileStream != null)
			{
				try
				{
					mResponseFileStream.write(data, 0, size);
					mResponseFileStream.flush();
				} catch (Exception e)
				{
					throw sneakyThrow(e);
				}
			}else if(mResponseRandomAccessFile != null){
				try
				{
					mResponseRandomAccessFile.write(data, 0, size);
				} catch (Exception e)
				{
					throw sneakyThrow(e);
				}
			}
			// The total is updated before posting, and the runnable reads the field when it runs,
			// so several queued posts may all report the latest total.
			mRecvLength += size;
			// 通知主UI线程，发送进度信息
			mHandler.post(mNotifyRecvProgressRunnable);
		}
	}

	// GmHttpObserver接口，通知已经发送长度
	public void notifySentBodyData(int size)
	{
		if (Thread.currentThread() == mWorkThread)
		{
			// This works like the receive path: it counts only the current worker's bytes and
			// posts the running total.
			mSentLength += size;
			mHandler.post(mNotifySentBodyDataRunnable);
		}
	}

	// GmHttpObserver接口，通知是否用户取消了
	public boolean isUserCanceled()
	{
		// Returning true for any other thread makes a cancelled or replaced worker see itself as
		// cancelled, even after a new transfer sets mIsRunning again.
		if ((Thread.currentThread() != mWorkThread) || (mIsRunning != true))
		{
			return true;
		}
		return false;
	}

	Runnable mNotifyRecvProgressRunnable = new Runnable()
	{
		public void run()
		{
			mObserver.notifyRecvProgress(mRecvLength);
		}
	};

	Runnable mNotifySentBodyDataRunnable = new Runnable()
	{
		public void run()
		{
			mObserver.notifySentProgress(mSentLength);
		}
	};

	/**
	 * The worker posts this once, when its request returns, so finishTransaction runs on the
	 * handler thread, the same thread as the progress callbacks.
	 */
	Runnable mFinishTransactionRunnable = new Runnable()
	{
		public void run()
		{
			finishTransaction();
		}
	};

	// 完成一次HTTP操作，有可能是成功、失败
	final void finishTransaction()
	{
		a.v(TAG, "finishTransaction()...");
		byte[] byteData = null;
		// The buffer is copied out before clear() closes it; with a file sink, byteData stays
		// null.
		if (mResponseDataStream != null)
		{
			byteData = mResponseDataStream.toByteArray();
		}
		// The code is read and the flags are reset before notifyTransResult, so the observer can
		// start a new transfer from inside that callback.
		int nErrorCode = mErrorCode;
		mIsRunning = false;
		mWorkThread = null;
		clear();
		mObserver.notifyTransResult(nErrorCode, byteData);
	}

	// 不声明受检异常，原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast to T is unchecked and erased, so the original throwable is thrown as is; the
		// RuntimeException return type only lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}
}
