/*
 * Settings screen: onCreate sets the layout, adds a back button and a fixed title, looks up four
 * views and routes all their clicks to the single onClick below. Logout and cache clearing each go
 * through a confirm dialog before their task is started with exec(). The update row hands off to
 * UpdateManager, and the about row opens a web page activity. Logout also clears the user id and
 * token held in the shared AppState instance.
 */
package com.cyroza.share.login.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.c.g;
import com.cyroza.gomi.core.app.AppState;
import com.cyroza.gomi.core.base.BaseActivity;
import com.cyroza.share.base.utils.UIHelper;
import com.cyroza.gomi.core.util.MessageDialogUtils;
import com.cyroza.gomi.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.gomi.core.widget.titleBar.template.TitleMiddleTemplate;
import com.cyroza.share.login.task.CleanCacheTask;
import com.cyroza.share.login.task.LoginOutTask;
import com.cyroza.share.update.UpdateManager;
import com.cyroza.share.base.app.AppURI;
import com.cyroza.share.ui.activity.ActivityCommonWebivew;
import com.cyroza.share.ui.activity.ActivityWebview;

/**
 * 设置activity
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = SettingActivity.class.getSimpleName();

    private RelativeLayout mRLClearCache;
    private RelativeLayout mRlAbout;
    private RelativeLayout mRlCheckUpdate;
    private TextView mTvVersion;

    /**
     * Package-private, unlike the other view fields; the logout task hides it once logout
     * completes its UI step.
     */
    Button mBtLoginOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, or findViewById finds nothing and the casts and
        // setText calls there fail.
        setContentView(R.layout.setting_help_home);

        initTitle();
        // initViews has to run before initListener, because initListener registers listeners on
        // the fields initViews assigns.
        initViews();
        initListener();
    }

    /**
     * 初始化titlebar
     */
    private void initTitle() {
        addTitleLeft(new TitleLeftTemplateBack(this,
                new TitleLeftTemplateBack.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }));
        addTitleMiddle(new TitleMiddleTemplate(this, "设置"));
    }

    private void initViews() {
        mRLClearCache = (RelativeLayout) findViewById(R.id.rl_shiyongbangzhu);
        mRlCheckUpdate = (RelativeLayout) findViewById(R.id.rl_jishida);
        mRlAbout = (RelativeLayout) findViewById(R.id.rl_zitibangzhu);
        mTvVersion = (TextView) findViewById(R.id.tv_version);
        // The label is the letter V followed by whatever g.getVersionName returns for this
        // context.
        mTvVersion.setText("V" + g.getVersionName(this));
        mBtLoginOut= (Button) findViewById(R.id.login_out_button);
    }

    private void initListener() {
        mBtLoginOut.setOnClickListener(this);
        mRlCheckUpdate.setOnClickListener(this);
        mRlAbout.setOnClickListener(this);
        mRLClearCache.setOnClickListener(this);
    }

    /**
     * 清除缓存确认
     */
    private void clearCache(){
        // No title is passed. The cancel button only dismisses the dialog, while the confirm
        // button starts the clearing task and then dismisses the dialog.
        UIHelper.showInfoDialog(SettingActivity.this, null, getString(R.string.are_you_sure_clear_cache), getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }, getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        performClearCache();
                        dialog.cancel();
                    }
                });
    }

    /**
     * 退出登录弹框
     */
    private void exitDialog() {
        // Same two-button pattern as clearCache. Only the confirm button leads to loginOut.
        UIHelper.showInfoDialog(SettingActivity.this, null, getString(R.string.are_you_sure_exit), getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }, getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginOut();
                        dialog.cancel();
                    }
                });
    }

    /* 退出 */
    final void loginOut() {
        // The anonymous subclass hooks changeUI, so the local cleanup happens at the point where
        // the task updates the UI.
        new LoginOutTask(SettingActivity.this,true) {
            @Override
            public void changeUI() {
                mBtLoginOut.setVisibility(View.INVISIBLE);
                // Id and token are reset to empty strings rather than null, so later readers of
                // AppState see an empty value. super.changeUI runs last, after this screen's own
                // changes.
                AppState.getInstance().userId = "";
                AppState.getInstance().userToken = "";
                super.changeUI();
            }
        }.exec();
    }

    /**
     * 执行清除缓存
     */
    final void performClearCache(){
        // onPost calls the parent handler first and then shows the cleared-cache message dialog on
        // top of this activity.
        new CleanCacheTask(this,true){
            @Override
            public void onPost(boolean ajaxStatus, Boolean aBoolean, String msg) {
                super.onPost(ajaxStatus, aBoolean, msg);
                //缓存清除成功提示
                MessageDialogUtils.showMessageDialog(SettingActivity.this, "清除缓存",
                        "缓存清除成功!");
            }
        }.exec();
    }

    @Override
    public void onClick(View v) {
        // A single handler serves all four registered views and branches on the clicked view's id.
        // An id that matches none of the four branches does nothing.
        if (v.getId() == R.id.login_out_button) {
            exitDialog();
        } else if (v.getId() == R.id.rl_shiyongbangzhu) {
            clearCache();
        } else if (v.getId() == R.id.rl_jishida) {
            // A new UpdateManager is built on each click, with this activity as its context.
            new UpdateManager(SettingActivity.this).checkUpdate("Y",false);
        } else if (v.getId() == R.id.rl_zitibangzhu) {
            Intent intent = new Intent(this,ActivityCommonWebivew.class);
            // The URL goes under the key constant from ActivityWebview, even though
            // ActivityCommonWebivew is the activity started. The title goes under the literal key
            // webview_title_text.
            intent.putExtra(ActivityWebview.URL_PARAMS, AppURI.URL_ABOUT);
            intent.putExtra("webview_title_text", getString(R.string.about));
            startActivity(intent);
        }
    }


}
