/*
 * Logs the user out. logout sends a GET to AppURI.URL_LOGINOUT and, when the parsed reply is "Y",
 * runs the local steps in logOutNoTellServer; the two NoTellServer variants skip the server
 * entirely. The local steps clear the stored login through AppBase, send a broadcast carrying the
 * logout type, then call the subclass's Success. A rejected reply or a failed request shows a
 * toast and calls Failed.
 */
package com.cyroza.share.base.http_untils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.cyroza.Common.http.GHttp;
import com.cyroza.Common.http.GTask;
import com.cyroza.share.base.R;
import com.cyroza.share.base.app.AppBase;
import com.cyroza.share.base.app.ParamsKey;
import com.cyroza.share.base.app.AppURI;
import com.cyroza.share.base.utils.LoginParse;
import com.cyroza.share.base.view.CustomToast;
import com.loopj.android.http.RequestParams;

/**
 * 退出登录操作
 * 	使用方法：实现抽象方法构建对象，直接调用logOutNoTellServer()
 * 			  除了通知服务器以外的操作逻辑全在logOutNoTellServer()中实现
 */
public abstract class LogOut {
	
	Context mContext;
	
	public LogOut(Context context){
		mContext=context;
	}

	/**
	 * Success runs after local login state is cleared; Failed is called only from logout when the
	 * server does not confirm.
	 */
	public abstract void Success();
	public abstract void Failed();
	

	/**
	 * 调用此方法来进行完成注销操作
	 */
	public void logout() {		
		// Typed as String so onPost receives the raw reply text for LoginParse.
		GTask gTask = new GTask<String>(mContext) {
			@Override
			protected void buildParams(RequestParams params) {
			}
			@Override
			public Class<String> getTClass() {
				return String.class;
			}
			@Override
			public String getURL() {
				return AppURI.URL_LOGINOUT;
			}
			@Override
			public void onPost(boolean success, String result,String failMessage) {
				super.onPost(success, result,failMessage);
				// Only a parsed value of "Y", in any letter case, counts as confirmation.
				if (success) {
					String value = LoginParse.parseJsonLoginOut(result);
					if(result!=null&&!result.equals("")){
						if(value.equalsIgnoreCase("Y")){
							logOutNoTellServer();
						}else{
							CustomToast.showCustomToast(mContext, mContext.getString(R.string.loginout_failed),
									false, null, Toast.LENGTH_SHORT);
							Failed();
						}
					}else{
						// An empty reply shows the network-error toast and calls neither callback.
						CustomToast.showCustomToast(mContext, mContext.getString(R.string.request_net_error),
								false, null, Toast.LENGTH_SHORT);						
					}
				} else {
					CustomToast.showCustomToast(mContext, mContext.getString(R.string.loginout_failed),
							false, null, Toast.LENGTH_SHORT);
					Failed();
				}
			}
		};
		// Shows progress with the logging-out text while the request runs.
		gTask.mShowProgress=true;
		gTask.mTipMessage = mContext.getString(R.string.logouting);
		GHttp.getHttp(mContext).get(mContext, gTask);
	}

	/**
	 * 清除本地用户信息
	 */
	public void clearLoginState(){
		// Clears state only; unlike the NoTellServer methods, it sends no broadcast and calls no
		// callback.
		AppBase.getAppBase(mContext).clearLoginInfo();
	}
	
	/**
	 * 执行注销的一系列操作（不通知服务器）
	 */
	public void logOutNoTellServer() {
		CustomToast.showCustomToast(mContext, mContext.getString(R.string.loginout_success),
				false, null, Toast.LENGTH_SHORT);
		// State is cleared before the broadcast and Success, so Success already sees the user
		// logged out.
		AppBase.getAppBase(mContext).clearLoginInfo();
		sendMeiXinLoginOutBroadcast(mContext);//通知美信
		Success();
	}
	
	/**
	 * 执行注销的一系列操作（不通知服务器，不提示）
	 */
	public void logOutNoTellServerNoTip(){
		// Same steps as logOutNoTellServer minus the toast; BaseResponse uses it for expired
		// sessions.
		AppBase.getAppBase(mContext).clearLoginInfo();
		sendMeiXinLoginOutBroadcast(mContext);
		Success();
	}

	final void sendMeiXinLoginOutBroadcast(Context context) {
		// Action ParamsKey.BROADCAST_TO_MEIXIN with the logout type extra; every receiver
		// registered for that action gets it.
		Intent intent = new Intent(ParamsKey.BROADCAST_TO_MEIXIN);
		intent.putExtra(ParamsKey.BROADCAST_TO_MEIXIN_TYPE, ParamsKey.BROADCAST_TO_MEIXIN_TYPE_LOGINOUT);
		context.sendBroadcast(intent);
	}	
}
