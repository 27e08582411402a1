/*
 * A dialog button listener that keeps a reference to ActivitySetting and takes no action when
 * clicked.
 */
package com.cyroza.share.ui.activity;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final ActivitySetting activity;

    CancelListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
