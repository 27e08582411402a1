/*
 * The confirm handler for the update-check dialog: any click makes ActivitySetting build and show
 * the download dialog.
 */
package com.cyroza.share.ui.activity;

import android.content.DialogInterface;

class ConfirmUpdateListener implements DialogInterface.OnClickListener {
    final ActivitySetting activity;

    ConfirmUpdateListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showDownloadDialog();
    }
}
