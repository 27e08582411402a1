/*
 * City picker that loads the district list from the server, shows it grouped by letter, and saves
 * the chosen city. onCreate binds the views, wires the letter side bar to jump the list, and reads
 * the current city from the "select_city" extra. initCityList builds the adapter once over the
 * current list, requests the districts, appends each A–Z group into cityList, and rebuilds the
 * adapter through refreshUI. onScroll keeps a pinned header showing the current section and pushes
 * it up as the next section arrives. selected stores "city_name" and "city_name_code" in AppShare,
 * then either opens MainActivity or returns result code 108.
 */
package com.cyroza.share.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.c.a;
import com.cyroza.Common.c.h;
import com.cyroza.Common.http.GHttp;
import com.cyroza.share.base.UIBaseActivity;
import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.base.utils.Constant;
import com.cyroza.share.base.utils.EmptyViewHelper;
import com.cyroza.share.bean.City;
import com.cyroza.share.entity.response.SelectAllDistrictResponse;
import com.cyroza.share.task.SelectAllDistrictTask;
import com.cyroza.share.ui.adapter.CityListAdapter;
import com.cyroza.share.widget.PellSlideView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * <li>选择城市界面</li>
 *
 */
public class ActivityCityList extends UIBaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        EmptyViewHelper.OnEmptyClickListener {

    private PellSlideView sideBar;
    private TextView tvHeader; // 上滑时字符
    TextView tvOverlay;    // 触摸字符
    ListView sortListView;
    private Button button_goback;
    private List<City> historList;
    private List<City> hotList;
    /**
     * Filled only by initCityList's response handler and sorted in place by refreshUI. It must be
     * created in initData before initCityList runs.
     */
    List<City> cityList;
    private RelativeLayout titlelayout_rl;
    private LinearLayout selectcity_ly;
    private TextView selectcity_tv;
    private CityComparator cityComparator;
    public static final String SELECT_CITY = "select_city";
    private String mSelectCity = "";
    /**
     * Replaced by a new adapter on every refreshUI. onScroll and the side-bar listener read its
     * section maps, historyCount and hotCount.
     */
    CityListAdapter adapter;
    /**
     * Starts at -1 so that the first onScroll call always sets the header text.
     */
    private int lastFirstVisibleItem = -1;
    /**
     * These are the group keys looked up in the response's DistrictCollection. Their order only
     * sets the append order, because refreshUI sorts afterwards; keys outside A–Z are never read.
     */
    String[] mCityIndex = {"A", "B", "C",
            "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};

    private boolean isFirst;

    ViewSwitcher selectcity_viewswitcher;// 主要页面切换器

    EmptyViewHelper emptyViewHelper;// 方便封装的UI切换器帮助类

    private void addListener() {
        button_goback.setOnClickListener(this);
        selectcity_tv.setOnClickListener(this);
        titlelayout_rl.setOnClickListener(this);
        // The side bar takes its letters from Constant.CITY_INDEX, not from mCityIndex.
        sideBar.setIndex(Constant.CITY_INDEX);
        sideBar.setOnTouchingLetterChangedListener(new PellSlideView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = 0;
                tvOverlay.setVisibility(View.VISIBLE);
                tvOverlay.setText(s);
                // Each touch posts its own hide after 1500 ms. A hide posted by an earlier touch
                // can therefore hide the overlay sooner than 1500 ms after the latest touch.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvOverlay.setVisibility(View.GONE);
                    }
                }, 1500);
                // "历" jumps to row 0 and "热" to the first row after the history rows. A letter
                // uses the adapter's first row for that section, and -1, meaning no such section,
                // leaves the list where it is.
                if ("历".equalsIgnoreCase(s)) {
                    //移动至第一个
                    position = 0;
                } else if ("热".equalsIgnoreCase(s)) {
                    // 移动到热门城市列表
                    position = adapter.historyCount;
                } else {
                    position = adapter.getNewPositionForSection(s
                            .charAt(0));
                }
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
    }

    private void initCityList() {
        // Building the adapter before the request ensures onScroll and the side bar have an
        // adapter even while the list is still empty.
        refreshUI();
        GHttp.getHttp(this).get(this, new SelectAllDistrictTask(this) {
            @Override
            public boolean isCancelable() {
                // Returning false makes the request not cancellable; the screen must wait for its
                // result.
                return false;
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }

            @Override
            public void
            onPost(boolean result, SelectAllDistrictResponse data, String errorMsg) {
                super.onPost(result, data, errorMsg);
                if (result && data != null) {
                    // A successful load shows child 0 of the switcher, the list.
                    selectcity_viewswitcher.setDisplayedChild(0);
                    for (int i = 0; i < mCityIndex.length; i++) {
                        // Null or empty groups are skipped. Cities are appended without clearing
                        // cityList first.
                        if (null != data.ResultData.DistrictCollection.get(mCityIndex[i]) &&
                                data.ResultData.DistrictCollection.get(mCityIndex[i]).size() > 0) {
                            int size = data.ResultData.DistrictCollection.get(mCityIndex[i]).size();
                            for (int j = 0; j < data.ResultData.DistrictCollection.get(mCityIndex[i]).size(); j++) {
                                City mCity = data.ResultData.DistrictCollection.get(mCityIndex[i]).get(j);
                                cityList.add(mCity);
                            }

                        }
                    }
                } else {
                    // On failure, the no-network layout is shown when the connection check fails,
                    // and the load-failed layout otherwise. refreshUI still runs on both paths.
                    if (!h.isNetworkConnected(ActivityCityList.this) && emptyViewHelper != null) {
                        emptyViewHelper.showNoNetConnLayout();
                    } else {
                        if (emptyViewHelper != null) {
                            emptyViewHelper.showLoadFailedLayout();
                        }
                    }
                }
                refreshUI();
                a.d(TAG, "" + data);
            }
        });

    }

    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            mSelectCity = getIntent().getExtras().getString(SELECT_CITY);
        } else {
            mSelectCity = "";
            isFirst = true;
        }
        // With no current city, there is nothing to go back to, so the back button and the
        // current-city row are hidden.
        if (TextUtils.isEmpty(mSelectCity)) {
            button_goback.setVisibility(View.INVISIBLE);
            selectcity_ly.setVisibility(View.GONE);
        }
        selectcity_tv.setText("" + mSelectCity);
        historList = new ArrayList<>();
        hotList = new ArrayList<>();
        cityList = new ArrayList<>();
        initCityList();
    }

    private void initView() {
        sideBar = (PellSlideView) findViewById(R.id.sideView);
        tvOverlay = (TextView) findViewById(R.id.tv_overlay);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        button_goback = (Button) findViewById(R.id.button_goback);
        selectcity_tv = (TextView) findViewById(R.id.selectcity_tv);
        tvHeader = (TextView) findViewById(R.id.tv_header);
        selectcity_ly = (LinearLayout) findViewById(R.id.selectcity_ly);
        titlelayout_rl = (RelativeLayout) findViewById(R.id.titlelayout_rl);
        initEmptyViewHelper();
    }

    /**
     * Sorts cityList with CityComparator, then builds a new adapter and reattaches the scroll
     * listener. Finally it sets the header to the section of row 0. Any exception along the way
     * shows the flight_city_fail toast instead.
     */
    final void refreshUI() {
        try {
            hotList = new ArrayList<>();
            cityComparator = new CityComparator();
            Collections.sort(cityList, cityComparator);
            List<City> finalList = new ArrayList<>();
            finalList.addAll(hotList);
            finalList.addAll(cityList);
            adapter = new CityListAdapter(this, finalList);
            sortListView.setAdapter(adapter);
            sortListView.setOnScrollListener(this);
            int section = adapter.getSectionForNewPosition(0);
            String headerLetter = adapter.indexMap.get("" + section);
            tvHeader.setText(headerLetter);
        } catch (Exception e) {
            showToast(getString(R.string.flight_city_fail));
        }
    }

    private void setDataToPreActivity() {
        Intent mIntent = new Intent();
        mIntent.putExtra(SELECT_CITY, mSelectCity);
        // Result code 108, with the chosen name under SELECT_CITY, is what the calling screen
        // receives.
        setResult(108, mIntent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void initEmptyViewHelper() {
        selectcity_viewswitcher = (ViewSwitcher) findViewById(R.id.selectcity_viewswitcher);
        emptyViewHelper = new EmptyViewHelper(this, selectcity_viewswitcher);
        emptyViewHelper.setOnEmptyClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_goback) {
            setDataToPreActivity();
        } else if (v.getId() == R.id.selectcity_tv) {
            // Tapping the current city closes the screen only once a city has been saved, and it
            // sets no result.
            if (!TextUtils.isEmpty(AppShare.getStringValue(this, "city_name"))) {
                finish();
            }
        } else if (v.getId() == R.id.titlelayout_rl) {
            Toast.makeText(ActivityCityList.this, "a", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctiy);
        initView();
        addListener();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_ctiy, menu);
        return true;
    }

    /**
     * Back is consumed until a city is saved; otherwise back finishes the screen before default
     * handling. Other keys get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 尚未选择城市时屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && TextUtils.isEmpty(AppShare.getStringValue(this, "city_name"))) {

            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The pinned header follows the first visible row's section. sectionList holds section values
     * as strings, so the entry after the current one gives the next section, and its first row is
     * the boundary. In the last section, the current value is reused. History and hot rows
     * override both the text and the boundary. For example, with 3 history rows and 5 hot rows,
     * the boundary is row 3 inside history and row 8 inside hot.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // 获取当前位置（section）
        int section = adapter.getSectionForNewPosition(firstVisibleItem);
        int pos = adapter.sectionList.indexOf("" + section) + 1;
        if (pos >= adapter.sectionList.size()) {
            pos = section;
        } else {
            pos = Integer.valueOf(adapter.sectionList
                    .get(pos));
        }
        // 下个块首个字母的位置
        int nextSectionPosition = adapter.getNewPositionForSection(pos);
        String headerText = "";
        if (section == "历".charAt(0)) {
            // 历史城市处理
            headerText = getString(R.string.flight_search_history);
            nextSectionPosition = adapter.historyCount;
        } else if (section == "热".charAt(0)) {
            // 热门城市处理
            headerText = getString(R.string.flight_search_hot);
            nextSectionPosition = adapter.historyCount + adapter.hotCount;
        } else {
            headerText = adapter.indexMap.get("" + section);
        }
        // A new first row resets the header to its resting position and updates its text.
        if (firstVisibleItem != lastFirstVisibleItem) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                    tvHeader.getLayoutParams();
            params.topMargin = 0;
            tvHeader.setLayoutParams(params);
            tvHeader.setText(headerText);
        }
        // The next section starts at the second visible row, so the header is pushed up by the
        // overlap. For example, with a header 40 px high and a first row ending at 25 px,
        // topMargin becomes -15. Once the row's bottom reaches 40 or more, the margin returns to
        // 0.
        if (nextSectionPosition == firstVisibleItem + 1) {
            View childView = view.getChildAt(0);
            if (childView != null) {
                int titleHeight = tvHeader.getHeight();
                int bottom = childView.getBottom();
                ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams)
                        tvHeader.getLayoutParams();
                if (bottom < titleHeight) {
                    float pushedDistance = bottom - titleHeight;
                    mLayoutParams.topMargin = (int) pushedDistance;
                    tvHeader.setLayoutParams(mLayoutParams);
                } else {
                    if (mLayoutParams.topMargin != 0) {
                        mLayoutParams.topMargin = 0;
                        tvHeader.setLayoutParams(mLayoutParams);
                    }
                }
            }
        }
        lastFirstVisibleItem = firstVisibleItem;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void reload(View v) {
        // With no connection, reload does nothing and the empty view stays as it is.
        if (h.isNetworkConnected(this)) {
            initCityList();
        }
    }

    /**
     * "历" rows sort first, then "热" rows, as the adapter expects. Others compare by upper-cased
     * getFirstLetter. Any exception, such as a city without pinyin, returns 0 (equal).
     */
    class CityComparator implements Comparator<City> {
        public int compare(City o1, City o2) {
            int typeFlag = 0;
            try {
                String letter1 = o1.getFirstLetter(), letter2 = o2.getFirstLetter();
                typeFlag = band(letter1) - band(letter2);
                if (typeFlag == 0) {
                    typeFlag = letter1.toUpperCase().compareTo(letter2.toUpperCase());
                }
            } catch (Exception e) {
            }
            return typeFlag;
        }

        /** 0 for a history row, 1 for a hot row, 2 for any other. */
        private int band(String letter) {
            return "历".equals(letter) ? 0 : "热".equals(letter) ? 1 : 2;
        }
    }

    /**
     * Whether a city was saved is captured before saving, and that decides the exit. For a
     * first-ever choice, MainActivity is opened and this screen finishes. Otherwise, the name goes
     * back to the caller with result 108.
     */
    public void selected(City city) {
        boolean isCityNotSet = TextUtils.isEmpty(AppShare.getStringValue(this, "city_name"));
        mSelectCity = city.Name;
        selectcity_tv.setText(mSelectCity);
        selectcity_tv.setText(city.Name);
        AppShare.setStringValue(this, "city_name", city.Name);
        // The code is stored alongside the name under "city_name_code".
        AppShare.setStringValue(this, "city_name_code", city.Code);

        // Both controls are shown again because a city now exists to return to.
        button_goback.setVisibility(View.VISIBLE);
        selectcity_ly.setVisibility(View.VISIBLE);
        if (isCityNotSet) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            setDataToPreActivity();
        }
    }
}
