/*
 * Withdraw-cash screen that only inflates layout_withdraw on top of the base activity's onCreate;
 * it wires no views or listeners.
 */
package com.cyroza.share.ui.activity;

import android.os.Bundle;

import cn.com.cyroza.gomi.R;

import com.cyroza.share.base.UIBaseActivity;

public class ActivityWithDrawCash extends UIBaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_withdraw);
	}
}
