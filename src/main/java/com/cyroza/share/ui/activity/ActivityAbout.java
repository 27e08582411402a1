/*
 * Screen that only runs the base onCreate and sets no layout or views itself.
 */
package com.cyroza.share.ui.activity;

import android.os.Bundle;

import com.cyroza.share.base.UIBaseActivity;

/**
 * 关于
 */
public class ActivityAbout extends UIBaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
