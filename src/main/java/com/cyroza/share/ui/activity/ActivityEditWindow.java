package com.cyroza.share.ui.activity;

import android.os.Bundle;

import com.cyroza.share.base.UIBaseActivity;

/**
 * Only runs the base onCreate; sets no layout of its own.
 */
public class ActivityEditWindow extends UIBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
