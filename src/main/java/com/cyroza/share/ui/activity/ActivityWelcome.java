/*
 * Welcome screen that only runs the base activity's onCreate; it sets no layout and starts
 * nothing.
 */
package com.cyroza.share.ui.activity;

import android.os.Bundle;

import com.cyroza.share.base.UIBaseActivity;

public class ActivityWelcome extends UIBaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
