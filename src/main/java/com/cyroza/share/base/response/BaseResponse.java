/*
 * Base for parsed server replies, where StatusCode decides success only when it equals "SUCCESS"
 * exactly. The Context variant of isStatusSuccess also handles failure: getStatusMessage maps
 * known codes to string resources, and the message is toasted. An expired-login code additionally
 * clears local login state without contacting the server and opens the login screen.
 */
package com.cyroza.share.base.response;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyroza.share.base.R;
import com.cyroza.share.base.http_untils.LogOut;
import com.cyroza.share.base.view.CustomToast;

/**
 * <p>
 * <基础实体类>
 * </p>
 * 
 */
public class BaseResponse {
	
	/**
	 * Filled from the reply; null counts as failure.
	 */
	public String StatusCode;
	
	public boolean isStatusSuccess(){
		if(StatusCode!=null&&StatusCode.equals("SUCCESS")){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isStatusSuccess(Context context){
		if(StatusCode!=null&&StatusCode.equals("SUCCESS")){
			return true;
		}else{
			// Failure side effects run only through this overload; the no-argument one just
			// reports.
			ProcessHttpFailed(context);
			return false;
		}
	}
	private void ProcessHttpFailed(Context context){
		String failMessage=getStatusMessage(context);
		if(!TextUtils.isEmpty(failMessage)){
			CustomToast.showCustomToast(context, failMessage, false, null, Toast.LENGTH_SHORT);
		}
		// Compared by resolved text, so here only LOGIN_ISEXPIRED leads to logout.
		if(context.getString(R.string.http_failed_login_isexpired).equals(failMessage)){//如果登录已过期，需要注销
			loginOut(context);
		}
	}
	
	public String getStatusMessage(Context context) {
		String statusCode=StatusCode;
		String message = null;
		// Returns null for "SUCCESS", for a null code and for any code not listed, so
		// ProcessHttpFailed shows no toast for them.
		if ("PARAMETER_ERROR".equals(statusCode)) {
			message = context.getString(R.string.http_failed_parameter_error);
		} else if ("SIGN_ERROR".equals(statusCode)) {
			message = context.getString(R.string.http_failed_sign_error);
		} else if ("LOGIN_ISEXPIRED".equals(statusCode)) {
			message = context.getString(R.string.http_failed_login_isexpired);
		} else if ("LOGIN_ERROR".equals(statusCode)) {
			message = context.getString(R.string.http_failed_login_error);
		} else if ("SYSTEM_ERROR".equals(statusCode)) {
			message = context.getString(R.string.http_failed_system_error);
		}
		return message;
	}
	
	private void loginOut(final Context context){
		LogOut logOut=new LogOut(context){
			@Override
			public void Success() {
				try {
					// The login screen is looked up by name at run time; if that fails, the
					// exception is only printed and the user stays logged out with no screen
					// change.
					Class toClass = Class.forName("com.cyroza.share.ui.activity.ActivityLogin");
					Intent intent = new Intent(context, toClass);
					// Starting an activity from a non-Activity Context requires
					// FLAG_ACTIVITY_NEW_TASK.
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
					if(context instanceof Activity){
						Activity activity=(Activity)context;
						// The transition can only be overridden when the context is an Activity.
						activity.overridePendingTransition(R.anim.act_in_from_bottom, R.anim.act_null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void Failed() {
			}
		};
		// Local only: no request and no toast, so Failed is never reached on this path.
		logOut.logOutNoTellServerNoTip();
	}
}
