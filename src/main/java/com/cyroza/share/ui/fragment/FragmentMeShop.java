/*
 * Shows the signed-in user's store page and switches between a layout for users without a store
 * and a category list with a profile header. On each resume, initView reads the IDs and login
 * state from AppGlobal, and setPageStatus picks the layout and wires the buttons. The category
 * list is loaded by connectSelectAllCategoryList, and createListAdapter sorts it into a
 * MeShopAdapter and rebuilds shareShopList, which the share dialog later reads. Edit mode lives in
 * the adapter: while it is on, the QR, store-edit, copy-link and share buttons only leave edit
 * mode. Creating and deleting categories keep the comma-separated ID list in the
 * "select_shareshopcase" preference in step.
 */
package com.cyroza.share.ui.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.c.a;
import com.cyroza.Common.c.f;
import com.cyroza.Common.c.h;
import com.cyroza.Common.image.GImage;
import com.cyroza.Common.image.GImage.DisplayImagePackOptions;
import com.cyroza.share.app.AppGlobal;
import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.base.app.AppURI;
import com.cyroza.share.base.bean.BeanDBUserInfo;
import com.cyroza.share.base.bean.ShareInfo;
import com.cyroza.share.base.dao.UserInfoDao;
import com.cyroza.share.base.ui.FragmentBase;
import com.cyroza.share.base.utils.PictureHelper;
import com.cyroza.share.base.view.CustomDialog;
import com.cyroza.share.base.view.CustomToast;
import com.cyroza.share.bean.BeanShareShopDialogChoose;
import com.cyroza.share.entity.response.CreateCategoryResponse;
import com.cyroza.share.entity.response.DelectCategoryResponse;
import com.cyroza.share.entity.response.SelectAllCategoryListResponse;
import com.cyroza.share.entity.response.SelectAllCategoryListResponse$CategoryListData;
import com.cyroza.share.task.DelectCategoryTask;
import com.cyroza.share.task.SelectAllCategoryListTask;
import com.cyroza.share.ui.activity.ActivityCreateStore;
import com.cyroza.share.ui.activity.ActivityLogin;
import com.cyroza.share.ui.activity.ActivityShowCaseWebView;
import com.cyroza.share.ui.activity.ActivityStoreQRCode;
import com.cyroza.share.ui.activity.ActivityWebview;
import com.cyroza.share.ui.activity.MainActivity;
import com.cyroza.share.ui.activity.ActivityEditStore;
import com.cyroza.share.ui.activity.ActivityEditWindow;
import com.cyroza.share.ui.adapter.AdapterShareShopChoose;
import com.cyroza.share.ui.dialog.CreateCategoryDialog;
import com.cyroza.share.ui.dialog.DialogShare;
import com.cyroza.share.ui.home.adapter.MeShopAdapter;
import com.cyroza.share.widget.BoundedLinearLayout;
import com.cyroza.share.widget.StickyScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Handles clicks on its own buttons and on list rows, and receives the delete and rename taps from
 * MeShopAdapter rows through onClickForEditModel.
 */
public class FragmentMeShop extends FragmentBase implements
        View.OnClickListener, AdapterView.OnItemClickListener ,MeShopAdapter.OnClickFormEditMode{

    /**
     * Passed as the "anim" extra to both the login and the create-store activity in
     * gotoCreateMeShop.
     */
    public static final String MESHOPCREATESTORE = "MESHOPCREATESTORE";

    /**
     * Time in milliseconds of the last click, whether or not it was accepted. onClick,
     * onClickForEditModel and onItemClick all share it, so a tap in one suppresses taps in the
     * others for a second.
     */
    private long lastClickTime;

    private Button            editListButton;
    private Button editListButtonTop;
    private ListView listView;

    /**
     * managerID and storeID are re-read from AppGlobal on every resume, and the create, delete and
     * list tasks send them.
     */
    private String managerID;
    private String storeID;
    /**
     * Profile ID seen the last time ShowList was applied; a change means another account signed in
     * and the list must be reloaded.
     */
    private String lastLoginID;

    Context mContext;
    /**
     * Entries for the share dialog. It is rebuilt on each successful list load, trimmed when a
     * category is deleted, and read when the dialog opens.
     */
    ArrayList<BeanShareShopDialogChoose> shareShopList = new ArrayList<BeanShareShopDialogChoose>();

    enum PageStatus {
        Empty,
        UnLogin,
        UnCreateShop,
        ShowList
    }

    /**
     * Records the state last applied by setPageStatus; the reload paths only fetch the list while
     * it is ShowList.
     */
    PageStatus pageStatus = PageStatus.UnLogin;

    private ImageView userImg ;
    private TextView userName;

    private ImageButton userEdit;

    private RelativeLayout meshop_header_change_ry;

    /**
     * Initial value is replaced from AppGlobal in initView and setPageStatus. setUserBackgroud
     * loads the avatar from it.
     */
    private String userImageURL = "http://e.hiphotos.baidu.com/image/h%3D200/sign=" +
            "b502d7cc818ba61ec0eecf2f713497cc/43a7d933c895d143a97c352570f082025aaf07a9." +
            "jpg";

    /**
     * Writes copyText as a plain-text clip with no label on API 11 and later, and through the
     * older text clipboard before that.
     */
    public static void copyToClipboar(Context context, String copyText) {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, copyText);
            clipboard.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(copyText);
        }
    }

    //分享店铺时，获取橱窗列表信息
    private void creatShareShopCategeryList(List<SelectAllCategoryListResponse$CategoryListData> categoryList){
        // Cleared first so repeated loads replace the entries rather than append duplicates.
        shareShopList.clear();
        BeanShareShopDialogChoose beanShareShopDialogChoose;
        for(SelectAllCategoryListResponse$CategoryListData item :categoryList){
            try {
                // Each category becomes one dialog entry, with its ID held as a string. An item
                // that throws while converting is logged and skipped, and the loop goes on with
                // the rest.
                int topicTotal = item.TopicTotal;
                String categoryId = String.valueOf(item.CategoryId);
                beanShareShopDialogChoose = new BeanShareShopDialogChoose(item.CategoryName,topicTotal,categoryId);
                shareShopList.add(beanShareShopDialogChoose);
            } catch (Exception e) {
                a.e(TAG,"分享店铺是获取橱窗列表信息error "+e);
            }

        }

    }


    /**
     * Called from the list task's success callback. It returns quietly when the list view has not
     * been looked up yet or there is no response.
     */
    final void createListAdapter(SelectAllCategoryListResponse response) {
        if (listView == null || response == null) {
            return;
        }

        List<SelectAllCategoryListResponse$CategoryListData> categoryList = response.ResultData;
        // An empty or missing list counts as having no store: a toast is shown and the page
        // switches to UnCreateShop, which shows the welcome layout.
        if (categoryList == null || categoryList.isEmpty()) {
            showToast("数据为null");
            setPageStatus(PageStatus.UnCreateShop);
            return;
        }

        MeShopAdapter adapter = null;
        // The adapter is created once and then reused. setPageStatus clears it when the account
        // changes, so the next load builds a fresh one.
        if (listView.getAdapter() == null) {
            adapter = new MeShopAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter = (MeShopAdapter) listView.getAdapter();
        }

        // Sorts in place by the item type's natural order, so the rows and the share entries come
        // out in the same order.
        Collections.sort(categoryList);

        adapter.refresh(categoryList);
        adapter.setListener(this);

        // Built from the same sorted list, so the share dialog matches what the list shows.
        creatShareShopCategeryList(categoryList);


    }

    /**
     * Removes one row locally after the server confirms the delete, so no reload is needed. It
     * does nothing when there is no MeShopAdapter attached.
     */
    final void delectItemForList(long categoryId) {

        if (listView == null || listView.getAdapter() == null ||!(listView.getAdapter() instanceof MeShopAdapter)) {
            return;
        }

        ((MeShopAdapter)listView.getAdapter()).delectItem(categoryId);
    }


    /**
     * 跳转到创建店铺页面，根据登陆状态选择跳转登陆页面或者创建店铺页面
     */
    private void gotoCreateMeShop(Context context) {

        // Login state here comes from the "isLogin" preference, while initView and setPageStatus
        // ask AppGlobal.
        boolean loginState = AppShare.getBooleanValue(context, "isLogin");

        if (!loginState) {
            //没有登陆跳转登陆页面
            Intent inent = new Intent(context, ActivityLogin.class);
            inent.putExtra("anim", MESHOPCREATESTORE);
            context.startActivity(inent);
            // Only the login screen gets the slide-up transition; the create-store screen opens
            // with the default.
            getActivity().overridePendingTransition(R.anim.act_in_from_bottom, R.anim.act_null);
        } else {
            // 有登陆跳转创建店铺页面
            Intent inent = new Intent(context, ActivityCreateStore.class);
            inent.putExtra("anim", MESHOPCREATESTORE);
            context.startActivity(inent);
        }
    }

    /**
     * The parameter is ignored. It does nothing until the fragment view exists, because
     * setPageStatus looks up views inside it.
     */
    private void initView(View view) {
        if (null != getView()) {

            managerID = AppGlobal.getInstance().getUserProfileID();
            storeID = AppGlobal.getInstance().getUserStoreID();
            userImageURL = AppGlobal.getInstance().getUserFaceImageUrl();

            boolean loginState = AppGlobal.getInstance().getLoginState();
            boolean haveStore = AppGlobal.getInstance().getHaveStore();

            // Only a logged-in user with a store gets the list. A logged-in user without a store
            // also lands on UnLogin, whose create button gotoCreateMeShop routes to the
            // create-store screen.
            if (loginState && haveStore) {
                setPageStatus(PageStatus.ShowList);
            } else {
                setPageStatus(PageStatus.UnLogin);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_meshop, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity, kept for dialogs, preferences, toasts and network tasks.
        mContext = getActivity();
    }

    /**
     * Returns true when this click comes within 1000 ms of the previous one. Example: taps at 0,
     * 800 and 1700 ms: the 800 tap is rejected (800 < 1000), and the 1700 tap is also rejected
     * because the rejected tap moved the reference to 800 (1700 - 800 = 900). A steady stream of
     * quick taps therefore keeps being rejected.
     */
    private boolean isDoubleClick() {
        boolean isDouble = false;

        long time = System.currentTimeMillis();

        // The absolute value keeps a clock that moved backwards within a second counted as a
        // double click.
        if (Math.abs(time - lastClickTime) < 1000L) {
            isDouble = true;
            lastClickTime = time;
        } else {
            lastClickTime = time;
        }

        return isDouble;
    }

    /**
     * False when the list or its adapter is not set up yet. Otherwise the flag comes from the
     * adapter, which is cast to MeShopAdapter.
     */
    private boolean isEditModelStatus() {
        boolean isEditModel = false ;
        if (listView != null && listView.getAdapter() != null) {
            isEditModel = ((MeShopAdapter) listView.getAdapter()).isEditModel();
        }
        return isEditModel;
    }

    /**
     * Shows the layout for the given state, looks up views lazily and wires listeners, then
     * records the state. Without a view it returns before recording, so pageStatus keeps its old
     * value.
     */
    private void setPageStatus(PageStatus status) {

        View unLoginLayout;

        View myLayout = null;

        if (getView() == null) {
            return;
        }

        // UnLogin hides the shop layout, the scroll view and the pinned copy of the list header,
        // and clears that copy's animation so it cannot play while hidden.
        if(status == PageStatus.UnLogin) {
            //未登陆状态
            unLoginLayout = getView().findViewById(R.id.meshop_unlogin_ly);
            unLoginLayout.setVisibility(View.VISIBLE);
            myLayout = getView().findViewById(R.id.meshop_shop_ly);
            myLayout.setVisibility(View.GONE);
            View stickyScrollView = getView().findViewById(R.id.meshop_scroll_ly);
            stickyScrollView.setVisibility(View.GONE);
            View headCopyLy = getView().findViewById(R.id.meshop_list_head_copy);
            headCopyLy.setVisibility(View.GONE);
            headCopyLy.setAnimation(null);
        }else {
            // The header view stored here is needed later by setUserBackgroud, which is called
            // further down in this branch.
            meshop_header_change_ry = (RelativeLayout)getView().findViewById(R.id.meshop_header_change_ry);
            StickyScrollView stickyScrollView = (StickyScrollView) getView().findViewById(R.id.meshop_scroll_ly);
            stickyScrollView.setVisibility(View.VISIBLE);
            // The scroll view is given the copied list header to pin at the top while scrolling.
            stickyScrollView.setmCurrentStickyViewCopy(getView().findViewById(R.id.meshop_list_head_copy));

            if (listView == null) {
                listView = (ListView) getView().findViewById(R.id.meshop_list);
                listView.setOnItemClickListener(this);
                listView.setFocusable(false);
            }

            if (editListButton == null) {
                editListButton = (Button) getView().findViewById(R.id.meshop_edit_bt);
            }
            if (editListButtonTop == null) {
                editListButtonTop = (Button) getView().findViewById(R.id.meshop_edit_top_bt);
            }
            editListButton.setOnClickListener(this);
            editListButtonTop.setOnClickListener(this);

            getView().findViewById(R.id.meshop_copyurl_bt).setOnClickListener(this);
            getView().findViewById(R.id.meshop_share_bt).setOnClickListener(this);
            getView().findViewById(R.id.meshop_share_top_bt).setOnClickListener(this);
            getView().findViewById(R.id.meshop_copyurl_top_bt).setOnClickListener(this);
            getView().findViewById(R.id.meshop_create_category_bt).setOnClickListener(this);
            getView().findViewById(R.id.meshop_scan_qrcode).setOnClickListener(this);
            unLoginLayout = getView().findViewById(R.id.meshop_unlogin_ly);
            unLoginLayout.setVisibility(View.GONE);
            myLayout = getView().findViewById(R.id.meshop_shop_ly);
            myLayout.setVisibility(View.VISIBLE);


            if (userImg == null){
                userImg = (ImageView) getView().findViewById(R.id.meshop_user_img);
                PictureHelper.setImageViewCircleBorder(userImg);
            }

            if (userName == null){
                userName = (TextView) getView().findViewById(R.id.meshop_user_tx);
            }
            UserInfoDao userInfoDao = UserInfoDao.getInstance();
            // The displayed name is the store name from the local user record. If there is no
            // record, the text view keeps whatever it already had.
            if(AppGlobal.getInstance().getLoginState()){
                BeanDBUserInfo userInfo = userInfoDao.getUserInfo(AppGlobal.getInstance().getUserProfileID());
                if (userInfo != null) {
                    String userNickName = userInfo.getUserStoreName();
                    userName.setText(userNickName);
                }
                userImageURL = AppGlobal.getInstance().getUserFaceImageUrl();
            }

            if (userEdit == null){
                userEdit = (ImageButton) getView().findViewById(R.id.meshop_user_edit_bt);
                userEdit.setOnClickListener(this);
            }

            // Sex "1" gets the boy header and placeholder. Any other value, including none, gets
            // the girl version.
            if("1".equals(userInfoDao.getUserSex())){
                setUserBackgroud(false);
            }else{
                setUserBackgroud(true);
            }
        }

        // The second switch handles the part that depends on the state: the welcome layout's
        // visibility and, for UnLogin, the create button.
        switch (status) {
            case UnLogin:
                getView().findViewById(R.id.meshop_welcom_ly).setVisibility(View.GONE);

                getView().findViewById(R.id.meshop_creat_bt).setOnClickListener(this);
                break;
            case UnCreateShop:
                getView().findViewById(R.id.meshop_welcom_ly).setVisibility(View.VISIBLE);
                break;
            case ShowList:
                getView().findViewById(R.id.meshop_welcom_ly).setVisibility(View.GONE);
                // Entering ShowList always drops edit mode, which also refreshes the edit button
                // icons.
                updateEditListButtonStatus(true);
                String loginID = AppGlobal.getInstance().getUserProfileID();
                // A reload happens only when an earlier ID exists and differs. Example:
                // lastLoginID empty and login "A" gives no reload and stores "A". A later login
                // "B" differs from "A", so the adapter is dropped and the list fetched again.
                boolean refreshList = (!TextUtils.isEmpty(lastLoginID) && !lastLoginID.equals(loginID));
                lastLoginID = loginID;
                if (refreshList) {
                    listView.setAdapter(null);
                    connectSelectAllCategoryList();
                }
                break;
            default:
                break;
        }

        // Set only after the layout changes, so the callbacks that check pageStatus see the new
        // state.
        pageStatus = status;

    }

    /**
     * girlFlag picks the placeholder and failure image for the avatar load and the header
     * background. It relies on meshop_header_change_ry having been looked up first in
     * setPageStatus.
     */
    private void setUserBackgroud(boolean girlFlag){
        if (girlFlag){
            GImage.displayImage(userImageURL, userImg, AppGlobal.getOptions(R.drawable.shop_girl_headicon));

            meshop_header_change_ry.setBackgroundResource(R.drawable.shop_girl_bg);
        }else{
            GImage.displayImage(userImageURL, userImg, AppGlobal.getOptions(R.drawable.shop_boy_headicon));

            meshop_header_change_ry.setBackgroundResource(R.drawable.shop_boy_bg);
        }
    }

    /**
     * Builds the share link from the "storesharelink" preference template by replacing its
     * placeholders with the store and manager IDs, client ID "4", the district code preference and
     * the comma-separated category IDs. replaceAll reads the placeholder as a regex and the value
     * as a replacement string, in which "$" and "\" have special meaning.
     */
    final void shareShop(String selectShopCase){
        String sharelink = AppShare.getStringValue(this.getActivity(),"storesharelink");
        String storeManagerId = UserInfoDao.getInstance().getUserCreateManagerId();
        String storeId = UserInfoDao.getInstance().getUserStoreId();
        String shareClientId = "4";
        String shareManagerId = UserInfoDao.getInstance().getUserCreateManagerId();
        String districtCode = AppShare.getStringValue(getActivity(),"city_name_code");


        // Each replacement works on the result of the previous one, so the placeholders are filled
        // in this order.
        sharelink = sharelink.replaceAll("@StoreManagerId",storeManagerId);
        sharelink = sharelink.replaceAll("@StoreId",storeId);
        sharelink = sharelink.replaceAll("@SharedClientId",shareClientId);
        sharelink = sharelink.replaceAll("@ShareManagerId",shareManagerId);
        sharelink = sharelink.replaceAll("@districtCode",districtCode);
        sharelink = sharelink.replaceAll("@catIds",selectShopCase);

        String shareurl = AppURI.BASE_URL + "/App/MeShopIndex/" + AppGlobal.getInstance().getUserStoreID();

        // 在分享之前获取当前用户的最新头像
        Bitmap mBitmap = null;
        String shareCommendIcon = AppGlobal.getInstance().getUserFaceImageUrl();
        // The literal text "null" also counts as no avatar. In that case a bundled image is chosen
        // by sex: "1" gets the boy image, and anything else (or no local user record) the girl
        // image. When logged out, mBitmap stays null.
        if (TextUtils.isEmpty(shareCommendIcon) || "null".equals(shareCommendIcon)) {
            UserInfoDao userInfoDao = UserInfoDao.getInstance();
            if (AppGlobal.getInstance().getLoginState()) {
                BeanDBUserInfo userInfo = userInfoDao.getUserInfo(AppGlobal.getInstance().getUserProfileID());
                if (userInfo != null && "1".equals(userInfo.getUserSex())) {
                    mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_boy);
                } else if (userInfo != null && "2".equals(userInfo.getUserSex())) {
                    mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_girl);
                } else {
                    mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_girl);
                }
            }
        }else {
            // With an avatar URL, the share image is rendered from whatever userImg currently
            // shows, which may still be the placeholder.
            mBitmap = drawableToBitmap(userImg.getDrawable());
        }
        // The share record goes into the AppGlobal singleton as type "3", with both the item ID
        // and the store ID set to the user's store.
        ShareInfo mShareInfo = new ShareInfo();
        mShareInfo.setSharedManagerId(UserInfoDao.getInstance().getUserCreateManagerId());
        mShareInfo.setSharedType("3");
        mShareInfo.setItemId(AppGlobal.getInstance().getUserStoreID());
        mShareInfo.setStoreId(AppGlobal.getInstance().getUserStoreID());
        mShareInfo.setSharedClientId("4");
        AppGlobal.getInstance().mShareInfo = mShareInfo;
        // The user record's description is used when it is non-empty. Otherwise the
        // "storedescription" preference is used.
        String storedescription = "";
        BeanDBUserInfo userInfo = UserInfoDao.getInstance().getUserInfo(AppGlobal.getInstance().getUserProfileID());
        if (userInfo != null) {
            storedescription = userInfo.getUserDescription();
        }
        String defaultDescription = AppShare.getStringValue(this.getActivity(),"storedescription");
        storedescription = TextUtils.isEmpty(storedescription) ? defaultDescription : storedescription;

        String title = AppShare.getStringValue(this.getActivity(),"storetitle");
        Dialog dialog = DialogShare.getDialogText(mContext,true,storedescription,""+title,""+sharelink,
                mBitmap,DialogShare.ShareStore);
        dialog.show();
    }

    /**
     * Uses shareShopList as it stood after the last successful load or delete.
     */
    private void shareflow(){
        showsharedialog(shareShopList);
    }


    /**
     * CreateCategoryDialog is a shared instance, so the IDs and callback are set on every call
     * before showing, and each call replaces the previous callback.
     */
    private void showCreateCategoryItem() {

        CreateCategoryDialog.getInstance().setManagerID(managerID);
        CreateCategoryDialog.getInstance().setStoreID(storeID);
        CreateCategoryDialog.getInstance().setCallback(new CreateCategoryDialog.SuccessCallBack() {
            @Override
            public void handler(CreateCategoryResponse response, String errMsg) {

                // The callback does not check errMsg. It appends the new category ID to the
                // preference list so the new category starts selected in the next share dialog.
                // Example: "12,15" plus 20 becomes "12,15,20", and an empty value becomes "20".
                showToast("橱窗创建成功");
                //橱窗创建成功，刷新数据
                String beforecatids = AppShare.getStringValue(mContext,"select_shareshopcase");
                if("".equals(beforecatids)){
                    beforecatids = beforecatids + response.ResultData;
                }else{
                    beforecatids = beforecatids + ","+ response.ResultData;
                }
                AppShare.setStringValue(mContext,"select_shareshopcase",beforecatids);

                // The list is reloaded only while it is showing.
                if (pageStatus == PageStatus.ShowList) {
                    connectSelectAllCategoryList();
                }
            }
        });

        CreateCategoryDialog.getInstance().showCreateCategoryItem(getActivity());

    }

    //删除橱窗提示
    private void showDelectItemDialog(final long categoryId) {

        // Both buttons share this listener, and which tells them apart.
        DialogInterface.OnClickListener dialogButtonClickLister = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    // Only the positive button triggers the delete, and the dialog is cancelled
                    // for either button.
                    case DialogInterface.BUTTON_POSITIVE:
                        connectDelectCategory(categoryId);
                        break;

                }
                dialog.cancel();
            }
        };

        // The message is a centred grey 20sp text with top and bottom margins, shown inside the
        // custom dialog.
        CustomDialog.Builder customDialog = new CustomDialog.Builder(mContext);

        TextView conTextView = new TextView(mContext);
        conTextView.setText("确定要删除这个橱窗吗？");
        conTextView.setTextColor(0xFF333333);
        conTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        conTextView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        int margin = f.dpToPxInt(mContext, 50);
        layoutParams.setMargins(0, margin, 0, margin);
        conTextView.setLayoutParams(layoutParams);
        customDialog.setContentView(conTextView);
        customDialog.setNegativeButton("取消", dialogButtonClickLister);
        customDialog.setPositiveButton("确定", dialogButtonClickLister);
        Dialog binddialog = customDialog.create();
        binddialog.show();

    }


    // 弹出分享店铺时选择橱窗的对话框
    private void showsharedialog(ArrayList<BeanShareShopDialogChoose> alist) {
       // Bottom-styled dialog whose list adapter is filled from alist.
       final Dialog shareDialog = new Dialog(this.getActivity(), R.style.bottomDialog);
        shareDialog.setContentView(R.layout.shareshopdialoglayout);
        BoundedLinearLayout boundedLinearLayout  = (BoundedLinearLayout) shareDialog.findViewById(R.id.sharedialog_BoundedLlayout);
        ListView shareListView = (ListView) shareDialog.findViewById(R.id.shareShowCaseListView);
        final AdapterShareShopChoose adapter = new AdapterShareShopChoose(this.getActivity());
        adapter.appendToList(alist);
        shareListView.setAdapter(adapter);

        final TextView selectAllText = (TextView) shareDialog.findViewById(R.id.sharedialog_selectall);
        // The adapter restores its initial selection first, and the label is set from that result
        // before the first-use override below.
        adapter.initSetShareShopCase();
        if(adapter.isSelectedAll()){
            selectAllText.setText(getActivity().getString(R.string.select_no));
        } else {
            selectAllText.setText(getActivity().getString(R.string.select_all));
        }
        // Until select_shareshopcaseisdo is set, every category with products starts selected. Otherwise
        // initSetShareShopCase's selection stands. The label offers "select none" when everything
        // is selected and "select all" otherwise.
        if(!AppShare.getBooleanValue(mContext,"select_shareshopcaseisdo")){
            adapter.setAllDataToSelectMap();
            if((adapter.isSelectedAll() || adapter.selectAllOrCancel()) && adapter.getValidData() > 0){
                selectAllText.setText(getActivity().getString(R.string.select_no));
            } else {
                selectAllText.setText(getActivity().getString(R.string.select_all));
            }
        }
        // selectAllOrCancel flips the whole selection. Its return value picks the label, where
        // true means everything is now selected.
        selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.selectAllOrCancel()) {
                   selectAllText.setText(getActivity().getString(R.string.select_no));
                } else {
                    selectAllText.setText(getActivity().getString(R.string.select_all));
                }
            }
        });

        // Row taps report the all-selected state back so the label stays in step.
        adapter.setSelectedChangedLListener(new AdapterShareShopChoose.SelectedChangedLListener() {
            @Override
            public void isSelectedAll(boolean isselectall) {
                if(isselectall){
                    selectAllText.setText(getActivity().getString(R.string.select_no));
                } else {
                    selectAllText.setText(getActivity().getString(R.string.select_all));
                }
            }
        });

        Button negativeButton = (Button) shareDialog.findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shareDialog != null && shareDialog.isShowing()){
                    shareDialog.dismiss();
                }
            }
        });
        // Confirming collects the selected category IDs as one comma-separated string, builds the
        // share dialog and then dismisses this one.
        Button positiveButton = (Button) shareDialog.findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shareDialog != null && shareDialog.isShowing()){
                    String selectShopCase = adapter.getSelectShopCase();
                        shareShop(selectShopCase);
                        shareDialog.dismiss();
                }
            }
        });

        // Caps the dialog at 5/7 of the display height and 85% of its width. Example: a 1920 x
        // 1080 display gives 1920*5/7 = 1371 and 918. Multiplying before dividing matters in
        // integer math, because 5/7 alone would be 0.
        Window dialogWindow = shareDialog.getWindow();
        WindowManager windowManager = dialogWindow.getWindowManager();
        Display display = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
       boundedLinearLayout.setBoundedMaxHeigh(display.getHeight() * 5/ 7);
        boundedLinearLayout.setBoundedMaxWidth((int) (display.getWidth() * 0.85));

        shareDialog.show();
    }

    /**
     * 将","分割的字符串转化为HashSet
     */
    private HashSet<String> stringConvertToArray(String stringSet){
        return new HashSet<String>(Arrays.asList(stringSet.split(",")));
    }

    /**
     * With resetEdit true, the adapter leaves edit mode through resetEditMode; with false, edit
     * mode is toggled. Both buttons then get the matching top icon, while only the bottom button's
     * text changes.
     */
    private void updateEditListButtonStatus(boolean resetEdit) {

        if (listView == null || listView.getAdapter() == null) {
            return;
        }

        int drawableID;
        MeShopAdapter adapter = (MeShopAdapter) listView.getAdapter();
        // Returns early without an adapter, so calls before the first list load do nothing.
        if(resetEdit) {
            adapter.resetEditMode();
        } else {
            adapter.setEditModel(!adapter.isEditModel());
        }

        if(editListButton != null && editListButtonTop != null){
            if (adapter.isEditModel()) {
                drawableID = R.drawable.wanchengbianji_selector;
            } else {
                drawableID = R.drawable.bianjifenlei1_selector;
            }
            Drawable drawable;
            // Above API 17 the relative call sets the intrinsic bounds. The older path has to set
            // them by hand, because setCompoundDrawables draws nothing for a drawable without
            // bounds.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                editListButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableID, 0, 0);
                editListButtonTop.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableID, 0, 0);
            } else {
                drawable = getResources().getDrawable(drawableID);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                editListButton.setCompoundDrawables(null, drawable, null, null);
                editListButtonTop.setCompoundDrawables(null, drawable, null, null);
            }
            editListButton.setText(
                    getString(adapter.isEditModel() ? R.string.meshop_edit_finish_str : R.string.meshop_edit_str));
        }
    }

    /**
     * Leaves edit mode at once and posts a list reload 500 ms later on the main thread. The
     * ShowList check runs when the message is handled, not when it is posted.
     */
    @Override
    public void clickFragmentItme() {
        super.clickFragmentItme();

        a.i(TAG, ">>>>>>>>>>>>>clickFragmentItme  getview=" + getView());

        // 延迟刷新橱窗列表
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (pageStatus == PageStatus.ShowList) {
                    connectSelectAllCategoryList();
                }
            };
        }.sendEmptyMessageDelayed(0, 500);

        updateEditListButtonStatus(true);
    }

    /**
     * After a confirmed delete it removes the category from shareShopList, the
     * "select_shareshopcase" preference and the list, then calls reFreshBaoliao on the host, which
     * must be a MainActivity for the cast. A CATEGORY_TOOFEW status only shows a toast.
     */
    public void connectDelectCategory(final long categoryId) {
        DelectCategoryTask task = new DelectCategoryTask(getActivity()) {
            @Override
            public void onPost(boolean result, DelectCategoryResponse response, String error) {
                super.onPost(result, response, error);
                if (result && response.isStatusSuccess(FragmentMeShop.this.mContext)) {

                    showToast("删除橱窗成功");
                    //更新本地分享店铺橱窗列表信息
                    if(categoryId > 0){
                        BeanShareShopDialogChoose temp = null;
                        for(BeanShareShopDialogChoose shopDialogChoose : shareShopList){
                            if(shopDialogChoose.getCategoryId().equals(""+categoryId)){
                                temp = shopDialogChoose;
                                break;
                            }
                        }
                        if(temp != null){
                            shareShopList.remove(temp);
                        }
                    }

                    //更新选中的分享的列表的catid
                    String shopCase = String.valueOf(categoryId);
                    // The stored list is split, has the first matching ID removed and is joined
                    // again. Example: deleting 15 from "12,15,20" stores "12,20". The preference
                    // is written only if the ID was present.
                    String beforecatids = AppShare.getStringValue(FragmentMeShop.this.mContext,"select_shareshopcase");
                    List<String> catids = new ArrayList<String>(Arrays.asList(beforecatids.split(",")));
                    if(catids.remove(shopCase)){
                        beforecatids = TextUtils.join(",", catids);
                        AppShare.setStringValue(FragmentMeShop.this.mContext,"select_shareshopcase",beforecatids);
                    }

                    // The row is removed only after the shared list and the preference are
                    // updated.
                    delectItemForList(categoryId);
                    ((MainActivity)getActivity()).reFreshBaoliao();

                } else if (result && "CATEGORY_TOOFEW".equals(response.StatusCode)){
                    showToast("橱窗数量过少");
                }
            }
        };

        // Uses the IDs read during the last initView.
        task.setManagerId(managerID);
        task.setStoreId(storeID);
        task.setCategoryId(categoryId);
        task.connect_post(mContext);

    }

    /**
     * 请求店铺橱窗列表
     */
    public void connectSelectAllCategoryList() {

        // Only a successful response with a success status rebuilds the list. Failures leave the
        // current rows as they are.
        SelectAllCategoryListTask task = new SelectAllCategoryListTask(getActivity()) {
            @Override
            public void onPost(boolean result, SelectAllCategoryListResponse response, String error) {
                super.onPost(result, response, error);
                if (result && response.isStatusSuccess(FragmentMeShop.this.mContext)) {
                    //创建列表
                    createListAdapter(response);

                }
            }
        };

        // Requests the categories for the storeID read during the last initView.
        task.setStoreId(storeID);
        task.connect_get(mContext);

    }


    /**
     * Renders the drawable at its intrinsic size, in RGB_565 when it reports itself opaque and
     * ARGB_8888 otherwise. A drawable without an intrinsic size reports -1, and createBitmap
     * rejects sizes of 0 or less with IllegalArgumentException.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        // 取drawable的长宽
        int width = drawable.getIntrinsicWidth();
        // Height and width come from the drawable itself, not from the view showing it.
        int height = drawable.getIntrinsicHeight();
        // 取drawable的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        // 建立对应的bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        // 建立对应的bitmap的画布
        Canvas canvas = new Canvas(bitmap);
        // Bounds must cover the bitmap before drawing, because draw paints only into the
        // drawable's bounds.
        drawable.setBounds(0, 0, width, height);
        // 把drawable内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The given resource is shown for both an empty URI and a failed load, with memory and disk
     * caching, EXIF orientation handling and RGB_565 bitmaps.
     */
    public DisplayImagePackOptions getOptions(int resourceID) {
        return (DisplayImagePackOptions) new DisplayImagePackOptions().showImageForEmptyUri(resourceID).showImageOnFail(resourceID).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * Request code 241 is used for both the category edit screen and the category web view. Any
     * result code triggers a reload while the list is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //从修改分类名或橱窗详情页返回后刷新
        if (241 == requestCode) {
            if (pageStatus == PageStatus.ShowList) {
                connectSelectAllCategoryList();
            }
        }
    }

    /**
     * Debounced, then dispatched by view ID; the top and bottom copies of each header button do
     * the same thing.
     */
    @Override
    public void onClick(View v) {
        if (isDoubleClick()) {
            return;
        }

        int id = v.getId();

        if (id == R.id.meshop_creat_bt) {
            gotoCreateMeShop(getActivity());
        } else if (id == R.id.meshop_create_category_bt) {
            showCreateCategoryItem();
        } else if (id == R.id.meshop_scan_qrcode) {
            // In edit mode, a tap here only ends edit mode.
            if (isEditModelStatus()) {
                updateEditListButtonStatus(true);
            } else {
                String shareurl = AppURI.BASE_URL + "/App/MeShopIndex/" + AppGlobal.getInstance().getUserStoreID();
                BeanDBUserInfo userInfo;
                // The gender defaults to 1. A missing record makes getUserSex throw
                // NullPointerException, and a non-numeric value makes valueOf throw
                // NumberFormatException; both are caught and logged, so the default stays.
                int userGendar = 1;
                UserInfoDao userInfoDao = UserInfoDao.getInstance();
                userInfo = userInfoDao.getUserInfo(AppGlobal.getInstance().getUserProfileID());
                try {
                    userGendar = Integer.valueOf(userInfo.getUserSex());
                } catch (Exception e) {
                    a.e(TAG, "获取用户性别 e = " + e);
                }
                Intent intent = new Intent(getActivity(), ActivityStoreQRCode.class);
                intent.putExtra("SHOPURL", shareurl);
                intent.putExtra("SHOPNAME", userInfo == null ? "" : userInfo.getUserStoreName());
                intent.putExtra("SHOPKEEPERNAME", userInfo == null ? "" : userInfo.getUserNickName());
                intent.putExtra("SHOPICON", AppGlobal.getInstance().getUserFaceImageUrl());
                intent.putExtra("SHOPKEEPERSEX", userGendar);
                startActivity(intent);
            }

        } else if (id == R.id.meshop_user_edit_bt) {
            if (isEditModelStatus()) {
                updateEditListButtonStatus(true);
            } else {
                Intent intent = new Intent(getActivity(), ActivityEditStore.class);
                startActivity(intent);
            }

        } else if (id == R.id.meshop_edit_bt || id == R.id.meshop_edit_top_bt) {
            // Both edit buttons toggle edit mode instead of resetting it.
            updateEditListButtonStatus(false);
        } else if (id == R.id.meshop_copyurl_bt || id == R.id.meshop_copyurl_top_bt) {
            if (isEditModelStatus()) {
                updateEditListButtonStatus(true);
            } else {
                // Unlike the QR link, the copied link carries the district code from the
                // "city_name_code" preference as a query parameter.
                String shareurl = AppURI.BASE_URL + "/App/MeShopIndex/" + AppGlobal.getInstance().getUserStoreID()
                        + "?districtCode=" + AppShare.getStringValue(getActivity(), "city_name_code");
                copyToClipboar(mContext, shareurl);
                CustomToast.showCustomToast(getActivity(), "链接已复制", false, null, 0);

            }
        } else if (id == R.id.meshop_share_bt || id == R.id.meshop_share_top_bt) {
            if (isEditModelStatus()) {
                updateEditListButtonStatus(true);
            } else {
                // Without a network connection the share dialog never opens; only a toast is
                // shown.
                boolean hasNetwork = h.isNetworkConnected(mContext);
                if (!hasNetwork) {
                    CustomToast.showCustomToast(mContext, mContext.getString(R.string.net_error), false, null, 0);
                    return;
                }

                shareflow();

            }
        }
    }

    /**
     * Taps on a row's buttons, which the adapter reports while in edit mode. They share the click
     * debounce. Delete asks for confirmation first. Edit opens the rename screen with request code
     * 241, so returning from it reloads the list.
     */
    @Override
    public void onClickForEditModel(View view, long categoryId, String categoryName,String topicids, long sort) {

        if (isDoubleClick()) {
            return;
        }

        a.i(TAG, "devuser >> onclick" + view.getId() + ">>>" + categoryId);

        int id = view.getId();

        // Unrecognised view IDs are ignored.
        if (id == R.id.meshop_item_del_bt) {
            showDelectItemDialog(categoryId);
        } else if (id == R.id.meshop_item_edit_bt) {
            Intent intent = new Intent(getActivity(), ActivityEditWindow.class);
            intent.putExtra("ManagerId", managerID);
            intent.putExtra("StoreId", storeID);
            intent.putExtra("CategoryId", categoryId);
            intent.putExtra("CategoryName", categoryName);
            intent.putExtra("Sort", sort);
            startActivityForResult(intent, 241);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (isDoubleClick()) {
            return;
        }
        // The row ID from the adapter is appended to the topic page URL. Request code 241 reloads
        // the list on return.
        Intent intent = new Intent(getActivity(), ActivityShowCaseWebView.class);
        intent.putExtra(ActivityWebview.URL_PARAMS, AppURI.SERVER_H5_SHELVE_TOPIC + id);
        startActivityForResult(intent,241);

    }

    /**
     * A back press in edit mode is consumed to leave edit mode. Otherwise it returns false so the
     * host handles it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean processed = false;

        if (keyCode == KeyEvent.KEYCODE_BACK && isEditModelStatus()) {

            updateEditListButtonStatus(true);

            processed = true;
        }

        return processed;
    }

    /**
     * Leaves edit mode on pause, so the page comes back in normal mode.
     */
    @Override
    public void onPause() {
        super.onPause();
        updateEditListButtonStatus(true);


    }

    /**
     * The state is re-evaluated on every resume, so logging in, switching accounts or creating a
     * store elsewhere shows up here.
     */
    @Override
    public void onResume() {
        super.onResume();
        initView(null);
    }

    /**
     * Uses the current activity for each toast.
     */
    public void showToast(String message) {
        CustomToast.showCustomToast(getActivity(), message, false, null, 0);
    }

}
