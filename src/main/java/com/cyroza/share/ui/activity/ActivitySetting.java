/*
 * A settings screen that routes clear-cache, about, version-check, login/logout and back controls
 * through one click handler. Clearing the cache shows a progress dialog kept in the dialog field,
 * clears the image disk and memory caches, then posts a 700 ms delayed message to
 * ClearCacheHandler, which dismisses that dialog. The version check compares the stored version
 * code with the installed one and may delete a saved APK before choosing the downloader screen,
 * the update screen or a no-network toast. The "isLogin" flag in AppShare sets the login button's
 * label and decides between logging out via LogOutCallback and opening the login screen. The
 * update dialogs keep their CustomDialog in mDialog so the small listener classes can dismiss it.
 */
package com.cyroza.share.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.c.b;
import com.cyroza.Common.c.h;
import com.cyroza.Common.http.Lower_Dialog;
import com.cyroza.Common.image.GImage;
import com.cyroza.share.base.UIBaseActivity;
import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.base.app.AppURI;
import com.cyroza.share.base.view.CustomDialog;
import com.cyroza.share.base.view.CustomToast;

import java.io.File;

public class ActivitySetting extends UIBaseActivity implements View.OnClickListener {
    Button button_login;
    /**
     * Holds the download dialog built by showDownloadDialog; RunBackgroundListener and
     * ExitDownloadListener dismiss it through this field, and it stays null until that dialog has
     * been created.
     */
    CustomDialog mDialog;
    /**
     * Progress dialog for cache clearing; it must be assigned before the ClearCacheHandler message
     * arrives, because the handler dismisses it through this field.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_settings);
        initView();
        // Runs after initView so button_login is already bound when its label is set.
        setLoginButtonText();
    }

    private void initView() {
        // 清楚缓存
        RelativeLayout rl_clearcache = (RelativeLayout) findViewById(R.id.rl_clearcache);
        // 关于
        RelativeLayout rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        // 检查版本更新
        RelativeLayout rl_checkversion = (RelativeLayout) findViewById(R.id.rl_checkversion);

        //登陆or登出
        button_login = (Button) findViewById(R.id.button_login);
        Button button_goback = (Button) findViewById(R.id.button_goback);

        // One listener serves every control, and onClick tells them apart by view id.
        rl_clearcache.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rl_checkversion.setOnClickListener(this);
        button_login.setOnClickListener(this);
        button_goback.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_clearcache) {
            // Stored in the field rather than a local so the delayed handler can reach it.
            dialog = new Lower_Dialog().getDialogProgressBarAndTextView(this, false, "正在删除");
            dialog.show();
            //清除缓存
            GImage.clearDiskCache();
            GImage.clearMemoryCache();
            ClearCacheHandler handler = new ClearCacheHandler(this);
            // The delay keeps the dialog up for 700 ms before ClearCacheHandler dismisses it and
            // shows the success toast.
            handler.sendEmptyMessageDelayed(0, 700);
        }
        // 关于
        else if (view.getId() == R.id.rl_about) {
            // 防止多次点击
            if (!b.isFastDoubleClick()) {
                Intent i_about = new Intent(this, ActivityCommonWebivew.class);
                i_about.putExtra(ActivityWebview.URL_PARAMS, AppURI.URL_ABOUT);
                i_about.putExtra("webview_title_text", "" + getResources().getString(R.string.about));
                startActivity(i_about);
            }

        }
        // 版本更新
        else if (view.getId() == R.id.rl_checkversion) {
            //判断如果版本号相同 删除原来的apk文件
            if (!b.isFastDoubleClick()) {
                // When the stored "version_code" equals the installed version code and the saved
                // APK exists, that file is deleted. Example: stored "12", installed 12, file
                // present: it is removed, so isDownloadCompleted() below returns false and the
                // flow moves to the network check instead of the downloader.
                if (AppShare.getStringValue(getApplicationContext(), "version_code").equals(String.valueOf(h.getVersionCode(mContext)))) {
                    if (isDownloadCompleted()) {
                        File file = new File(getFilesDir().getAbsolutePath() + "/" + AppShare.getStringValue(mContext, "apk_name"));
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }

                // Evaluated again after the possible deletion: an existing APK opens the
                // downloader screen, otherwise a connected network opens the update screen,
                // otherwise a toast reports no network.
                if (isDownloadCompleted()) {
                    Intent intent = new Intent(ActivitySetting.this, ActivitySoftwareUpdateDownloader.class);
                    intent.putExtra("UpdateSoftware", false);
                    startActivity(intent);
                } else if (h.isNetworkConnected(mContext)) {     //有网络
                    Intent intent = new Intent(ActivitySetting.this, ActivitySoftwareUpdate.class);
                    intent.putExtra("UpdateSoftware", false);
                    startActivity(intent);
                } else {
                    CustomToast.showCustomToast(mContext, getResources().getString(R.string.soft_update_not_net), false, null, 0);
                }
            }
        } else if (view.getId() == R.id.button_login) {
            // Logged in: logout runs through LogOutCallback, whose Success finishes this screen.
            // Logged out: the login screen opens and this one finishes at once.
            if (AppShare.getBooleanValue(this, "isLogin")) {
                loginOut(this);
            } else {
                startActivity(new Intent(this, ActivityLogin.class));
                finish();
            }
        } else if (view.getId() == R.id.common_top_title_left_btn) {
            finish();
        } else if (view.getId() == R.id.commom_top_title_right_btn) {
            Intent loginIntent = new Intent(ActivitySetting.this, ActivityLogin.class);
            startActivity(loginIntent);
            finish();
        } else if (view.getId() == R.id.button_goback) {
            finish();
        }

    }

    private void switchDebug() {
    }

    private boolean isDownloadCompleted() {
        String filePath = "";

        // The path is built only from a non-empty "apk_name" under the app's private files
        // directory, the same path onClick deletes.
        String apk_name = AppShare.getStringValue(mContext, "apk_name");
        if (!apk_name.equals("")) {
            filePath = getFilesDir().getAbsolutePath() + "/" + AppShare.getStringValue(mContext, "apk_name");
        }
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 登出、清理用户信息
     */
    private void loginOut(Context context) {
        // LogOutCallback's Success, when invoked, sets the result extra "LogOut" and finishes this
        // activity.
        LogOutCallback callback = new LogOutCallback(ActivitySetting.this, context);
        callback.logOutNoTellServer();
    }

    /**
     * 登陆出按钮转换
     */
    private void setLoginButtonText() {
        // The label follows the same "isLogin" flag that onClick reads, but it is set only here,
        // from onCreate.
        boolean isLogin = AppShare.getBooleanValue(this, "isLogin");
        if (isLogin) {
            button_login.setText(getString(R.string.loginout));
        } else {
            button_login.setText(getString(R.string.login));
        }
    }

    /**
     * 检查更新dialog
     */
    private void showCheckSoftDialog() {
        // The positive slot carries the cancel text with CancelListener, which takes no action;
        // the negative slot carries the confirm text with ConfirmUpdateListener, which opens the
        // download dialog.
        ConfirmUpdateListener yesListener = new ConfirmUpdateListener(this);
        CancelListener cancelListener = new CancelListener(this);
        // 弹出对话框
        CustomDialog.Builder builder = new CustomDialog.Builder(ActivitySetting.this);
        builder.setTitle(getResources().getString(R.string.soft_update_title)).setMessage(getResources().getString(R.string.soft_update_check)).setPositiveButton(R.string.cancel, cancelListener).setNegativeButton(R.string.common_sure, yesListener).create().show();
    }

    /**
     * 更新
     */
    final void showDownloadDialog() {
        // Package-private so ConfirmUpdateListener can call it; both buttons in the inflated
        // layout just dismiss mDialog.
        RunBackgroundListener bgListener = new RunBackgroundListener(this);
        ExitDownloadListener exitListener = new ExitDownloadListener(this);
        // 弹出对话框
        CustomDialog.Builder builder = new CustomDialog.Builder(
                ActivitySetting.this);
        builder.setTitle(getResources().getString(R.string.soft_update_title));
        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(ActivitySetting.this);
        View v = inflater.inflate(R.layout.soft_update_downloader, null);
        ProgressBar mProgress = (ProgressBar) v.findViewById(R.id.progress_bar);
        TextView mProgressLabel = (TextView) v.findViewById(R.id.downloadLabel);

        Button runBackground = (Button) v.findViewById(R.id.runBackground);
        runBackground.setOnClickListener(bgListener);

        Button exitDownload = (Button) v.findViewById(R.id.exitDownload);
        exitDownload.setOnClickListener(exitListener);

        builder.setContentView(v);
        // Stored before show so the button listeners can dismiss it through the field.
        mDialog = builder.create();
        mDialog.show();
    }
}
