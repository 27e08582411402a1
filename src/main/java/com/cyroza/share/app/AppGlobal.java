/*
 * Application subclass that stores itself as a process-wide instance when it is created. It then
 * sets up the crash handler, the user info DAO, the image loader and the IM helper, in that order,
 * and makes a fresh ShareInfo. Its other methods read and write the login flag, profile ID, store
 * ID, store flag, avatar URL and mobile number through AppShare keys. The profile ID, store ID and
 * store flag getters give null or false unless "isLogin" is true. logOut clears only the store
 * flag, the store ID and the login flag.
 */
package com.cyroza.share.app;

import android.app.Application;
import android.graphics.Bitmap;

import com.cyroza.Common.image.GImage;
import com.cyroza.Common.image.GImage.DisplayImagePackOptions;
import com.cyroza.fxbim.IMSDKHelper;
import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.base.bean.ShareInfo;
import com.cyroza.share.base.dao.UserInfoDao;

/**
 * 全局数据
 */
public class AppGlobal extends Application {
    private static AppGlobal instance;
    public static boolean isSupportedHttp = false;

    public ShareInfo mShareInfo;

    /**
     * Returns null until onCreate has run.
     */
    public static AppGlobal getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls so that code they trigger can already reach getInstance;
        // CrashHandler uses getInstance to read the mobile number when it names a crash file.
        instance = this;
        initCrashHandler();
        UserInfoDao.getInstance().init(this);
        GImage.initImageLoader(getApplicationContext());
        IMSDKHelper.getInstance().onInit(this);
        init_data();


    }

    private void init_data() {
        mShareInfo = new ShareInfo();

    }

    private void initCrashHandler() {
        CrashHandler.getInstance().init(getApplicationContext());

    }

    /**
     * The same drawable id def is shown while loading, for an empty URI and on failure. Images are
     * cached in memory and on disk, honour EXIF orientation, and decode as RGB_565, which uses 2
     * bytes per pixel and no alpha channel.
     */
    public static DisplayImagePackOptions getOptions(int def) {
        DisplayImagePackOptions options = (DisplayImagePackOptions) new DisplayImagePackOptions().showImageOnLoading(def) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(def) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(def) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)
                // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)

                .bitmapConfig(Bitmap.Config.RGB_565); // 设置图片的解码类型
        return options;

    }

    public boolean isSupportHttp() {
        return isSupportedHttp;
    }

    /**
     * 获取用户ID
     */
    public String getUserProfileID() {
        String str = null;
        // When logged out, null is returned without reading "profileID".
        if (getLoginState()) {
            String profileid = AppShare.getStringValue(getApplicationContext(), "profileID");
            // The return value of getUserInfo is not used here; the method returns the stored
            // profileID string.
            UserInfoDao.getInstance().getUserInfo(profileid);
            str = profileid;
        }
        return str;
    }

    /**
     * 保存用户ID
     */
    public void saveUserProfileID(String profileid) {
        AppShare.setStringValue(getApplicationContext(), "profileID", profileid);
    }

    /**
     * 保存头像地址
     */
    public void saveUserFaceImageUrl(String url) {
        AppShare.setStringValue(getApplicationContext(), "faceimageurl", url);
    }

    /**
     * 获取头像地址
     */
    public String getUserFaceImageUrl() {
        return AppShare.getStringValue(getApplicationContext(), "faceimageurl");
    }

    /**
     * 保存手机号
     */
    public void saveUserMoblieNo(String moblieno) {
        AppShare.setStringValue(getApplicationContext(), "usermobliephone", moblieno);
    }

    /**
     * 获取手机号
     */
    public String getUserMoblieNO() {
        return AppShare.getStringValue(getApplicationContext(), "usermobliephone");

    }

    /**
     * 获取是否登陆
     */
    public boolean getLoginState() {

        return AppShare.getBooleanValue(getApplicationContext(), "isLogin");
    }

    /**
     * 保存登陆状态
     */
    public void saveUserLoginState(boolean flag) {
        AppShare.setBooleanValue(getApplicationContext(), "isLogin", flag);
    }

    /**
     * 获取店铺ID
     */
    public String getUserStoreID() {
        String str = null;
        if (getLoginState()) {
            String storid = AppShare.getStringValue(getApplicationContext(), "storeid");
            // An empty stored ID, which logOut writes, becomes null, so callers get null both when
            // logged out and when no store ID is saved.
            if (!"".equals(storid)) {
                str = storid;
            }

        }
        return str;
    }

    /**
     * 获取是否有店铺
     */
    public boolean getHaveStore() {
        boolean flag = false;
        // The stored "haveStore" flag is only read while logged in; otherwise the result is false.
        if (getLoginState()) {
            boolean havestore = AppShare.getBooleanValue(getApplicationContext(), "haveStore");
            flag = havestore;
        }
        return flag;
    }


    /**
     * 退出操作
     */
    public void logOut() {
        // 更新店铺创建标志
        AppShare.setBooleanValue(getApplicationContext(), "haveStore", false);
        // 更新 店铺ID
        AppShare.setStringValue(getApplicationContext(), "storeid", "");
        // 更新登陆标识
        AppShare.setBooleanValue(getApplicationContext(), "isLogin", false);
    }
}
