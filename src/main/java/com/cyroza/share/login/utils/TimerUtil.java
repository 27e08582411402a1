/*
 * Runs a countdown on a background thread and posts each remaining count through TimerHandler to
 * the main thread. On the main thread, updateView shows the count on the supplied view and keeps
 * the view disabled until the count reaches zero, which re-enables it. startTimer interrupts any
 * running countdown before it starts a new one, and stopTimer interrupts the current one.
 */
package com.cyroza.share.login.utils;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

public class TimerUtil {
	private View view;
	private Context context;
	private Thread timerThread = null;
	public int STOP_TIMER = 0;
	Handler mHandler = new TimerHandler(this);
	public TimerUtil(Context context, View view){
		this.context = context;
		this.view = view;
	}

	public void startTimer() {
		if (timerThread != null) {
			timerThread.interrupt();
			timerThread = null;
		}
		timerThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The counter starts at 121 and is decremented before each post, so the thread
				// sends 120, 119, … down to 0, and the final message, 0, re-enables the view.
				int i = 121;
				while (i > 0) {
					--i;
					try {
						mHandler.obtainMessage(0, i).sendToTarget();
						Thread.sleep(1000);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}
			}
		});
		timerThread.start();
	}

	public void stopTimer(){
		if (timerThread != null){
			timerThread.interrupt();
			timerThread = null;
		}
	}
	
	public void updateView(int i) {
		Spanned spanned = null;

		if (view != null){
			try {
				if ( i > 0 ) {
					spanned = Html.fromHtml("<font color=\"red\">"+i+"秒</font><font color=\"#666666\">后重新获取</font>");
					view.setEnabled(false);
				}else if ( 0 == i ) {
					spanned = Html.fromHtml(context.getString(R.string.getagain_check_password));
					view.setEnabled(true);
				}else {
					spanned = null;
				}

				if ( view instanceof TextView ) {
					TextView textBtn = (TextView)view;
					textBtn.setText(spanned);
				}else if ( view instanceof Button ) {
					Button button = (Button) view;
					button.setText(spanned);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
