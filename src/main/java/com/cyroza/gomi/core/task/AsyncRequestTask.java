package com.cyroza.gomi.core.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.Common.http.GToast;
import com.cyroza.ecmall.frame.http.client.HttpClient;
import com.cyroza.gomi.core.util.MessageDialogUtils;
import com.cyroza.gomi.core.util.PreferenceHelper;
import com.cyroza.share.base.utils.JsonResult;

/**
 * One call to the profile service, off the main thread: POST getServerUrl() with the form field
 * "body" = builder() (no field when null) and the session cookies, then the reply parsed by
 * parser() (by default JSON into getTClass(), String.class = the text itself) and handed to
 * onPost on the main thread. onPost's result is true when the reply says isSuccess "Y" and was
 * parsed; otherwise failReason is the server's failReason, or a network or parse message. A task
 * that overrides doInBackground does its own work and succeeds with a non-null result.
 * exec(true) shows a failure's reason; exec() stays silent.
 */
public abstract class AsyncRequestTask<T> extends AsyncTask<Void, Void, T> {

	protected Context mContext;
	private final boolean isShowProgress;
	private final boolean isCancelable;
	private boolean isShowError;
	private Dialog mProgress;
	private boolean isRequested;
	private boolean isSuccess;
	private String mFailReason;

	public AsyncRequestTask(Context context, boolean isShowProgress) {
		this(context, isShowProgress, true);
	}

	public AsyncRequestTask(Context context, boolean isShowProgress, boolean isCancelable) {
		mContext = context;
		this.isShowProgress = isShowProgress;
		this.isCancelable = isCancelable;
		PreferenceHelper.init(context);
	}

	public abstract String getServerUrl();

	public String builder() {
		return null;
	}

	public Class<T> getTClass() {
		return null;
	}

	@SuppressWarnings("unchecked")
	public T parser(String json) {
		Class<T> type = getTClass();
		if (type == null) {
			return null;
		}
		return type == String.class ? (T) json : JSON.parseObject(json, type);
	}

	/**
	 * The address the call goes to.
	 */
	String getRequestUrl() {
		return getServerUrl();
	}

	/**
	 * On the main thread before the call: shows the progress dialog when asked for. Cancelling it
	 * cancels the task; a screen that listens for dismissals is told when it closes.
	 */
	public void onPre() {
		if (isShowProgress && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
			mProgress = GToast.show(mContext, null, isCancelable);
			mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					cancel(true);
				}
			});
			if (mContext instanceof DialogInterface.OnDismissListener) {
				mProgress.setOnDismissListener((DialogInterface.OnDismissListener) mContext);
			}
		}
	}

	public void onPost(boolean result, T t, String failReason) {
		if (!result && isShowError && !TextUtils.isEmpty(failReason)) {
			MessageDialogUtils.showToast(mContext, failReason);
		}
	}

	public void exec() {
		exec(false);
	}

	public void exec(boolean isShowError) {
		this.isShowError = isShowError;
		executeOnExecutor(THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void onPreExecute() {
		onPre();
	}

	@Override
	protected T doInBackground(Void... params) {
		isRequested = true;
		String reply;
		try {
			reply = HttpClient.doPost(getRequestUrl(), builder(), true).content;
		} catch (Exception e) {
			mFailReason = "网络连接失败，请稍后重试";
			return null;
		}
		JsonResult result = new JsonResult(reply);
		isSuccess = result.isSuccess();
		mFailReason = result.getJsContent() == null ? "数据解析失败" : result.getFailReason();
		try {
			return parser(reply);
		} catch (RuntimeException e) {
			mFailReason = "数据解析失败";
			return null;
		}
	}

	@Override
	protected void onPostExecute(T t) {
		dismissProgress();
		boolean result = t != null && (!isRequested || isSuccess);
		onPost(result, t, mFailReason);
	}

	@Override
	protected void onCancelled() {
		dismissProgress();
	}

	private void dismissProgress() {
		if (mProgress != null && mProgress.isShowing()) {
			try {
				mProgress.dismiss();
			} catch (RuntimeException e) {
			}
		}
	}
}
