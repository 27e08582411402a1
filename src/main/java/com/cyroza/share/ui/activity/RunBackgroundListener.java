/*
 * The run-in-background button handler for the download dialog; like the exit button, it only
 * dismisses ActivitySetting.mDialog.
 */
package com.cyroza.share.ui.activity;

import android.view.View;

class RunBackgroundListener implements View.OnClickListener {
    final ActivitySetting activity;

    RunBackgroundListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mDialog.dismiss();
    }
}
