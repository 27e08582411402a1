/*
 * Shows the home tab: a pull-to-refresh scroll view holding five floor fragments, each showing one
 * section of the home response. onCreate sets the layout, inflates the floor container into the
 * scroll view, places all fragments in one transaction, registers itself as refresh listener and
 * calls loadHomeData. loadHomeData reads the cached response first; offline it shows the
 * no-network view and binds that cache at once, online it replaces any running HomeDataLoadTask
 * with a new one. A pull-to-refresh reaches the same load through reloadIfNetworkAvailable.
 * startCountDown keeps one timer, cancelled on destroy.
 */
package com.cyroza.share.home.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.c.h;
import com.cyroza.share.widget.PullRefreshListView.IPullRefreshListViewListener;
import com.cyroza.ecmall.pullrefresh.pullableview.PullableScrollView;
import com.cyroza.gomi.core.base.BaseActivity;
import com.cyroza.gomi.core.widget.titleBar.template.TitleMiddleTemplate;
import com.cyroza.share.util.DataUtils;
import com.cyroza.share.home.bean.HomeDataResponse;
import com.cyroza.share.home.bean.HomeResponse;
import com.cyroza.share.home.bean.MainBaseBean;
import com.cyroza.share.home.cache.HomeDataCache;
import com.cyroza.share.home.task.HomeDataTask;
import com.cyroza.share.home.ui.fragment.choiceness.FloorPhoneFragment;
import com.cyroza.share.home.ui.fragment.choiceness.FocusPhoneFloorFragment;
import com.cyroza.share.home.ui.fragment.choiceness.FourFloorPhoneFragment;
import com.cyroza.share.home.ui.fragment.choiceness.ListFloorFragment;
import com.cyroza.share.update.UpdateManager;

import java.util.ArrayList;

public class ChoicenessActivity extends BaseActivity implements IPullRefreshListViewListener {


    private HomeDataTask homeDataTask;
    public CountDownTimer countDownTimer;
    /**
     * Reassigned from HomeDataCache on every loadHomeData call, before any request is made.
     */
    public HomeResponse homeResponse;

    PullableScrollView scrollView ;

    /**
     * Set when loadHomeData finds no network, cleared when a pull-to-refresh finds it back.
     */
    boolean pendingReload = false;

    void bindHomeData(HomeResponse response) {
        // Each level is checked with DataUtils.isEmpty, so a response, data section or list it
        // rejects leaves the matching floor as it was.
        if (!DataUtils.isEmpty(response)) {
            HomeDataResponse home = response.data;
            if (!DataUtils.isEmpty(home)) {
                /**焦点图*/
                if (!DataUtils.isEmpty(home.focusImg)) {
                    focusFloorFragment.setData(home.focusImg);
                }
                if (!DataUtils.isEmpty(home.promotionImg)) {
                    // The three-image floor gets at most three items: a list of 5 loses indices 4
                    // and 3 before setData.
                    ArrayList<MainBaseBean> homePromotion = home.promotionImg;
                    // Items past the third are removed from the response's own list, so binding
                    // the same response again removes nothing more.
                    while (homePromotion.size() > 3)
                        homePromotion.remove(homePromotion.size() - 1);
                    phoneFloorFragment.setData(homePromotion);
                }
                if (!DataUtils.isEmpty(home.thousandProm)) {
                    // The kilo and buy floors are two FourFloorPhoneFragment instances, created
                    // with 0 and 1 in initFragments, that differ here only by list and title
                    // strings.
                    kiloFloorFragment.setData(home.thousandProm, getResources().getString(R.string.kilo_get_title),
                            getResources().getString(R.string.kilo_get_title_dec));
                }

                if (!DataUtils.isEmpty(home.discountProm)) {
                    buyFloorFragment.setData(home.discountProm, getResources().getString(R.string.bug_send_title),
                            getResources().getString(R.string.bug_send_title_dec));
                }

                /**商品列表*/
                if (!DataUtils.isEmpty(home.product99Prom)) {
                    listFloorFragment.setData(home.product99Prom);
                }
            }
        }
    }

    private void addTitle() {
        TitleMiddleTemplate title = new TitleMiddleTemplate(ChoicenessActivity.this, getResources().getString(R.string.app_name));
        addTitleMiddle(title);
    }

    private void reloadIfNetworkAvailable() {
        // Offline, the pull indicator is stopped with no request or cache binding, and
        // pendingReload is left unchanged.
        if (!h.isNetworkConnected(getApplicationContext())) {
            showNoNetWorkView();
            scrollView.stopRefresh();
        } else {
            // Pull-to-refresh reloads the floors. The flag of a load skipped for lack of network is
            // cleared first; loadHomeData sets it again if the network is gone by then.
            pendingReload = false;
            loadHomeData(false);
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onRefresh() {
        reloadIfNetworkAvailable();
    }

    /**
     * 启动倒计时
     * @param mss 倒计时时长，单位:ms
     */
    public void startCountDown(long mss) {
        // A zero or negative duration does nothing and a running timer keeps going; otherwise the
        // old timer is cancelled first so two never run together, and the new one ticks every 1000
        // ms, e.g. 60000 runs for 60 s.
        if (mss > 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            countDownTimer = new HomeCountDownTimer(ChoicenessActivity.this, mss, 1000).start();
        }
    }

    public void loadHomeData(boolean showErrorDialog) {
        // The cached response is read even when offline, so homeResponse holds the last cached
        // data, which the floors show, when no request is made.
        homeResponse = HomeDataCache.getCachedResponse();
        // The refresh indicator is stopped here because no request runs on this path.
        if (!h.isNetworkConnected(getApplicationContext())) {
            showNoNetWorkView();
            pendingReload = true;
            scrollView.stopRefresh();
            bindHomeData(homeResponse);
        } else {
            hideNoNetworkView();
            // Only the newest request is kept: a running task is told to cancel before the field
            // is replaced; the cache is not bound on this path.
            if (homeDataTask != null) {
                homeDataTask.cancel(false);
            }
            homeDataTask = new HomeDataLoadTask(ChoicenessActivity.this, this, showErrorDialog);
            homeDataTask.exec();
        }
    }

    @Override
    public void onLoadMore() {
    }

    public void initHeader() {
    }

    public void initScrollView(){
        scrollView = (PullableScrollView)
                findViewById(R.id.home_scroll_view);        
        // Inflated without a parent, then added to the scroll view; the slots initFragments
        // targets are in this layout, so this must run first.
        floorContainer = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.main_fragment_choiceness_page, null);
        scrollView.addView(floorContainer);

    }

    public void initFragments(){
        // getExtras is null when the intent has no extras; the same bundle goes to every fragment.
        final Bundle bundle = getIntent().getExtras();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        focusFloorFragment = FocusPhoneFloorFragment.newInstance(bundle);
        fragmentTransaction.replace(R.id.ll_home_floor_focus_image, focusFloorFragment);
        phoneFloorFragment = FloorPhoneFragment.newInstance(bundle);
        fragmentTransaction.replace(R.id.ll_home_three__image, phoneFloorFragment);
        kiloFloorFragment = FourFloorPhoneFragment.newInstance(bundle, 0);
        fragmentTransaction.replace(R.id.ll_home_kilo_image, kiloFloorFragment);
        buyFloorFragment = FourFloorPhoneFragment.newInstance(bundle, 1);
        fragmentTransaction.replace(R.id.ll_home_buy_image, buyFloorFragment);
        listFloorFragment = ListFloorFragment.newInstance(bundle);
        fragmentTransaction.replace(R.id.ll_home_list, listFloorFragment);
        // The fragment fields are set before loadHomeData, whose offline path calls bindHomeData
        // at once and dereferences them.
        fragmentTransaction.commit();        
    }

    public void bindRefreshListener(){
        scrollView.setOnRefreshListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_fragment_choiceness);
        // Order matters: the scroll view and floor container must exist before initFragments, and
        // fragments and scroll view before loadHomeData.
        initHeader();
        initScrollView();
        addTitle();
        initFragments();
        bindRefreshListener();
        loadHomeData(false);
        new UpdateManager(this).checkUpdate("N", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it does not tick against a destroyed activity.
        cancelCountDown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is reported unhandled without calling super, so this activity never finishes
        // itself; MainActivity's onKeyDown treats back on this tab as the exit path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    FocusPhoneFloorFragment focusFloorFragment;//焦点图
    private FloorPhoneFragment phoneFloorFragment;// 三联大图
    private FourFloorPhoneFragment kiloFloorFragment;
    private FourFloorPhoneFragment buyFloorFragment;
    private ListFloorFragment listFloorFragment;//商品列表
    private LinearLayout floorContainer;
}
