/*
 * Shows a product-selection page in a WebView and rebuilds a native title bar from widget lists
 * that the page sends to receive. onCreate reads the URL extra, looks up the views, configures the
 * WebView and either loads the URL or shows the no-network layout. Each message carries page
 * depths, widgets and product IDs: the title bar is cleared and rebuilt through dynamicAddWidget,
 * and a lookup decides whether the add-to-Me店 button is live or greyed out. Tapping that button
 * leads to login, store creation or the add screen through startActivityForResult, and
 * onActivityResult picks the flow back up. Every exit goes through dispatchClass, which hands the
 * added flag and the last product IDs back with result code 100.
 */
package com.cyroza.share.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

import com.alibaba.fastjson.JSON;
import com.cyroza.Common.c.a;
import com.cyroza.Common.c.e;
import com.cyroza.Common.c.f;
import com.cyroza.Common.c.h;
import com.cyroza.Common.http.GHttp;
import com.cyroza.share.androidInteractionJS.AndroidJSParams;
import com.cyroza.share.androidInteractionJS.ShopProductBridge;
import com.cyroza.share.androidInteractionJS.ShopProductBridge.IsendMessageToWebview;
import com.cyroza.share.app.AppGlobal;
import com.cyroza.share.base.view.CustomToast;
import com.cyroza.share.bean.BeanJSObj;
import com.cyroza.share.bean.BeanJSObj$BeanWebviewWidgetObj;
import com.cyroza.share.bean.BeanJSObj$PageDepth;
import com.cyroza.share.bean.BeanJSObj$UniqueProductIDObj;
import com.cyroza.share.bean.BeanWebviewWidget;
import com.cyroza.share.entity.response.MeShopProductResponse;
import com.cyroza.share.task.SearchProductIsInMeShop;

import java.util.List;

/**
 * 描述： 选品 WebView
 */
public class ActivityWebview extends UIWebView implements View.OnClickListener, IsendMessageToWebview {
    /**
     * The add-to-Me店 button, stored only by SetAddMeShopBtn when dynamicAddWidget builds a button
     * titled "加至Me店". It is attached to the right container only after searchProductIsInMeShop
     * gets a successful reply.
     */
    Button mAddMeShopBtn;
    /**
     * Product last passed to goMeShop; onActivityResult reads it again after the login or
     * store-creation screen returns.
     */
    public MeShopProductResponse mClickItem;
    /**
     * Result of the latest successful lookup, bound to the add button's click handler.
     */
    MeShopProductResponse meShopProductResponse;
    //选品 webview
    private WebView mwebview;
    /**
     * Comes from the URL_PARAMS extra. It stays "" only when the intent has no extras, which
     * triggers the empty-address toast.
     */
    String mUrl = "";
    /**
     * Request codes for the add, login and create-store screens; onActivityResult tells the three
     * flows apart by them.
     */
    public static final int WEBVIEWADDSHOWCASE = 9002;
    public static final int WEBVIEWADDSHOWCASELOGIN = 9001;
    public static final int WEBVIEWADDSHOWCASECREATESTORE = 9003;
    private RelativeLayout relativeLayout_webview;
    LinearLayout ly_left_webWidget;
    LinearLayout ly_right_webWidget;
    ProgressBar mProgressbar_webview;
    ProgressBar progressbar_hori_webview;
    TextView tv_center_tv;
    Button mCloseButton;
    WebSettings websettings;
    LinearLayout relativeLayout_webview_title;

    /**
     * Depth of the page shown last, starting at 0; receive compares each new depth against it to
     * decide whether to show the close button.
     */
    private int mCurrentPageDepth = 0;
    /**
     * A value of 1 means the top page: goBack and the cancel button then close the activity
     * instead of stepping back in history.
     */
    private int mCurrentWebDepth = 1;
    /**
     * Set to true only in receive and reset only in initview, so once set it adds the close button
     * on every later rebuild.
     */
    private boolean mIsShowCloseButton;

    /**
     * Intent extra key under which callers pass the URL to load.
     */
    public static String URL_PARAMS = "URL_PARAMS";

    /**
     * Product and SKU IDs of the last product sent to an add flow, returned to the caller by
     * dispatchClass.
     */
    private String mProductId;
    private String mProductSkuId;
    /**
     * Returned as "webview_refresh"; it becomes true only after an add succeeds or a lookup
     * started after login finds the product already added.
     */
    boolean mIsAddProduct;

    /**
     * Keeps the button for the lookup reply and shows the spinner; searchProductIsInMeShop or
     * initWebTitle hides the spinner again.
     */
    private void SetAddMeShopBtn(Button add_button) {
        mAddMeShopBtn = add_button;
        mProgressbar_webview.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after setContentView, since every view is found by id in the inflated layout. The
     * close button built here is not placed; dynamicAddWidget adds it to the left container, and
     * onClick recognises it by id 66666.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initview() {
        relativeLayout_webview_title = (LinearLayout) findViewById(R.id.relativeLayout_webview_title);
        Button mGobackButton = (Button) findViewById(R.id.webView_goback);
        mGobackButton.setOnClickListener(this);
        relativeLayout_webview = (RelativeLayout) findViewById(R.id.relativeLayout_webview);

        ly_left_webWidget = (LinearLayout) findViewById(R.id.ly_left_webWidget);
        tv_center_tv = (TextView) findViewById(R.id.tv_center_tv);
        ly_right_webWidget = (LinearLayout) findViewById(R.id.ly_right_webWidget);
        mProgressbar_webview = (ProgressBar) findViewById(R.id.progressbar_webview);
        progressbar_hori_webview = (ProgressBar) findViewById(R.id.progressbar_hori_webview);
        mCurrentPageDepth = 0;
        mIsShowCloseButton = false;
        progressbar_hori_webview.setProgress(0);
        mwebview = (WebView) findViewById(R.id.webView);
        mwebview.requestFocus();


        mCloseButton = new Button(this);
        LinearLayout.LayoutParams mCloseButtonParams = new LinearLayout.LayoutParams((int) f.dpToPx(this, 60), (int) f.dpToPx(this, 48));
        mCloseButton.setLayoutParams(mCloseButtonParams);
        mCloseButton.setText(getString(R.string.close));
        mCloseButton.setPadding(0, 0, 0, 0);
        mCloseButton.setGravity(Gravity.CENTER_VERTICAL);
        mCloseButton.setBackgroundColor(getResources().getColor(R.color.transparent));
        mCloseButton.setId(66666);
        mCloseButton.setOnClickListener(this);

    }

    /**
     * getStringExtra gives null when the extras lack URL_PARAMS, so mUrl is "" only when the
     * intent has no extras at all.
     */
    private void initValue() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            mUrl = getIntent().getStringExtra(URL_PARAMS);
        }
        mCurrentWebDepth = 1;
        mIsAddProduct = false;
    }

    // 解析配置文件
    private void parseJson() {
        // Reads the widget list from the json.txt asset and builds the title bar the same way
        // receive does. The list index becomes the widget id offset and marks the last widget.
        String jsonstr = e.readAsset(this, "json.txt");
        a.d(TAG, "jsonstr = " + jsonstr);
        List<BeanWebviewWidget> webviewlist = JSON.parseArray(jsonstr, BeanWebviewWidget.class);
        for (int i = 0; i < webviewlist.size(); i++) {
            BeanWebviewWidget widget = webviewlist.get(i);
            dynamicAddWidget(widget.getType(), widget.getTitle(), widget.getImageUrl(), widget.getPosition(), widget.getMethod(), i, webviewlist.size());
        }
    }

    // Webview 返回 重置标题
    private void initWebTitle() {
        // Clears the title bar before a rebuild. INVISIBLE rather than GONE keeps the centre
        // title's space, so the side containers do not move.
        mProgressbar_webview.setVisibility(View.GONE);
        ly_right_webWidget.removeAllViews();
        ly_left_webWidget.removeAllViews();
        tv_center_tv.setVisibility(View.INVISIBLE);
    }

    private void initWebviewProperty() {
        websettings = mwebview.getSettings();
        // Uses cached content whenever it exists, even if stale, and goes to the network only on a
        // cache miss.
        websettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        websettings.setJavaScriptEnabled(true);
        websettings.setDefaultTextEncodingName("utf-8");
        String ua = websettings.getUserAgentString();
        websettings.setUserAgentString(ua + "GomeApp_Android/1.0.0");
        // Images load automatically only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            websettings.setLoadsImagesAutomatically(true);
        } else {// 老版本
            websettings.setLoadsImagesAutomatically(false);
        }

        mwebview.setWebViewClient(new ActivityWebviewChooseProductWebViewClient(this));
        mwebview.setWebChromeClient(new ActivityWebviewChooseProductWebChromeClient(this));
        // Only a toast; loading still goes ahead below with the empty address.
        if ("".equals(mUrl)) {
            CustomToast.showCustomToast(this, "webview加载的地址为空", false, null, 0);
        }
        ShopProductBridge shopProductBridge = new ShopProductBridge(this);
        // A WebView holds one chrome client, so this one replaces the one set just above and is
        // the one in effect. It receives the bridge object's class under the name "bridge".
        mwebview.setWebChromeClient(new ActivityWebviewCustomChromeClient(this, "bridge", shopProductBridge.getClass()));
        // 网络未连接  则进入到无网页面
        // 网络正常  则让webview加载当前网页
        if (!h.isNetworkConnected(this) && emptyViewHelper != null) {
            emptyViewHelper.showNoNetConnLayout();
        } else {
            mwebview.loadUrl(mUrl);
        }

    }

    /**
     * The title-bar back button steps back in history when it can. The cancel button exits at
     * depth 1 even if history exists. The button with id 66666 is the close button, which always
     * exits.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.webView_goback) {
            if (mwebview != null && mwebview.canGoBack()) {
                mwebview.goBack();
            } else {
                dispatchClass();
            }
        } else if (view.getId() == R.id.button_cancel) {
            if (mwebview != null && mCurrentWebDepth == 1) {
                dispatchClass();
            } else if (mwebview != null && mwebview.canGoBack()) {
                mwebview.goBack();
            } else {
                dispatchClass();
            }
        } else if (view.getId() == 66666) {
            dispatchClass();
        }
    }

    /**
     * The order matters: initValue sets mUrl and initEmptyViewHelper sets emptyViewHelper, both
     * read in initWebviewProperty; initview finds mwebview, which that method configures.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = LayoutInflater.from(this).inflate(R.layout.webview, null);
        setContentView(v);
        initValue();
        initEmptyViewHelper(v);
        initview();
        initWebviewProperty();
    }

    /**
     * Stops loading and detaches the WebView from its parent layout before destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mwebview != null) {
            mwebview.stopLoading();
        }
        if (relativeLayout_webview != null) {
            relativeLayout_webview.removeAllViews();
        }
        mwebview.removeAllViews();
        mwebview.destroy();
    }

    /**
     * The click handler keeps the response passed at bind time, not whatever meShopProductResponse
     * holds later.
     */
    final void SetAddMeShopBtnOnclick(Button add_button, final MeShopProductResponse meShopProductResponse) {
        add_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goMeShop(ActivityWebview.this, meShopProductResponse);
            }
        });
    }

    /**
     * Three routes, for a valid product only. Not logged in: login screen with code 9001, and
     * onActivityResult runs the lookup again once login and store both exist. Logged in with a
     * store: the add screen with code 9002. Logged in without a store: create store with code
     * 9003, then goDirectMesshop if a store now exists.
     */
    final void goMeShop(Context context, MeShopProductResponse meShopProductResponse) {
        Boolean isLogined = AppGlobal.getInstance().getLoginState();
        Boolean haveStore = AppGlobal.getInstance().getHaveStore();
        mClickItem = meShopProductResponse;
        if (mClickItem != null && mClickItem.ResultData != null && mClickItem.ResultData.Product != null) {
            mProductId = mClickItem.ResultData.Product.ProductId;
            mProductSkuId = mClickItem.ResultData.Product.SkuId;
            if (!isLogined) {
                Intent activityLogin = new Intent(mContext, ActivityLogin.class);
                activityLogin.putExtra("anim", "addmeshop");
                startActivityForResult(activityLogin, WEBVIEWADDSHOWCASELOGIN);
            } else if (haveStore) {
                mProductId = mClickItem.ResultData.Product.ProductId;
                mProductSkuId = mClickItem.ResultData.Product.SkuId;
                Intent addmeshopAvtivityIntent = new Intent(mContext, AddMeshopActivity.class);
                addmeshopAvtivityIntent.putExtra("anim", "addmeshop");
                addmeshopAvtivityIntent.putExtra("product_index", 0);
                addmeshopAvtivityIntent.putExtra("StoreId", AppGlobal.getInstance().getUserStoreID());
                addmeshopAvtivityIntent.putExtra("TopicId", "");
                addmeshopAvtivityIntent.putExtra("ProductTitle", mClickItem.ResultData.Product.ProductTitle);
                addmeshopAvtivityIntent.putExtra("ProductImgUrl", mClickItem.ResultData.Product.ProductImgUrl);
                addmeshopAvtivityIntent.putExtra("SkuId", mProductSkuId);
                addmeshopAvtivityIntent.putExtra("ProductId", mProductId);
                startActivityForResult(addmeshopAvtivityIntent, WEBVIEWADDSHOWCASE);
            } else {
                Intent activityCreateStore = new Intent(mContext, ActivityCreateStore.class);
                activityCreateStore.putExtra("anim", "addmeshop");
                startActivityForResult(activityCreateStore, WEBVIEWADDSHOWCASECREATESTORE);// 开店
            }
        } else {
            showToast("数据异常");
        }
    }

    /**
     * Every exit path ends here. The product IDs are null if no product ever went through an add
     * flow.
     */
    private void dispatchClass() {
        Intent intent = new Intent();
        intent.putExtra("webview_refresh", mIsAddProduct);
        intent.putExtra("webview_productId", mProductId);
        intent.putExtra("webview_productSkuId", mProductSkuId);
        setResult(100, intent);
        finish();
    }


    /**
     * Asks the server whether the product is in the user's store; a user without a store ID is
     * sent as "0". mShowProgress is off because this activity shows its own spinner, which the
     * reply hides on success and on failure.
     */
    private void searchProductIsInMeShop(final String mProductId, final String mSkuId, final boolean isGoAddMeshop) {
        SearchProductIsInMeShop searchProductIsInMeShopTask = new SearchProductIsInMeShop(ActivityWebview.this) {

            @Override
            public void onPost(boolean success, Object result, String msg) {
                super.onPost(success, result, msg);
                mProgressbar_webview.setVisibility(View.GONE);
                if (success) {
                    meShopProductResponse = (MeShopProductResponse) result;
                    // 已添加商品到Me店  则该按钮置为不可点击
                    if (meShopProductResponse.ResultData != null && meShopProductResponse.ResultData.IsExists) {
                        if (mAddMeShopBtn != null && mAddMeShopBtn.getParent() != ly_right_webWidget) {
                            ly_right_webWidget.addView(mAddMeShopBtn);
                        }
                        setmAddMeShopBtnNoClick();
                        if (isGoAddMeshop) {
                            mIsAddProduct = true;
                            showToast("已加至Me店");
                        }
                    } else {// 未添加商品到Me店  则该按钮处于可点击状态
                        if (mAddMeShopBtn != null) {
                            mAddMeShopBtn.setText("加至Me店");
                            if (mAddMeShopBtn.getParent() != ly_right_webWidget) {
                                ly_right_webWidget.addView(mAddMeShopBtn);
                                SetAddMeShopBtnOnclick(mAddMeShopBtn, meShopProductResponse);
                            }
                            if (isGoAddMeshop) {
                                mAddMeShopBtn.performClick();
                            }
                        }
                    }
                } else {
                    showToast("信息获取失败");
                }
            }

        };
        String mStoreId = AppGlobal.getInstance().getUserStoreID();
        if (mStoreId == null) {
            mStoreId = "0";
        }
        searchProductIsInMeShopTask.setStoreId(mStoreId);
        searchProductIsInMeShopTask.setProductId(mProductId);
        searchProductIsInMeShopTask.setSkuId(mSkuId);
        searchProductIsInMeShopTask.mShowProgress = false;
        GHttp.getHttp(ActivityWebview.this).get(ActivityWebview.this, searchProductIsInMeShopTask);

    }

    /**
     * Greys the button, relabels it and removes its listener, so later taps do nothing.
     */
    final void setmAddMeShopBtnNoClick() {
        if (mAddMeShopBtn != null) {
            mAddMeShopBtn.setTextColor(getResources().getColor(R.color.textview_gray));
            mAddMeShopBtn.setText("已添加");
            mAddMeShopBtn.setOnClickListener(null);

        }
    }

    /**
     * 动态添加控件
     *
     * @param type
     * @param text      按钮文字
     * @param imageUrl
     * @param widgetPos 控件显示在webview的位置
     * @param method    添加事件
     * @param buttonId  buttonid 用于区分不同的控件
     */
    private void dynamicAddWidget(String type, String text, String imageUrl, final String widgetPos, final String method, int buttonId, int sizes) {
        if ("label".equals(type)) {
            TextView mTextview = new TextView(this);
            RelativeLayout.LayoutParams mCloseButtonParams = new RelativeLayout.LayoutParams((int) f.dpToPx(this, 85), RelativeLayout.LayoutParams.MATCH_PARENT);
            mTextview.setLayoutParams(mCloseButtonParams);
            mTextview.setText(text);
            mTextview.setGravity(Gravity.CENTER);
            mTextview.setId(10000 + buttonId);
            mTextview.setBackgroundColor(getResources().getColor(R.color.transparent));
            if (AndroidJSParams.POSITION_LEFT.equals(widgetPos)) {
                ly_left_webWidget.addView(mTextview);
            } else if (AndroidJSParams.POSITION_CENTER.equals(widgetPos)) {
                tv_center_tv.setText(text);
                tv_center_tv.setVisibility(View.VISIBLE);
            } else if (AndroidJSParams.POSITION_RIGHT.equals(widgetPos)) {
                ly_right_webWidget.addView(mTextview);
            }
        } else {
            Button mTextview = new Button(this);
            LinearLayout.LayoutParams mCloseButtonParams = new LinearLayout.LayoutParams((int) f.dpToPx(this, 85), LinearLayout.LayoutParams.MATCH_PARENT);
            mTextview.setLayoutParams(mCloseButtonParams);
            mTextview.setGravity(Gravity.CENTER);
            mTextview.setText(text);
            mTextview.setPadding(0, 0, 0, 0);
            mTextview.setId(10000 + buttonId);
            mTextview.setBackgroundColor(getResources().getColor(R.color.transparent));
            // This button is handed to SetAddMeShopBtn and, at the right position, left unattached
            // here; the lookup reply attaches it.
            if ("加至Me店".equals(text)) {
                LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                Params.setMargins(0, 0, (int) f.dpToPx(this, 15), 0);
                mTextview.setLayoutParams(Params);
                SetAddMeShopBtn(mTextview);
            }
            if ("goBack".equals(method)) {
                LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                mTextview.setLayoutParams(Params);
                mTextview.setPadding((int) f.dpToPx(this, 20), 0, (int) f.dpToPx(this, 30), 0);
                Drawable img = getResources().getDrawable(R.drawable.fanhui2);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                mTextview.setCompoundDrawablePadding((int) f.dpToPx(this, 5));
                mTextview.setCompoundDrawables(img, null, null, null);
                mTextview.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        goBack();
                    }
                });
            } else if ("close".equals(method)) {
                mTextview.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
            }
            if (AndroidJSParams.POSITION_LEFT.equals(widgetPos)) {
                ly_left_webWidget.addView(mTextview);
            } else if (AndroidJSParams.POSITION_CENTER.equals(widgetPos)) {
                tv_center_tv.setText(text);
            } else if (AndroidJSParams.POSITION_RIGHT.equals(widgetPos)) {
                // The add button is skipped here so that it shows only after the lookup says
                // whether it is live.
                if (!"加至Me店".equals(text)) {
                    ly_right_webWidget.addView(mTextview);
                }
            }
        }
        // Runs after the last widget, e.g. with 3 widgets when buttonId is 2. The same close
        // button instance is reused; initWebTitle's removeAllViews detaches it first, otherwise
        // addView would throw because it already has a parent.
        if (mIsShowCloseButton && buttonId == sizes - 1) {
            ly_left_webWidget.addView(mCloseButton);
        }

    }

    final void close() {
        dispatchClass();
    }

    /**
     * Same rules as the cancel button: at depth 1 it exits, otherwise it steps back while history
     * allows.
     */
    final void goBack() {
        if (mwebview != null && mCurrentWebDepth == 1) {
            dispatchClass();
        } else if (mwebview != null && mwebview.canGoBack()) {
            mwebview.goBack();
        } else {
            dispatchClass();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The lookup again uses mClickItem, which goMeShop checked before opening the login
        // screen. If the user is logged in but has no store, nothing follows.
        if (WEBVIEWADDSHOWCASELOGIN == requestCode) {// 登录
            if (AppGlobal.getInstance().getLoginState() && AppGlobal.getInstance().getHaveStore()) {
                // 去登陆了  需要再判断下  该商品是否在Me店
                searchProductIsInMeShop(mClickItem.ResultData.Product.ProductId, mClickItem.ResultData.Product.SkuId, true);
            }
        } else if (WEBVIEWADDSHOWCASE == requestCode) {// Me店
            // Only a true "SUCCESS" extra marks the product as added; a missing extra leaves the
            // button live.
            if (data != null && data.getExtras() != null && data.getExtras().getBoolean("SUCCESS")) {
                setmAddMeShopBtnNoClick();
                mIsAddProduct = true;
            }
        } else if (WEBVIEWADDSHOWCASECREATESTORE == requestCode) {
            if (AppGlobal.getInstance().getHaveStore()) {
                goDirectMesshop(mClickItem);
            }
        }
    }


    /**
     * Back steps through history whatever the page depth, unlike goBack. The method returns true
     * for every key, so all key presses stop here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (mwebview != null && mwebview.canGoBack()) {
                mwebview.goBack();
            } else {
                dispatchClass();
            }
        }
        return true;
    }


    /**
     * Builds the same add-screen intent as goMeShop's store branch. A product missing its data
     * gets a toast telling the user to choose again.
     */
    public void goDirectMesshop(MeShopProductResponse meShopProductResponse) {

        if (meShopProductResponse != null && meShopProductResponse.ResultData != null && meShopProductResponse.ResultData.Product != null) {

            mProductId = meShopProductResponse.ResultData.Product.ProductId;
            mProductSkuId = meShopProductResponse.ResultData.Product.SkuId;
            Intent addmeshopAvtivityIntent = new Intent(mContext, AddMeshopActivity.class);
            addmeshopAvtivityIntent.putExtra("anim", "addmeshop");
            addmeshopAvtivityIntent.putExtra("product_index", 0);
            addmeshopAvtivityIntent.putExtra("StoreId", AppGlobal.getInstance().getUserStoreID());
            addmeshopAvtivityIntent.putExtra("TopicId", "");
            addmeshopAvtivityIntent.putExtra("ProductTitle", meShopProductResponse.ResultData.Product.ProductTitle);
            addmeshopAvtivityIntent.putExtra("ProductImgUrl", meShopProductResponse.ResultData.Product.ProductImgUrl);
            addmeshopAvtivityIntent.putExtra("SkuId", mProductSkuId);
            addmeshopAvtivityIntent.putExtra("ProductId", mProductId);
            startActivityForResult(addmeshopAvtivityIntent, WEBVIEWADDSHOWCASE);
        } else {
            CustomToast.showCustomToast(mContext, "您选中的商品已经失效了，请您重新选择商品", false, null, 0);
        }
    }

    /**
     * Only messages with a widget list change anything. The last pageDepth entry gives the new
     * depth: going from 3 to 2 turns on the close button for good. The lookup takes ProductId from
     * the first uniqueID entry and SkuId from the last; with one entry both come from it.
     * isGoAddMeshop is false here, so nothing is clicked automatically.
     */
    @Override
    public void receive(String msg) {
        a.d(TAG, "Js send android str = " + msg);
        final BeanJSObj beanjsobj = JSON.parseObject(msg, BeanJSObj.class);
        if (beanjsobj != null) {
            final List<BeanJSObj$BeanWebviewWidgetObj> docobject = beanjsobj.docObject;
            final List<BeanJSObj$PageDepth> pagedepth = beanjsobj.pageDepth;
            if (docobject != null) {
                BeanJSObj$PageDepth pageDepth = pagedepth.get(pagedepth.size() - 1);
                int nextPageDepth = pageDepth.pageDepth;
                mCurrentWebDepth = nextPageDepth;
                // 页面深度变小时显示关闭按钮
                if (nextPageDepth < mCurrentPageDepth) {
                    mIsShowCloseButton = true;
                }
                mCurrentPageDepth = nextPageDepth;

                initWebTitle();
                for (int i = 0; i < docobject.size(); i++) {
                    BeanJSObj$BeanWebviewWidgetObj webScriptobj = docobject.get(i);
                    dynamicAddWidget(webScriptobj.getType(), webScriptobj.getTitle(), webScriptobj.getImageUrl(), webScriptobj.getPosition(), webScriptobj.getMethod(), i, docobject.size());
                }
                final List<BeanJSObj$UniqueProductIDObj> uniqueList = beanjsobj.uniqueID;
                if (uniqueList != null && uniqueList.size() > 0) {
                    BeanJSObj$UniqueProductIDObj uniqueProductIDObj = uniqueList.get(0);
                    BeanJSObj$UniqueProductIDObj uniqueProductIDObj2 = uniqueList.get(uniqueList.size() - 1);
                    searchProductIsInMeShop(uniqueProductIDObj.ProductId, uniqueProductIDObj2.SkuId, false);
                }
            }

        }

    }

    /**
     * Loads mUrl again only when the network check passes.
     */
    @Override
    public void reload(View v) {
        super.reload(v);
        if (h.isNetworkConnected(this)) {
            mwebview.loadUrl(mUrl);
        }
    }
}
