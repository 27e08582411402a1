/*
 * Forwards messages with what 0 to TimerUtil.updateView, passing the integer in obj as the seconds
 * left.
 */
package com.cyroza.share.login.utils;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler
{
	final TimerUtil timerUtil;
	TimerHandler(TimerUtil timer)
	{
		super();
		timerUtil=timer;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				timerUtil.updateView((int) msg.obj);
				break;
		}
	}

}
