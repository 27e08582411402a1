/*
 * Shows a software update prompt, either from values passed in the launching intent or after
 * fetching the latest version record over HTTP. onCreate first forwards to
 * ActivitySoftwareUpdateDownloader when its static mController is set. Otherwise the boolean extra
 * under mUpdateTag chooses between the passed-in values and checkVersion. Both paths fill the
 * content, URL and flag fields, then open one of two dialogs whose update button hands mUpgradeUrl
 * to clickUpdate. mDialog holds whichever dialog is currently shown, and mIsForce also decides
 * what the back key does.
 */
package com.cyroza.share.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.a.a;
import com.cyroza.Common.c.h;
import com.cyroza.Common.http.GHttp;
import com.cyroza.share.base.UIBaseActivity;
import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.base.view.CustomDialog;
import com.cyroza.share.base.view.CustomToast;
import com.cyroza.share.entity.response.ResponseCheckVersion;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySoftwareUpdate extends UIBaseActivity {
	
	/**
	 * Release notes shown in the dialog body, taken from the "content" extra or the response's
	 * Remarks.
	 */
	String mUpgradeContent;	
	/**
	 * Download address given to clickUpdate; the text after its last slash is saved as apk_name.
	 */
	String mUpgradeUrl;	
	String mVersion;
	
	/**
	 * When true, the non-cancelable dialog is used and the back key also calls
	 * a.getInstance().finishAll().
	 */
	boolean mIsForce ;
	boolean mIsBigVersion;
	
	/**
	 * This key has two meanings: here it marks a launch with prefilled update data, while
	 * clickUpdate stores mIsForce under it for the downloader.
	 */
	public static final String mUpdateTag = "UpdateSoftware";
	
	/**
	 * Also makes checkVersion send isUserCheck "false" and turns off the response object's error
	 * and progress display.
	 */
	boolean mIsFromMain = false;
	
	CustomDialog mDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-null controller is taken to mean a download is already in progress, so this screen
		// opens the downloader instead of checking again.
		if(ActivitySoftwareUpdateDownloader.mController != null)
		{
			startActivity(new Intent(this,ActivitySoftwareUpdateDownloader.class));
			finish();
			return;
		}
		Intent intent = getIntent();
		mIsFromMain = intent.getBooleanExtra(mUpdateTag, false);
		if (mIsFromMain)
		{
			mIsForce = intent.getBooleanExtra("mIsForce", false);
			mIsBigVersion = intent.getBooleanExtra("mIsBigVersion", false);
			mUpgradeContent = intent.getStringExtra("content");
			mUpgradeUrl = intent.getStringExtra("upgradeUrl");
			// With neither flag set, the passed update is optional and minor, so nothing is shown
			// and the activity closes.
			if (mIsForce)
			{
				showForceDownloadDialog(mUpgradeContent);
			}
			else if (mIsBigVersion)
			{
				showCheckSoftDialog(mUpgradeContent);
			}
			else 
				finish();
		}
		else 
			checkVersion();
	}

	//检查版本
	private void checkVersion()
	{
		// onPost receives the raw response text; a failed request, a non-SUCCESS status or a JSON
		// error all end the activity.
		ResponseCheckVersion cv  = new ResponseCheckVersion(mContext){
			@Override
			public void onPost(boolean result, String msg, String err) {
				super.onPost(result, msg, err);
				com.cyroza.Common.c.a.d(TAG, "checkversion  result = " + msg);
				if(!result)
				{
					CustomToast.showCustomToast( ActivitySoftwareUpdate.this.mContext, getResources().getString(R.string.network_failure), false, null, 0);
					finish();
				}else {
					try {
						JSONObject stateObj = new JSONObject(msg);
						String statusCode = stateObj.getString("StatusCode");
						if ("SUCCESS".equals(statusCode))
						{
							JSONObject resultObj = stateObj.getJSONObject("ResultData");
							JSONObject lastVersionObj = resultObj.getJSONObject("Versions");
							
							mUpgradeContent = lastVersionObj.getString("Remarks");
							mUpgradeUrl = lastVersionObj.getString("UpgradeUrl");
							mVersion = lastVersionObj.getString("Version");
							String strBigVersion = lastVersionObj.getString("IsBigVerison");
							String strForce = lastVersionObj.getString("IsForce");
							// Example: an UpgradeUrl of x/y/app.apk gives apkName app.apk; with no
							// slash lastIndexOf returns -1, so the whole URL is used.
							String apkName = mUpgradeUrl.substring(mUpgradeUrl.lastIndexOf("/") + 1);
							
							//记录最近更新包的名字
							AppShare.setStringValue(ActivitySoftwareUpdate.this.mContext, "apk_name", apkName);
							AppShare.setStringValue(ActivitySoftwareUpdate.this.mContext, "version_code", mVersion);
							
							//"N"不是强制更新，其他是强制更新
							if(strForce.equals("N")){
								mIsForce = false;
							}else{
								mIsForce = true;
							}
							AppShare.setBooleanValue(ActivitySoftwareUpdate.this.mContext, "force_updata", mIsForce);
							
							if (strBigVersion.equals("N"))
							{
								mIsBigVersion = false;
							}
							else
								mIsBigVersion = true;
							
							// If Version is not an integer, version stays 0, so the update branch
							// runs only when h.getVersionCode returns a negative value.
							int version =0;
							try{
								version = Integer.valueOf(mVersion);
						  	}
					  		catch (Exception e){
					  			e.printStackTrace();
					  			com.cyroza.Common.c.a.d(TAG, "版本提示  e = " +  e.getMessage());
					  	    }
							// Example: server 12 and installed 12 give the already-latest toast
							// and finish; server 13 reaches the update branch below.
							if(version < h.getVersionCode(getApplicationContext()) ||version ==  h.getVersionCode(getApplicationContext()))
							{
								CustomToast.showCustomToast(ActivitySoftwareUpdate.this.mContext,getResources().getString(R.string.soft_update_already), false, null, 0);
					            finish();
							}
							else if(version > h.getVersionCode(getApplicationContext())){//当前版本小于新版本，执行版本更新逻辑
								if(mIsFromMain)
								{
									if(mIsForce)
									{
										showForceDownloadDialog(mUpgradeContent);
									}
									else if(mIsBigVersion)
									{
										showCheckSoftDialog(mUpgradeContent);
									}
									else
										finish();
								}
								else
									showCheckSoftDialog(mUpgradeContent);
							}
								
						}						
						else
							finish();
						
					} catch (JSONException e) {
						e.printStackTrace();
						finish();
					}
				}
			}
		};
		
		// The request is filled with device and installed-build details before the GET is issued.
		cv.setClient_bigVersion(h.getMajorVersion(mContext));
		cv.setClient_chameLName("gome");
		if (mIsFromMain)
		{
			cv.setClient_isUserCheck("false");
		}
		else
		{
			cv.setClient_isUserCheck("true");
		}
		
		cv.setClient_phoneImei(h.getImei(mContext));
		cv.setClient_phoneMac(h.getMacAddress(mContext));
		// A null phone number is sent as an empty string so the field is always set.
		String phonenum = h.getPhoneNumber(mContext);
        if(phonenum != null){
        	cv.setClient_phoneNum(phonenum);
        }else{
        	cv.setClient_phoneNum("");
        }
		cv.setClient_platform("Android");
		cv.setClient_screenResolution(h.getScreenResolution(mContext));
		// The UUID is the Android ID followed by the version code as text, e.g. ID abc and code 12
		// give abc12.
		cv.setClient_UUID(h.getAndroidId(mContext) + h.getVersionCode(mContext));
		cv.setClient_verison(String.valueOf(h.getVersionCode(mContext)));
		
		if (mIsFromMain){
			cv.mShowError = false;
			cv.mShowProgress = false;
		}
		else{
			cv.mShowError = true;
			cv.mShowProgress = true;
		}
		
		// The outcome arrives in the onPost override above, which decides which dialog, if any,
		// appears.
		GHttp.getHttp(mContext).get(mContext, cv);
	}
	
	//点击更新按钮
	final void clickUpdate(String updateUrl)
	{
		// The URL goes under "url" and the force flag under mUpdateTag; the dialog listeners still
		// dismiss and finish after this returns.
		Intent intent = new Intent(this,ActivitySoftwareUpdateDownloader.class);
		intent.putExtra("url", updateUrl);
		intent.putExtra(mUpdateTag, mIsForce);
		startActivity(intent);
		finish();
	}
	
	//版本检查对话框显示
		final void showCheckSoftDialog(String info)
		{
			// Back or an outside touch cancels this optional dialog and closes the activity, so
			// the update is simply skipped.
			DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					mDialog.dismiss();
					finish();// 取消对话框销毁界面
				}        		
			};
			DialogInterface.OnClickListener updateListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {// 点击更新按钮
					clickUpdate(mUpgradeUrl);
					mDialog.dismiss();
					finish();
				}
			};
			DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {//点击取消按钮
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mDialog.dismiss();
					finish();
				}
			};
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.soft_update_title))
			.setCancelable(true)
			.setOnCancelListener(onCancelListener);
			View v = LayoutInflater.from(this).inflate(R.layout.include_software_update, null);
			TextView tv = (TextView) v.findViewById(R.id.tv_notice);
			tv.setMovementMethod(ScrollingMovementMethod.getInstance());
			tv.setText(info);
			builder.setContentView(v);
			
			builder.setNegativeButton(R.string.cancel, cancelListener)
			.setPositiveButton(R.string.common_sure, updateListener);
			
			mDialog = builder.create();
			mDialog.show();
		}
		
		//强制更新对话框显示
		final void showForceDownloadDialog(String info)
		{
			DialogInterface.OnClickListener updateListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 点击更新按钮
					clickUpdate(mUpgradeUrl);
					mDialog.dismiss();
					finish();
				}
			};
			
			DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener() {//点击退出按钮
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Declining a forced update makes the same finishAll call as the back key
					// before closing this screen.
					a.getInstance().finishAll();
					mDialog.dismiss();
					finish();
				}
			}; 
			
			DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Only releasing the back key leaves the app.
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
						a.getInstance().finishAll();
						mDialog.dismiss();
						finish();
					}
					// Returning false leaves the key event unconsumed by the listener.
					return false;
				}
			};
			
			// Cancel is disabled on the builder and again on the created dialog, and the cancel
			// listener is empty, so the only ways out are the two buttons or the back key.
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setCancelable(false);
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					
				}
			});
			builder.setTitle(getResources().getString(R.string.soft_update_title));

			View v = LayoutInflater.from(this)
					.inflate(R.layout.include_software_update, null);
			TextView tv = (TextView) v.findViewById(R.id.tv_notice);
			tv.setMovementMethod(ScrollingMovementMethod.getInstance());
			tv.setText(info);
			builder.setContentView(v);
			
			builder.setNegativeButton(R.string.btn_exit,exitListener)
				   .setPositiveButton(R.string.btn_update, updateListener)
				   .setOnKeyListener(backKeyListener);
			
			mDialog = builder.create();
			mDialog.setCancelable(false);
			mDialog.show();				
		}
		
		//监听返回键
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			boolean flag = false;
			
			// On this activity's own back key, a forced update also calls finishAll before
			// finishing; either way the key is reported as handled.
			if(keyCode == KeyEvent.KEYCODE_BACK){
				if(mIsForce)
					a.getInstance().finishAll();	
				finish();
				flag = true;
				
			}else{
				flag = super.onKeyDown(keyCode, event);
			}
			
			return flag;
		}

}
