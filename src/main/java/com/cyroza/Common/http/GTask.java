package com.cyroza.Common.http;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * One request: its URL, its parameters and the type its reply is parsed into. GHttp runs it and
 * calls back on the main thread.
 */
public abstract class GTask<T> {

    public boolean mShowProgress;
    public boolean mShowError;
    public String mTipMessage;
    protected Context mContext;

    public GTask(Context context) {
        mContext = context;
    }

    public abstract String getURL();

    /**
     * String.class hands the reply text on as it is; any other class is parsed from JSON.
     */
    public abstract Class<T> getTClass();

    protected abstract void buildParams(RequestParams params);

    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        buildParams(params);
        return params;
    }

    public boolean isCancelable() {
        return true;
    }

    public void onStart() {
    }

    public void onProgress(int bytesWritten, int totalSize) {
    }

    public void onFinish() {
    }

    public void onCancel() {
    }

    public void onPost(boolean success, T result, String errorMsg) {
    }
}
