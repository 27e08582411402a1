/*
 * Gives AbsActivityGroup its layout and returns the inherited tab arrays, so the four tabs are the
 * ones defined there. After the base onCreate builds the tabs, it finds the bottom views and
 * registers the update receiver on the application context. Back on the home tab exits only on a
 * second press within 2000 ms; on other tabs it returns to tab 0.
 */
package com.cyroza.share.home.ui;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;

import cn.com.cyroza.gomi.R;

import com.cyroza.gomi.core.app.AppState;
import com.cyroza.Common.c.a;
import com.cyroza.gomi.core.util.MessageDialogUtils;
import com.cyroza.share.update.UpdateReceiver;
import com.cyroza.share.update.UpdateReceiverHolder;

public class MainActivity extends AbsActivityGroup {

    private long lastBackPressTime;
    private LinearLayout bottomBar;
    private LinearLayout homeButton;
    private LinearLayout moneyButton;
    private LinearLayout teamButton;
    private LinearLayout myButton;

    @Override
    protected int getLayoutId() {
        return R.layout.main_frame_layout;
    }

    @Override
    protected int[] getTabButtonIds() {
        // Returns the inherited array itself, so initTabs assigns tabButtonIds to itself.
        return tabButtonIds;
    }

    @Override
    public Class<? extends Activity>[] getTabActivities() {
        return tabActivities;
    }

    //处理软件更新
    public void registerUpdateReceiver() {
        // Registered on the application context, so it stays registered until the exit path in
        // onKeyDown removes it.
        UpdateReceiver mUpdateReceiver = UpdateReceiverHolder.getReceiver();
        IntentFilter updateinf = new IntentFilter();
        updateinf.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        updateinf.addAction("gome.stop.down");
        updateinf.addAction("gome.start.down.aotu_check");
        updateinf.addAction("gome.start.down.user.check");
        updateinf.addAction("gome.start.down.auto_wifi");

        getApplicationContext().registerReceiver(mUpdateReceiver, updateinf);
    }

    private void findBottomViews() {
        bottomBar = (LinearLayout) findViewById(R.id.main_group_bottom_bar);
        homeButton = (LinearLayout) findViewById(R.id.main_group_bottom_btn_home);
        moneyButton = (LinearLayout) findViewById(R.id.main_group_bottom_btn_money);
        teamButton = (LinearLayout) findViewById(R.id.main_group_bottom_btn_team);
        myButton = (LinearLayout) findViewById(R.id.main_group_bottom_btn_my);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findBottomViews();
        registerUpdateReceiver();//注册更新处理
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getLocalActivityManager().getCurrentActivity() instanceof ChoicenessActivity) {
                // lastBackPressTime starts at 0, so the first press always prompts; presses at
                // 10000 and 11500 ms exit, but a second press at 13000 only prompts again.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    MessageDialogUtils.show(getApplicationContext(), "再次点击退出客户端");
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    //退出要解绑
                    try {
                        // Failures are logged and swallowed, e.g. unregisterReceiver throws
                        // IllegalArgumentException for an unregistered receiver, so logout and
                        // finish still run.
                        UpdateReceiverHolder.getReceiver().release();
                        getApplicationContext().unregisterReceiver(UpdateReceiverHolder.getReceiver());
                    } catch (Exception e) {
                        e.printStackTrace();
                        a.e("test", e.toString());
                    }
                    // Login state, token and all web cookies are reset before finish, so tabs 1 to
                    // 3 ask for login again.
                    AppState.isLoggedIn = false;//登录状态改为false
                    AppState.getInstance().userToken = "";
                    CookieSyncManager.createInstance(this).startSync();
                    CookieManager.getInstance().removeAllCookie();
                    finish();
                }
            } else {
                switchTab(0);
            }
            // Every back press is consumed, so default handling never finishes the group.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

}
