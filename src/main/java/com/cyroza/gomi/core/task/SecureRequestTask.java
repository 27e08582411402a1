package com.cyroza.gomi.core.task;

import android.content.Context;

/**
 * An AsyncRequestTask that goes over https, the same host and port, unless isForceHttps() says
 * otherwise.
 */
public abstract class SecureRequestTask<T> extends AsyncRequestTask<T> {

	public SecureRequestTask(Context context, boolean isShowProgress) {
		super(context, isShowProgress);
	}

	public SecureRequestTask(Context context, boolean isShowProgress, boolean isCancelable) {
		super(context, isShowProgress, isCancelable);
	}

	public boolean isForceHttps() {
		return true;
	}

	@Override
	String getRequestUrl() {
		String url = getServerUrl();
		return isForceHttps() && url.startsWith("http://") ? "https://" + url.substring("http://".length()) : url;
	}
}
