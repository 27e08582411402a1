/*
 * Hosts one tab's activity at a time inside a LinearLayout container, using the group's local
 * activity manager, with a row of tab buttons for choosing it. onCreate sets the layout, then
 * initTabs maps each button id to its activity class, then initViews finds the container and
 * buttons, selects the first tab and starts it. switchTab marks a button, builds that tab's intent
 * and either embeds it or, when not logged in, opens LoginActivity for a result. onActivityResult
 * then moves to tab 3 or tab 0. selectedTabId is shared state: it picks the lit button, the map
 * entry and the embedded activity id.
 */
package com.cyroza.share.home.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.a.a;
import com.cyroza.gomi.core.app.AppState;
import com.cyroza.share.app.AppUrlConstants;
import com.cyroza.share.login.ui.LoginActivity;
import com.cyroza.share.wap.WapSalesActivity;

abstract public class AbsActivityGroup extends ActivityGroup {
    /**
     * Same order as tabButtonIds; indices 1 to 3 are the same class and differ only by the "url"
     * extra, so switchTab(2) opens it with BASE_URL + "/team/index".
     */
    public Class<? extends Activity>[] tabActivities = new Class[] { ChoicenessActivity.class, WapSalesActivity.class, WapSalesActivity.class, WapSalesActivity.class };

    /**
     * Entry i is the button for tabActivities[i]; selectTab and initViews rely on this pairing.
     */
    public int[] tabButtonIds = new int[] { R.id.main_group_bottom_btn_home, R.id.main_group_bottom_btn_money, R.id.main_group_bottom_btn_team, R.id.main_group_bottom_btn_my };

    /**
     * Starts at 0, so the first selectTab call with a nonzero id reports a change and initViews
     * starts the first tab.
     */
    private int selectedTabId;
    private static int loginRequestCode = 1;

    private LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    private LinearLayout container = null;

    private View[] tabButtons = null;
    /**
     * Keyed by button id; switchTab overwrites the selected button's entry with the class for the
     * requested index before starting it.
     */
    public SparseArray<Class<? extends Activity>> tabActivityMap = new SparseArray<Class<? extends Activity>>();
    private a activityManager = a.getInstance();

    /**
     * <pre>
     * 取主界面 布局Id
     * <pre>
     * @return
     * int
     */
    protected abstract int getLayoutId();

    /**
     * <pre>
     * 设置选择Tab， 可以重写。
     * <pre>
     * @param index
     */
    public void switchTab(int index) {
        // An index outside the array throws here before any state changes.
        selectTab(tabButtonIds[index]);
        int id = this.getSelectedTabId();
        tabActivityMap.put(id, tabActivities[index]);
        Intent intent = new Intent(AbsActivityGroup.this, tabActivityMap.get(getSelectedTabId()));

        String sourceUrl = null;
        // Only tabs 1 to 3 get extras: "url" is BASE_URL plus a path and "comfrom" the index, e.g.
        // index 3 gives "/my/info" with comfrom 3.
        if (index != 0) {
            if (index == 1) {// 钱包
                sourceUrl = AppUrlConstants.BASE_URL + "/my/index";
            } else if (index == 2) {// 团队
                sourceUrl = AppUrlConstants.BASE_URL + "/team/index";
            } else if (index == 3) {// 我的
                sourceUrl = AppUrlConstants.BASE_URL + "/my/info";

            }
            intent.putExtra("url", sourceUrl);
            intent.putExtra("comfrom", index);
        }

        // Tab 0 opens without a login check; for other tabs the button is already selected while
        // LoginActivity runs, and onActivityResult picks the tab shown next.
        if (index == 0) {
            startSingleTopActivity(intent);
        } else if (AppState.isLoggedIn) {// 判断是否登录
            startSingleTopActivity(intent);
        } else {
            startActivityForResult(new Intent(AbsActivityGroup.this, LoginActivity.class), 2);// 跳转到登陆页
        }
    }

    public void startSingleTopActivity(Intent intent) {
        startActivityWithFlags(intent, Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * 
     * <pre>
     *便于统一控制 FLAG_ACTIVITY_SINGLE_TOP FLAG_ACTIVITY_CLEAR_TOP
     * </pre>
     *
     * @param intent
     */
    public void startActivityWithFlags(Intent intent, int flag) {
        // The id is the selected button id as text, so each tab button has its own record in the
        // local activity manager, and the flag applies when that id is started again.
        String activityId = "" + getSelectedTabId();

        intent.addFlags(flag);
        Window subActivityWindow = getLocalActivityManager().startActivity(activityId, intent);
        View contentView = subActivityWindow.getDecorView();

        // 重置container内容
        container.removeAllViews();
        // Only one tab's window is ever in the container: the old decor view is removed before the
        // new one is added at full size. container is set in initViews, so this cannot run before
        // it.
        container.addView(contentView, containerParams);

        contentView.setVisibility(View.VISIBLE);
        contentView.setFocusableInTouchMode(true);
        ((ViewGroup) contentView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    public void startClearTopActivity(Intent intent) {
        // FLAG_ACTIVITY_CLEAR_TOP 使activity必须存在于task中，如果这个activity已经存在于这个stack中，将先把他之上的所有activity都finish掉并使之成为栈顶activity，然后将 此intent的数据发给它实行
        startActivityWithFlags(intent, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * <pre>
     * 选择Tab， 可以重写。
     * <pre>
     * @param selectedId
     * @return  是否需要切换相应的container
     */
    public boolean selectTab(int selectedId) {
        boolean result = false;
        // Re-selecting the current button returns false and changes nothing; an id not in
        // tabButtonIds still returns true but deselects every button and leaves selectedTabId as
        // it was.
        if (selectedId != selectedTabId) {
            result = true;

            for (int i = 0, size = tabButtons.length; i < size; i++) {
                if (tabButtonIds[i] == selectedId) {
                    tabButtons[i].setSelected(true);
                    selectedTabId = selectedId;
                } else {
                    tabButtons[i].setSelected(false);
                }
            }

        }

        return result;
    }

    /**
     * <pre>
     * 主界面菜单Id数组 可以重写。
     * <pre>
     * @return
     * int[]
     */
    abstract protected int[] getTabButtonIds();

    /**
     * <pre>
     *主界面对应界面数组 （！注意与 getTabButtonIds 的顺序一致）
     * <pre>
     * @return
     * Class<? extends Activity>[]
     */
    abstract public Class<? extends Activity>[] getTabActivities();

    /**
     * <pre>
     * 初始化界面数组
     * <pre>
     */
    @SuppressWarnings("unchecked")
    protected void initTabs() {
        // 获取主界面菜单Ids
        tabButtonIds = getTabButtonIds();
        // 初始化界面数组
        for (int i = 0; i < tabButtonIds.length; i++) {
            // getTabActivities must be at least as long as the id array, in matching order, or
            // this throws ArrayIndexOutOfBoundsException.
            tabActivityMap.put(tabButtonIds[i], getTabActivities()[i]);
        }
    }

    protected void initViews() {
        // 取得主界面对应容器
        container = (LinearLayout) findViewById(R.id.main_group_container);

        // 初始化Tab对应View
        tabButtons = new View[tabButtonIds.length];
        // Each id must exist in the layout from getLayoutId, or the null from findViewById fails
        // at setOnClickListener.
        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i] = findViewById(tabButtonIds[i]);
            tabButtons[i].setOnClickListener(new TabClickListener(this));
        }

        // 默认选中第一项
        int defaultSelectedId = tabButtonIds[0];
        if (selectTab(defaultSelectedId)) {
            // 打开第一个Tab
            startClearTopActivity(new Intent(AbsActivityGroup.this, tabActivityMap.get(defaultSelectedId)));
        }
    }

    /**
     * 
     * <pre>
     *得到Id
     * <pre>
     * @return
     * int
     */
    public int getSelectedTabId() {
        return selectedTabId;
    }

    @Override
    public void finish() {
        super.finish();

        activityManager.removeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 2 is the one switchTab uses; after a login the 'my' tab is shown whichever tab was
        // asked for, and a return while still logged out falls back to tab 0.
        if (requestCode == loginRequestCode || requestCode == 2) {// 登陆页走这
            if (AppState.isLoggedIn) {
                //登录成功后切换到'我的'tab
                switchTab(3);
            }else{
                switchTab(0);
            }

        } else { // 其他页面走这
            //切换到'首页'tab
            switchTab(0);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The layout must be set before initViews looks up views, and initTabs must fill the ids
        // and map before initViews reads them.
        super.onCreate(bundle);
        // 添加该Activity到Activity管理器
        activityManager.addActivity(this);
        // 主界面布局
        setContentView(getLayoutId());
        // 初始化Tabs
        initTabs();
        // 初始化Views
        initViews();
    }
}
