/*
 * Counts down for the given duration and, when it finishes, asks the activity to load the home
 * data again with false; ticks do nothing.
 */
package com.cyroza.share.home.ui;

import android.os.CountDownTimer;

/**
 * 首页倒计时，结束时重新加载首页数据
 */
public class HomeCountDownTimer extends CountDownTimer {

    /**
     * Held strongly, so the activity stays reachable while the timer runs.
     */
    private final ChoicenessActivity activity;

    public HomeCountDownTimer(ChoicenessActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.loadHomeData(false);
    }
}
