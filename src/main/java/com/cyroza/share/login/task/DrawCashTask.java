/*
 * Abstract base that passes both constructors through to SecureRequestTask and overrides
 * isForceHttps to return false.
 */
package com.cyroza.share.login.task;

import android.content.Context;

import com.cyroza.gomi.core.task.SecureRequestTask;

public abstract class DrawCashTask<T> extends SecureRequestTask<T> {

    public DrawCashTask(Context context, boolean isShowProgress ) {
        super(context, isShowProgress);
    }

    public DrawCashTask(Context context, boolean isShowProgress, boolean isCancelable) {
        super(context, isShowProgress, isCancelable);
    }

    @Override
    public boolean isForceHttps() {
        return false;
    }
}
