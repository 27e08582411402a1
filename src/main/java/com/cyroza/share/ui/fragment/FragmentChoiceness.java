/*
 * Shows a pull-to-refresh list of featured products for the chosen city, fetched ten at a time
 * from a signed GET request and cached to a file so rows can appear before the first response.
 * initView wires the views, then initListViewLayout loads the cached list and, if the adapter is
 * still empty, starts a header refresh after one second. onRefresh and onLoadMore call getbaoliao,
 * whose callback passes parsed rows to refreshOrLoadData, which replaces or appends adapter rows,
 * rewrites the cache on refresh and advances PageIndex. onActivityResult handles screens opened
 * from here or from the adapter (login, store creation, product page, city list) by refreshing the
 * list or updating rows.
 */
package com.cyroza.share.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.b.d;
import com.cyroza.Common.c.a;
import com.cyroza.Common.c.h;
import com.cyroza.Common.http.GHttp;
import com.cyroza.Common.http.GTask;
import com.cyroza.share.app.AppGlobal;
import com.cyroza.share.base.app.AppConfig;
import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.base.app.AppURI;
import com.cyroza.share.base.ui.FragmentBase;
import com.cyroza.share.base.utils.FileOperation;
import com.cyroza.share.base.utils.Net_NO_Process;
import com.cyroza.share.base.view.CustomToast;
import com.cyroza.share.bean.BeanChoicenessProduct;
import com.cyroza.share.entity.response.ChoicenessResponse;
import com.cyroza.share.entity.response.SelectStoreContainsTopicResponse;
import com.cyroza.share.task.SelectStoreContainsTopicTask;
import com.cyroza.share.ui.activity.ActivityCityList;
import com.cyroza.share.ui.activity.ActivityWebview;
import com.cyroza.share.ui.home.adapter.AdapterChoiceness;
import com.cyroza.share.widget.PullRefreshListView;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

public class FragmentChoiceness extends FragmentBase implements View.OnClickListener,AdapterView.OnItemClickListener, PullRefreshListView.IPullRefreshListViewListener {
    private PullRefreshListView mpullrefreshListView;
    private Button mbutton_selectcity;
    /**
     * REFRESH and LOADMORE are passed through getbaoliao to refreshOrLoadData, where they choose
     * between replacing the rows and appending them.
     */
    private static final String REFRESH = "refresh";
    private static final String LOADMORE = "LoadMore";
    private ArrayList<BeanChoicenessProduct> productitems = new ArrayList<BeanChoicenessProduct>();
    /**
     * Next page to request: reset to 0 by onRefresh and raised by one after each non-empty page is
     * applied, so after a refresh of page 0 the next load more asks for page 1.
     */
    private int PageIndex = 0;
    private final int PageSize = 10;
    /**
     * Set when cached rows are on screen; the first non-empty response then replaces them,
     * whichever of refresh or load more it came from, and clears the flag.
     */
    private boolean mHaveCacheFile = false;
    /**
     * Request code for the product web page, used both by item clicks and by selectgoods so their
     * results share one branch of onActivityResult.
     */
    private final int mRequestChoiceProduct = 8008;  //精选爆料 的商品详情
    private final int REQUST_ACTIVITYCITYLIST = 8181;
    AdapterChoiceness adapterChoiceness;
    Button mbutton_selectgoods;
    RelativeLayout ry_search;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choiceness, container, false);
        initView(view);
        return view;
    }

    /**
     * Binds the buttons, list and adapter; the adapter must be attached before initListViewLayout,
     * which fills it and checks its count.
     */
    private void initView(View view) {
         mbutton_selectgoods = (Button) view.findViewById(R.id.button_selectgoods);
        mbutton_selectgoods.setOnClickListener(this);
        mpullrefreshListView = (PullRefreshListView) view.findViewById(R.id.pullrefreshListView);

        mpullrefreshListView.setHeaderDividersEnabled(false);
        mpullrefreshListView.setFooterDividersEnabled(false);




        mpullrefreshListView.setPullLoadEnable(true);
        mpullrefreshListView.setXListViewListener(this);




        adapterChoiceness = new AdapterChoiceness(getActivity(), getActivity());
        mpullrefreshListView.setAdapter(adapterChoiceness);

        mpullrefreshListView.setOnItemClickListener(this);
        // productitems starts empty, so the adapter holds no rows until the cache or the first
        // response supplies them.
        adapterChoiceness.appendToList(productitems);


        ry_search= (RelativeLayout) view.findViewById(R.id.ry_search);
        ry_search.setOnClickListener(this);

        mbutton_selectcity = (Button) view.findViewById(R.id.button_selectcity);
        // The stored city name replaces the button text only when non-empty; otherwise the
        // layout's text stays.
        String cityName = AppShare.getStringValue(getActivity(), "city_name");
        if (!TextUtils.isEmpty(cityName)) {
            mbutton_selectcity.setText(cityName + "");
        }
        mbutton_selectcity.setOnClickListener(this);


        // With loadnum 2 the footer load starts when three rows remain below the visible ones.
        setListveiewAutoLoadData(mpullrefreshListView,2);




        initListViewLayout(mpullrefreshListView, adapterChoiceness);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves the key event unconsumed.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Marks the row at product_index through modifyData only when the result carries SUCCESS
        // true; a missing index defaults to -1 and is skipped.
        if (requestCode == AdapterChoiceness.ADDSHOWCASE) {
            if (data != null && data.getExtras() != null && data.getExtras().getBoolean("SUCCESS") == true) {
                if (adapterChoiceness != null) {
                    int index = data.getIntExtra("product_index", -1);
                    if (index >= 0) {
                        adapterChoiceness.modifyData(index);
                    }
                }
            }
        } else if (requestCode == AdapterChoiceness.ADDSHOWCASELOGIN) {
            if (AppGlobal.getInstance().getLoginState() && AppGlobal.getInstance().getHaveStore()) {
                BeanChoicenessProduct beanProuct = adapterChoiceness.getClickProuct();
                String skuId = beanProuct.getSkuId();
                String productId = beanProuct.getProductId();
                searchIsProductInStore(skuId, productId);
            } else {
                if (AppGlobal.getInstance().getLoginState()) {
                    onRefresh();
                }
            }
        } else if (requestCode == AdapterChoiceness.ADDSHOWCASECREATESTORE) {  //开店直接跳转到店铺
            if (AppGlobal.getInstance().getHaveStore() == true) {
                adapterChoiceness.goDirectMesshop();
            }
        } else if (requestCode == AdapterChoiceness.SHARELOGIN) {
            if (AppGlobal.getInstance().getLoginState() && AppGlobal.getInstance().getHaveStore()) {
                adapterChoiceness.goDirectShare();
                onRefresh();
            } else {
                if (AppGlobal.getInstance().getLoginState()) {
                    onRefresh();
                }
            }
        } else if (requestCode == AdapterChoiceness.SHARECREATESTORE) {  //开店后直接分享
            if (AppGlobal.getInstance().getHaveStore() == true) {
                adapterChoiceness.goDirectShare();
            }
        } else if (requestCode == mRequestChoiceProduct) {
            if (data != null && data.getExtras() != null && data.getExtras().getBoolean("webview_refresh") == true) {
                String productId = data.getStringExtra("webview_productId");
                String productSkuId = data.getStringExtra("webview_productSkuId");
                refreshProductListState(productId, productSkuId);
            }

        } else if (requestCode == REQUST_ACTIVITYCITYLIST) {
            // Saves the picked city name, but only a name that differs from the button text
            // scrolls to the top and puts the header into its refreshing state.
            if (data != null && data.getExtras() != null) {
                String city_name = data.getExtras().getString("select_city");
                AppShare.setStringValue(getActivity(), "city_name", city_name);


                if (!mbutton_selectcity.getText().toString().equals(city_name)) {
                    mbutton_selectcity.setText(city_name + "");
                    if (mpullrefreshListView != null) {
                        mpullrefreshListView.setSelection(0);
                        mpullrefreshListView.setHeaderViewReFreshing();   //下啦刷新  自动触发消息
                    }
                }
            }
        }
    }

    /**
     * 先检查商品是否在店铺中
     */
    public void searchIsProductInStore(String skuId, String productId) {
        // Success with a false result means the product is not in the store yet, so the adapter
        // opens the store; true means it was added before, so a toast shows and the list
        // refreshes; any failure shows an error toast.
        SelectStoreContainsTopicTask task = new SelectStoreContainsTopicTask(getActivity()) {
            @Override
            public void onPost(boolean success, SelectStoreContainsTopicResponse result, String resultMsg) {
                super.onPost(success, result, resultMsg);
                if (success && result != null && result.isStatusSuccess()) {
                    if (!result.isResultData()) {
                        adapterChoiceness.goDirectMesshop();
                    } else {
                        CustomToast.showCustomToast(getActivity(), "此商品您已经添加过了", false, null, 0);
                        onRefresh();
                    }
                } else {
                    CustomToast.showCustomToast(getActivity(), "商品信息获取失败", false, null, 0);
                }
            }
        };
        // The store id comes from the global login state, so this check assumes the user has a
        // store, as the callers test first.
        task.setStoreId(AppGlobal.getInstance().getUserStoreID());
        task.setSkuId(skuId);
        task.setProductId(productId);
        GHttp.getHttp(getActivity()).get(getActivity(),task);
    }



    /**
     * Both ids must be non-null; every row matching both product and sku id is marked, and the
     * adapter is notified once, only if at least one row changed.
     */
    private void refreshProductListState(String targetProductId, String targetSkuID) {
        if (targetProductId != null && targetSkuID != null) {
            ArrayList<BeanChoicenessProduct> beanProductList = adapterChoiceness.getList();
            boolean isModifyview = false;
            for (BeanChoicenessProduct productInfo : beanProductList) {
                String productId = productInfo.getProductId();
                String productSkuID = productInfo.getSkuId();
                if (targetProductId.equals(productId) && targetSkuID.equals(productSkuID)) {
                    productInfo.setIsInStore(true);
                    isModifyview = true;
                }
            }
            if (isModifyview == true) {
                adapterChoiceness.notifyDataSetChanged();
            }
        }
    }


    /**
     * 爆款缓存数据放list
     *
     * @param path
     * @param list
     */
    private void saveDataToSdcard(String path, ArrayList<BeanChoicenessProduct> list) {
        File dataFile = new File(path);
        ObjectOutputStream out = null;
        FileOutputStream fos;
        try {
            if (!dataFile.exists()) {
                dataFile.createNewFile();
            }
            fos = new FileOutputStream(dataFile);
            out = new ObjectOutputStream(fos);
            out.writeObject(list);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 爆款缓存数据打开list
     *
     * @param path
     * @return
     */
    private ArrayList<BeanChoicenessProduct> openDataFromSdcard(String path) {
        ArrayList<BeanChoicenessProduct> list = null;

        File historyFile = new File(path);
        ObjectInputStream inputStream = null;
        FileInputStream fis = null;
        try {
            // A missing file is created empty, and an empty file makes the ObjectInputStream
            // constructor throw an IOException, so a first run returns null.
            if (!historyFile.exists()) {
                historyFile.createNewFile();
            }
            fis = new FileInputStream(historyFile);
            inputStream = new ObjectInputStream(fis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    if (!ArrayList.class.getName().equals(name)
                            && !BeanChoicenessProduct.class.getName().equals(name)
                            && !String.class.getName().equals(name)) {
                        throw new InvalidClassException(name, "Unexpected class in cache file");
                    }
                    return super.resolveClass(desc);
                }
            };
            list = (ArrayList<BeanChoicenessProduct>) inputStream.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Closing the object stream also closes the file stream beneath it; the file stream is
            // closed directly only when the wrapper was never built.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }


    /**
     * 打开缓存的数据
     *
     * @param adapterChoiceness
     */
    public void initListViewLayout(PullRefreshListView view, AdapterChoiceness adapterChoiceness) {
        // No cache directory while the storage is not mounted, so nothing is read.
        File cacheDir = new FileOperation(getActivity()).creatSDDataDir("/cache/product");
        // The cache path is the cache directory plus /product.txt, the same file refreshOrLoadData
        // writes.
        ArrayList<BeanChoicenessProduct> list = cacheDir == null ? null : openDataFromSdcard(cacheDir.toString() + "/product.txt");

        // Non-empty cached rows are shown at once and flagged so the first live page replaces
        // them.
        if (list != null && list.size() > 0) {
            mHaveCacheFile = true;
            adapterChoiceness.refresh(list);
        }

        // Only an empty adapter gets the delayed start: after 1000 ms load more is turned off, and
        // a header refresh starts when h.isNetworkConnected returns true for the activity.
        if (adapterChoiceness.getCount() == 0) {
            final PullRefreshListView finalView = view;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finalView.setPullLoadEnable(false);
                    if (h.isNetworkConnected(getActivity()) == true) { //有网络
                        finalView.setHeaderViewReFreshing();
                    }
                }
            }, 1000);

        }
    }


    /**
     * Installs a scroll listener that starts the footer load when the sum of first visible
     * position and visible count equals count minus (loadnum + 1); with count 20 and loadnum 2 it
     * fires when that sum is 17.
     */
    public void setListveiewAutoLoadData(final PullRefreshListView view, final int loadnum) {
        view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int count) {
                // The test is an equality, so it fires only when a scroll lands exactly on that
                // sum.
                if (visibleItemCount + firstVisibleItem == (count - (loadnum + 1))) {
                    view.setFooterViewReLoading();
                }
            }
        });
    }


    /**
     * 爆料专区
     */
    private void getbaoliao(final int PageIndex, final int PageSize, final String type) {

        final StringBuilder urlbBuilder = new StringBuilder(AppURI.BASE_URL + "/Api/SelectFeaturedTopicPagingByDistrictCode");
        String method = "/Api/SelectFeaturedTopicPagingByDistrictCode";
        // The slashes are stripped from the path to form the method name used in the signed
        // content, giving ApiSelectFeaturedTopicPagingByDistrictCode.
        method = method.replace("/", "");



        String userStoreId = "";
        // The store id is sent only for a logged-in user with a non-null id; otherwise StoreId is
        // sent empty.
        if (AppGlobal.getInstance().getLoginState() == true && AppGlobal.getInstance().getUserStoreID() != null) {
            userStoreId = AppGlobal.getInstance().getUserStoreID();
        }
        String data = "DistrictCode=" + AppShare.getStringValue(getActivity(), "city_name_code")
                + "&PageIndex=" + PageIndex + "&PageSize=" + PageSize
                + "&StoreId=" + userStoreId;
        // Only the signed content is lowercased, as method plus query plus the client key; the URL
        // keeps the query in its original case, e.g.
        // DistrictCode=<code>&PageIndex=0&PageSize=10&StoreId= for a guest on page 0.
        String encrtcontent = method.toLowerCase() + data.toLowerCase() + AppConfig.CLIENT_SIGNATUREKEY;
        a.d(TAG, "encrtcontent = " + encrtcontent);
        // The sign passed to the URL is the result of d.md5 over that content with the utf-8
        // charset.
        String sign = d.md5(encrtcontent, "utf-8");
        urlbBuilder.append("?").append(data).append("&sign=").append(sign);

        final String url = urlbBuilder.toString();


        GHttp.getHttp(getActivity()).get(getActivity(),new GTask(getActivity()) {
            @Override
            protected void buildParams(RequestParams params) {
            }

            @Override
            public Class getTClass() {
                return ChoicenessResponse.class;
            }

            @Override
            public String getURL() {
                return url;
            }

            @Override
            public void onPost(boolean success, Object result, String resultMsg) {
                super.onPost(success, result, resultMsg);
                ChoicenessResponse list = (ChoicenessResponse) result;

                // Each item's TopicData and ShareInfo fields are copied in constructor order into
                // a new bean; a response without ResultData gets the failure toast.
                if (success && list != null && list.ResultData != null) {
                    ArrayList<BeanChoicenessProduct> productslist = new ArrayList<>();
                    for (int i = 0; i < list.ResultData.Data.size(); i++) {
                        String topicId = list.ResultData.Data.get(i).TopicId;
                        // This type is the row's topic type and is scoped to the loop, as is this
                        // url; the type passed on below is still the request's REFRESH or LOADMORE
                        // tag.
                        String type = list.ResultData.Data.get(i).Type;
                        boolean isInStore = list.ResultData.Data.get(i).IsInStore;
                        String createTime=list.ResultData.Data.get(i).CreatedTime;
                        String productId = list.ResultData.Data.get(i).TopicData.ProductId;
                        String productName = list.ResultData.Data.get(i).TopicData.ProductTitle;
                        String url = list.ResultData.Data.get(i).TopicData.ProductImgUrl;
                        String productPrice = list.ResultData.Data.get(i).TopicData.ProductPrice;
                        String productCommission = list.ResultData.Data.get(i).TopicData.ProductCommission;
                        String productWapUrl = list.ResultData.Data.get(i).TopicData.ProductWapUrl;
                        String productPriceFormat = list.ResultData.Data.get(i).TopicData.ProductPriceFormat;
                        String productCommissionFormat=list.ResultData.Data.get(i).TopicData.ProductCommissionFormat;
                        String skuId=list.ResultData.Data.get(i).TopicData.SkuId;

                        String shareDescription= list.ResultData.Data.get(i).ShareInfo.Description;
                        String ShareImgUrl= list.ResultData.Data.get(i).ShareInfo.ShareImgUrl;
                        String ShareLink= list.ResultData.Data.get(i).ShareInfo.ShareLink;
                        String Title= list.ResultData.Data.get(i).ShareInfo.Title;
                        a.d(TAG, "onPost choicenessResponse  i = " + i+"    "+isInStore+" "+productName+"  ");
                        productslist.add(new BeanChoicenessProduct(topicId, type, productId, url, productName,
                                productPrice, productCommission, productWapUrl,productPriceFormat,
                                productCommissionFormat, isInStore,createTime,skuId, shareDescription,ShareImgUrl,ShareLink,Title));
                    }
                    refreshOrLoadData(productslist, type);
                } else {
                    CustomToast.showCustomToast(getActivity(), "获取爆料失败", false, null, 0);
                }
            }
        });
    }


    /**
     * Stops both indicators, turns load more back on when rows exist, then either replaces cached
     * rows, replaces on refresh, or appends on load more.
     */
    final void refreshOrLoadData(ArrayList<BeanChoicenessProduct> list, String type) {
        onLoad();
        if (list != null) {
            // Loading more was switched off in initListViewLayout when the list started empty; it
            // is switched back on once rows exist, or arrive with this page.
            if (adapterChoiceness.getCount() > 0 || list.size() > 0) {
                mpullrefreshListView.setPullLoadEnable(true);
            }
        }

        // Cached-first case: a cache of 10 rows followed by a page of 10 replaces all rows and
        // moves PageIndex from 0 to 1, and the cache file is not rewritten here.
        if (mHaveCacheFile == true && list.size() > 0) {

            mHaveCacheFile = false;
            //更新UI
            adapterChoiceness.refresh(list);
            onLoad();
            a.d(TAG, "爆料数据 datasize = " + list.size() + "上面的数据是缓存删除" + "    PageIndex = " + PageIndex + "  总共  数据  = " + adapterChoiceness.getCount());

            PageIndex++;
        } else {

            if (REFRESH.equals(type)) {   //刷新
                // An empty refresh leaves the current rows, cache and PageIndex as they were.
                if (list != null && list.size() == 0) {
                } else {
                    //缓存
                    File cacheDir = new FileOperation(getActivity()).creatSDDataDir("/cache/product");
                    // The file is written only when a cache directory is available.
                    if (cacheDir != null) {
                        saveDataToSdcard(cacheDir.toString() + "/product.txt", list);
                    }
                    //更新UI
                    adapterChoiceness.refresh(list);
                    onLoad();
                    a.d(TAG, "爆料数据   刷新的 datasize = " + list.size() + " PageIndex = " + PageIndex + "  总共  数据  = " + adapterChoiceness.getCount());
                    PageIndex++;
                }

            } else if (LOADMORE.equals(type)) {  //加载时候
                // An empty load-more page only changes the footer hint; PageIndex stays, so the
                // next load asks for the same page again.
                if (list != null && list.size() == 0) {
                    mpullrefreshListView.setmFooter_hint_textview(getString(R.string.load_no_data));
                } else {
                    //更新UI
                    adapterChoiceness.appendToList(list);
                    onLoad();
                    a.d(TAG, "爆料数据   加载更多的 datasize = " + list.size() + " PageIndex = " + PageIndex + "  总共  数据  = " + adapterChoiceness.getCount());
                    PageIndex++;
                }
            }
        }
    }

    /**
     * Ends both header refresh and footer load-more states, called on every path that finishes a
     * request.
     */
    private void onLoad() {
        mpullrefreshListView.stopRefresh();
        mpullrefreshListView.stopLoadMore();
    }



    /**
     * Opens the web page for the stored city code, with the product request code so a change made
     * there can mark rows on return.
     */
    public void selectgoods() {
        String citycode = AppShare.getStringValue(getActivity(), "city_name_code");
        String choseCityCodeUrl = AppURI.BASE_URL + "/wap/index/" + citycode;
        Intent intent = new Intent(getActivity(), ActivityWebview.class);
        intent.putExtra(ActivityWebview.URL_PARAMS, choseCityCodeUrl);
        startActivityForResult(intent, mRequestChoiceProduct);
    }

    /**
     * 列表item点击效果
     *
     * @param adapterView
     * @param view
     * @param postion
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
        // The click position is reduced by one before indexing the adapter list, so position 1
        // opens the first row.
        Intent intent = new Intent(getActivity(), ActivityWebview.class);
        BeanChoicenessProduct beanProuct = adapterChoiceness.getList().get(postion - 1);
        String productId = beanProuct.getProductId();
        String productSkuID= beanProuct.getSkuId();
        // Product and sku ids form the page path, e.g. product 123 with sku 45 gives the prefix
        // plus /product-123-45.html.
        String productUrl = AppURI.URL_PRODUCT_PREFIX + "/product-" + productId+"-"+productSkuID+ ".html";
        intent.putExtra(ActivityWebview.URL_PARAMS, productUrl);
        startActivityForResult(intent, mRequestChoiceProduct);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // When Net_NO_Process.proceesNoNet returns false the indicators are stopped and no request
        // is made.
        if (Net_NO_Process.proceesNoNet(getActivity(), null) == false) {
            onLoad();
            return;
        }

        // A refresh always restarts at page 0 and resets the counter before the request, so the
        // response's increment leaves it at 1.
        PageIndex = 0;
        getbaoliao(0, PageSize, REFRESH);

    }

    @Override
    public void onLoadMore() {
        // Uses the same network check as onRefresh; on success requests the current PageIndex
        // without resetting it.
        if (Net_NO_Process.proceesNoNet(getActivity(), null) == false) {
            onLoad();
            return;
        }
        a.d(TAG, " llistview oad PageIndex " + PageIndex + "   PageSize " + PageSize);
        getbaoliao(PageIndex, PageSize, LOADMORE);
    }

    @Override
    public void onClick(View view) {
        // The goods button and the search area both open the same city product page.
        if (view.getId() == R.id.button_selectgoods) {
            selectgoods();
        }else if (view.getId() == R.id.ry_search) {
            selectgoods();
        } else if (view.getId() == R.id.button_selectcity) {
            jumpSelectCity();
        }
    }

    private void jumpSelectCity() {
        // Passes the current city name to the city list, whose result returns through
        // REQUST_ACTIVITYCITYLIST; the transition slides in from the bottom.
        String cityname = AppShare.getStringValue(getActivity(), "city_name");
        Intent intent = new Intent(getActivity(), ActivityCityList.class);
        intent.putExtra("select_city", cityname);
        startActivityForResult(intent, REQUST_ACTIVITYCITYLIST);
        getActivity().overridePendingTransition(R.anim.act_in_from_bottom, R.anim.act_null);
    }

}
