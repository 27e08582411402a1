/*
 * Splash screen that decides where the app opens and quietly restores a saved login. onCreate
 * shows the launch layout, starts a worker thread that looks for a cached ad file, checks stored
 * cookies for an auto-login, and starts the log-file upload loop. When the ad scan finishes,
 * judgeGuide waits 700 ms and then opens exactly one screen before finishing: AdActivity,
 * GuideActivity, ActivityCityList or MainActivity. The auto-login request runs alongside this
 * routing and does not hold it up. A failed auto-login logs out without telling the server and
 * without showing anything.
 */
package com.cyroza.share.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.c.a;
import com.cyroza.Common.c.g;
import com.cyroza.Common.http.GCookie;
import com.cyroza.Common.http.GHttp;
import com.cyroza.Common.http.GTask;
import com.cyroza.fxbim.IMSDKHelper;
import com.cyroza.share.app.AppGlobal;
import com.cyroza.share.base.UIBaseActivity;
import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.base.app.AppURI;
import com.cyroza.share.base.http_untils.LogOut;
import com.cyroza.share.base.utils.UserProfile;
import com.cyroza.share.ui.activity.ActivityCityList;
import com.cyroza.share.ui.activity.AdActivity;
import com.cyroza.share.ui.activity.GuideActivity;
import com.cyroza.share.ui.activity.MainActivity;
import com.cyroza.share.until.UploadLogFile;
import com.loopj.android.http.RequestParams;

import java.io.File;

public class LaunchActivity extends UIBaseActivity {
    /**
     * Written by checkAdImage's worker thread and read by judgeGuide's handler on the UI thread. A
     * null or empty value means no cached ad was found.
     */
    String mImgPath = "";

    /**
     * Only reached from autoLoginJudge once the session cookies are present. buildParams adds
     * nothing, so the request carries no parameters of its own.
     */
    private void autoLogin() {
        GTask task = new GTask(this) {
            @Override
            protected void buildParams(RequestParams param) {
            }

            @Override
            public Class<String> getTClass() {
                return String.class;
            }

            @Override
            public String getURL() {
                return AppURI.URL_PROFILE_AUTO_LOGIN;
            }

            @Override
            public void onPost(boolean success, Object info, String msg) {
                super.onPost(success, info, msg);
                // The response is used only while AppGlobal still reports a logged-in state. If
                // that state is false, a successful reply does nothing, not even a logout.
                if (success) {
                    String infoString = (String) info;
                    if (AppGlobal.getInstance().getLoginState() == true) {
                        UserProfile loginInfo = UserProfile.parseUserProfile(infoString);
                        String isSuccess = loginInfo.getIsSuccess();
                        // The match ignores case, so "y" also passes. Any other value leads to the
                        // silent logout.
                        if (isSuccess.equalsIgnoreCase("Y")) {
                            // With no HX id, the IM process is asked to log in by broadcast;
                            // otherwise the existing IM user data is initialised directly.
                            if (IMSDKHelper.getInstance().getImsdkModel().getHXId() == null) {
                                sendMeiXinLoginBroadcast();
                            } else {
                                IMSDKHelper.getInstance().initUserData();
                            }
                        } else {
                            autoLoginFailed();
                        }
                    }

                } else {
                    autoLoginFailed();
                    a.d(LaunchActivity.this.TAG, "自动登录失败");
                }
            }
        };

        GHttp.getHttp(this).post(this, task);
    }

    /**
     * 自动登录失败，以无通知方式退出登录
     */
    final void autoLoginFailed() {
        // 无通知方式退出登陆
        new LogOut(this) {

            // Both callbacks are empty, so the logout result is ignored.
            @Override
            public void Failed() {
            }

            @Override
            public void Success() {
            }
        }.logOutNoTellServerNoTip();
    }

    private void autoLoginJudge() {
        String cookies = GCookie.getInstance(getApplicationContext()).getCookieInfo();
        // A null or empty cookie string skips auto-login entirely, and no logout happens in that
        // case. All three names must appear; they are matched as substrings.
        if (!TextUtils.isEmpty(cookies)) {
            if (cookies.contains("JSESSIONID") && cookies.contains("DYN_USER_CONFIRM")
                    && cookies.contains("DYN_USER_ID")) {
                autoLogin();
            }
        }
    }

    /**
     * 检查是否有缓存广告
     */
    private void checkAdImage() {
        // The folder listing runs off the UI thread. judgeGuide is then posted back to the UI
        // thread, so the no-argument Handler it creates is bound to the main looper.
        new Thread() {
            @Override
            public void run() {
                mImgPath = checkLocalAdImg();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        judgeGuide();
                    }
                });
            }
        }.start();
    }

    /**
     * 判断本地广告文件夹中是否有广告内容，有则返回第一个文件的路径
     */
    final String checkLocalAdImg() {
        File folder = new File(getDirPath());
        if (folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                // File.listFiles promises no order, so when several entries exist, which one is
                // returned depends on the file system.
                return files[0].getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * 广告图片所在文件夹
     */
    private String getDirPath() {
        // Mounted external storage gives "<external root>/gomie/ad/"; otherwise the app's internal
        // files directory is used with the same suffix.
        if (hasSDCard()) {
            return Environment.getExternalStorageDirectory().getPath() + "/gomie/ad/";
        } else {
            return getFilesDir().getAbsolutePath() + "/gomie/ad/";
        }
    }

    /**
     * 判断手机是否有SDCard
     */
    private boolean hasSDCard() {
        String status = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(status);
    }

    final void judgeGuide() {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Intent intent = new Intent();
                // 有广告
                if (!TextUtils.isEmpty(mImgPath)) {
                    intent.setClass(LaunchActivity.this, AdActivity.class);
                    intent.putExtra("ad_path", mImgPath);
                } else {
                    // A stored "verCode" that differs from the current version name sends the user
                    // to the guide. When it matches, a missing saved city leads to the city
                    // picker, and a saved city leads to MainActivity.
                    if (AppShare.getStringValue(LaunchActivity.this, "verCode").equals(g.getVersionName(LaunchActivity.this))) {
                        if (TextUtils.isEmpty(AppShare.getStringValue(LaunchActivity.this, "city_name"))) {
                            intent.setClass(LaunchActivity.this, ActivityCityList.class);
                        } else {
                            intent.setClass(LaunchActivity.this, MainActivity.class);
                        }
                    } else {
                        intent.setClass(LaunchActivity.this, GuideActivity.class);
                    }
                }
                startActivity(intent);
                // The city list slides in from the bottom; the transition follows startActivity.
                if (ActivityCityList.class.getName().equals(intent.getComponent().getClassName())) {
                    overridePendingTransition(R.anim.act_in_from_bottom, R.anim.act_null);
                }
                // The splash finishes after every route.
                finish();
            }
        }.sendEmptyMessageDelayed(0, 700);
    }

    final void sendMeiXinLoginBroadcast() {
        // 发广播给美信登录
        Intent intent = new Intent("com.cyroza.android.intent.ACTION_IM_PROCESS");
        // The extra is the int 0.
        intent.putExtra("BROADCAST_TO_MEIXIN_BYTE", 0);
        sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        // checkAdImage returns at once, so the cookie check and the log upload start while the ad
        // scan is still running.
        checkAdImage();
        autoLoginJudge();
        new UploadLogFile(this).loopSubmitLogFile();
    }

}
