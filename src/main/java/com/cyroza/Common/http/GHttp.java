package com.cyroza.Common.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cyroza.Common.c.a;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Runs GTasks on one shared client, whose cookies live in GCookie. Requests are tagged with the
 * Context they are started for, so cancelRequests(context, ..) drops that screen's requests.
 */
public class GHttp {

    private static final String TAG = "GHttp";
    private static GHttp instance;
    private final AsyncHttpClient client = new AsyncHttpClient();

    private GHttp(Context context) {
        client.setCookieStore(GCookie.getInstance(context));
    }

    public static synchronized GHttp getHttp(Context context) {
        if (instance == null) {
            instance = new GHttp(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The client speaks https too, checking the server against the trusted certificates.
     */
    public static GHttp getHttp(Context context, boolean https) {
        return getHttp(context);
    }

    public void setUserAgent(String userAgent) {
        client.setUserAgent(userAgent);
    }

    public void get(Context context, GTask<?> task) {
        run(context, task, false);
    }

    public void post(Context context, GTask<?> task) {
        run(context, task, true);
    }

    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        client.cancelRequests(context, mayInterruptIfRunning);
    }

    private <T> void run(final Context context, final GTask<T> task, boolean post) {
        String url = task.getURL();
        a.i(TAG, url);
        Handler<T> handler = new Handler<T>(context, task);
        RequestHandle handle = post ? client.post(context, url, task.getParams(), handler)
                : client.get(context, url, task.getParams(), handler);
        handler.showProgress(handle);
    }

    private static class Handler<T> extends TextHttpResponseHandler {
        private final Context context;
        private final GTask<T> task;
        private Dialog progress;

        Handler(Context context, GTask<T> task) {
            this.context = context;
            this.task = task;
        }

        void showProgress(final RequestHandle handle) {
            if (task.mShowProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
                progress = GToast.show(context, task.mTipMessage, task.isCancelable());
                progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        handle.cancel(true);
                    }
                });
            }
        }

        private void dismiss() {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        }

        @Override
        public void onStart() {
            task.onStart();
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            task.onProgress((int) bytesWritten, (int) totalSize);
        }

        @Override
        public void onFinish() {
            task.onFinish();
        }

        @Override
        public void onCancel() {
            dismiss();
            task.onCancel();
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(int statusCode, Header[] headers, String body) {
            dismiss();
            T result;
            try {
                Class<T> type = task.getTClass();
                result = type == String.class ? (T) body : JSON.parseObject(body, type);
            } catch (RuntimeException e) {
                a.e(TAG, "parse " + task.getURL() + ": " + e);
                fail("数据解析失败");
                return;
            }
            if (result == null) {
                fail("数据解析失败");
            } else {
                task.onPost(true, result, null);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
            dismiss();
            a.e(TAG, task.getURL() + " " + statusCode + " " + error);
            fail("网络连接失败，请稍后重试");
        }

        private void fail(String message) {
            if (task.mShowError) {
                Lower_Dialog.showCustomToast(context, message, false, null, Toast.LENGTH_SHORT);
            }
            task.onPost(false, null, message);
        }
    }
}
