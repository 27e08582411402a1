/*
 * Copies a fetched user profile into GlobalConfig's static fields and keeps the saved login name
 * and password in preferences. updateUserNamePassWord stores the name encrypted with DesUtils and
 * blanks any saved password. Logout reuses it with an empty name, so only the password is cleared.
 */
package com.cyroza.share.login.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.frame.common.edUtils.DesUtils;
import com.cyroza.gomi.core.app.GlobalConfig;
import com.cyroza.Common.c.a;
import com.cyroza.gomi.core.util.PreferenceHelper;
import com.cyroza.share.login.bean.UserProfile;

/**
 * 用户信息更新
 * 
 */
public class UserProfileUpdateUtils {

	/**
	 * 退出登录时清除已保存的密码
	 */
	public static void loginOutUpdatePassWord(Context context){
		updateUserNamePassWord(context, "");
	}
	
	/**
	 * A null profile leaves GlobalConfig unchanged, and the method returns false in every case.
	 */
	public static boolean updateConfiguserProfile(UserProfile up){
		if(up != null){
			GlobalConfig.profileId = up.profileId;
			GlobalConfig.loginName = up.loginName;
			GlobalConfig.balance = up.balance;
			GlobalConfig.balanceAuthorized = up.balanceAuthorized;
			GlobalConfig.points = up.points;
			GlobalConfig.storePoints = up.storePoints;
			GlobalConfig.memberIcon = up.memberIcon;
			GlobalConfig.gradeName = up.gradeName;
			a.d("MyAcountActivity", "grade:" + up.gradeName);
			a.d("MyAcountActivity", "icon" + up.memberIcon);
			GlobalConfig.mobile = up.mobile;
			GlobalConfig.isStoreUser =  up.isStoreUser;
			GlobalConfig.virtualAccountStatus =  up.virtualAccountStatus;
			GlobalConfig.nickName = up.nickName;
			GlobalConfig.passwordStrength = up.passwordStrength;
			GlobalConfig.isActivated = up.isActivated;
		}
		return false;
	}
	
	public static void updateUserNamePassWord(Context context, String loginName){
		PreferenceHelper.init(context.getApplicationContext());
		try {
			if(!TextUtils.isEmpty(loginName)){
				PreferenceHelper.putString("userName", DesUtils.encrypt(loginName, "DES_KEY_PLACEHOLDER"));
			}
			// The password entry is written only when a non-empty one is stored. Exceptions from
			// encryption or storage are printed and swallowed, and any writes made before the
			// failure stay in place.
			if(!TextUtils.isEmpty(PreferenceHelper.getString("password",""))){
				PreferenceHelper.putString("password", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
