// Stand-in for the IM SDK's com.easemob.EMCallBack: the result of an asynchronous SDK call.
package com.easemob;

/**
 * The stand-in calls it on the main thread.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
