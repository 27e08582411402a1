package com.cyroza.fxbim;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.Common.image.GImage.DisplayImagePackOptions;
import com.cyroza.fxbim.manager.EMUserManager;
import com.cyroza.share.app.AppGlobal;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

/**
 * 美信SDK的初始化与全局状态
 */
public class IMSDKHelper {
	private static IMSDKHelper instance;
	private IMSDKModel imsdkModel;
	/** 与美信服务器是否连通 */
	public boolean connectionConnected;
	/** 是否正在从服务端同步好友 */
	public boolean isloadingUser;

	public static synchronized IMSDKHelper getInstance() {
		if (instance == null) {
			instance = new IMSDKHelper();
		}
		return instance;
	}

	/**
	 * 程序启动时调用
	 */
	public void onInit(Context context) {
		imsdkModel = new IMSDKModel(context);
		connectionConnected = false;
		isloadingUser = false;
		EMUserManager.getInstance().setApplicationContext(context);
		EMChat.getInstance().init(context);
		EMChatManager.getInstance().addConnectionListener(new EMConnectionListener() {
			@Override
			public void onConnected() {
				connectionConnected = true;
			}

			@Override
			public void onDisconnected(int error) {
				connectionConnected = false;
			}
		});
	}

	public IMSDKModel getImsdkModel() {
		return imsdkModel;
	}

	/**
	 * 已登录过美信时，读入本地用户和群组
	 */
	public void initUserData() {
		if (!TextUtils.isEmpty(imsdkModel.getHXId())) {
			EMUserManager.getInstance().loadAllUsers();
			EMGroupManager.getInstance().loadAllGroups();
		}
	}

	public DisplayImagePackOptions getOptions(int defaultDrawable) {
		return AppGlobal.getOptions(defaultDrawable);
	}
}
