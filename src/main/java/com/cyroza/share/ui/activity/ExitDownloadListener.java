/*
 * The exit button handler for the download dialog; it dismisses the dialog stored in
 * ActivitySetting.mDialog and does nothing else.
 */
package com.cyroza.share.ui.activity;

import android.view.View;

class ExitDownloadListener implements View.OnClickListener {
    final ActivitySetting activity;

    ExitDownloadListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mDialog.dismiss();
    }
}
