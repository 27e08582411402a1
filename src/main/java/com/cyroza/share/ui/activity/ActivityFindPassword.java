package com.cyroza.share.ui.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Only runs Activity.onCreate; sets no layout of its own.
 */
public class ActivityFindPassword extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
