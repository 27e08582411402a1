/*
 * Binds a list of featured products, each row with title, price, commission, image, an
 * add-to-store button and a share button. The row listeners record the tapped product on this
 * adapter (currentClickChoicenessProduct and currentClickItem, or shareProduct) and then call
 * goMeShop or goShare. Those start the login screen if not logged in, the store-creation screen if
 * there is no store, or else the add page or the share flow, each on mActivity with one of the
 * request codes below. goDirectMesshop and goDirectShare act on the recorded product without
 * checking login or store state, and modifyData marks products as already in the store.
 */
package com.cyroza.share.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.a.b;
import com.cyroza.Common.image.GImage;
import com.cyroza.share.app.AppGlobal;
import com.cyroza.share.base.bean.ShareInfo;
import com.cyroza.share.base.dao.UserInfoDao;
import com.cyroza.share.base.utils.ImageUrlUtils;
import com.cyroza.share.base.view.CustomToast;
import com.cyroza.share.bean.BeanChoicenessProduct;
import com.cyroza.share.ui.activity.ActivityCreateStore;
import com.cyroza.share.ui.activity.ActivityLogin;
import com.cyroza.share.ui.activity.AddMeshopActivity;

/**
 * 精选 Adapter
 */
public class AdapterChoiceness extends b<BeanChoicenessProduct> {

	private static final String TAG = "AdapterChoiceness";
	Context mContext;
	/**
	 * 当前点击的精选商品
	 */
	BeanChoicenessProduct currentClickChoicenessProduct;
	/**
	 * Position of the row whose add button was tapped last; goDirectMesshop sends it as
	 * product_index.
	 */
	public int currentClickItem; // 当前点击的Item
	/**
	 * Set by the share listener before goShare runs; goDirectShare and the download task read it.
	 */
	BeanChoicenessProduct shareProduct; // 点击分享的当前商品
	Activity mActivity;
	private LayoutInflater inflater;

	/**
	 * Request codes for startActivityForResult on mActivity, one per flow: ADDSHOWCASE for the add
	 * page, the CREATESTORE codes for store creation and the LOGIN codes for login, split by
	 * whether an add or a share started it.
	 */
	public static final int ADDSHOWCASE = 10001;
	public static final int ADDSHOWCASECREATESTORE = 10002;
	public static final int ADDSHOWCASELOGIN = 10003;
	public static final int SHARELOGIN = 10004;
	public static final int SHARECREATESTORE = 10005;
	/**
	 * Overwritten by every getExView call, so it holds the row bound last; the listeners look up
	 * products by position instead.
	 */
	private BeanChoicenessProduct beanChoicenessProduct;

	public AdapterChoiceness(Activity activity, Context ctx) {
		mContext = ctx;
		mActivity = activity;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * 跳转到加入Me店
	 *
	 * @param context
	 *            Context
	 * @param bcp
	 *            点击的精选商品
	 * @param position
	 *            商品位置
	 */
	final void goMeShop(Context context, BeanChoicenessProduct bcp, int position) {
		// Three outcomes: not logged in starts login with ADDSHOWCASELOGIN and a slide-up
		// animation; logged in with a store starts the add page with the product's topic, sku and
		// product ids plus the store id; logged in without a store starts store creation with
		// ADDSHOWCASECREATESTORE.
		Boolean isLogin = AppGlobal.getInstance().getLoginState(); // 登录状态
		Boolean havsCreateStore = AppGlobal.getInstance().getHaveStore();// 开店状态
		if (!isLogin) {
			Intent intent = new Intent(mContext, ActivityLogin.class);
			intent.putExtra("anim", "addmeshop");
			mActivity.startActivityForResult(intent, ADDSHOWCASELOGIN);
			mActivity.overridePendingTransition(R.anim.act_in_from_bottom, R.anim.act_null);
		} else if (havsCreateStore) {
			Intent intent = new Intent(mContext, AddMeshopActivity.class);
			intent.putExtra("anim", "addmeshop");
			intent.putExtra("product_index", position);
			intent.putExtra("StoreId", AppGlobal.getInstance().getUserStoreID());
			intent.putExtra("TopicId", bcp.getTopicId());         //当前专题商品id
			intent.putExtra("ProductTitle", bcp.getProductTitle());
			intent.putExtra("ProductImgUrl", bcp.getProductImgUrl());
			intent.putExtra("SkuId", bcp.getSkuId());             //当前商品skuId
			intent.putExtra("ProductId", bcp.getProductId());     //当前商品id
			mActivity.startActivityForResult(intent, ADDSHOWCASE);
		} else {
			Intent intent = new Intent(mContext, ActivityCreateStore.class);
			intent.putExtra("anim", "addmeshop");
			mActivity.startActivityForResult(intent, ADDSHOWCASECREATESTORE);
		}
	}

	// 判断是否是该账号下的添加精选商品，是则将状态修改为已经加入
	private void refreshProductListState(String gomeProductId, String gomeSkuId) {
		// Either id null means no row can be matched, so nothing changes.
		if (gomeProductId == null || gomeSkuId == null) {
			return;
		}
		boolean isUpdata = false;
		// Marks every row whose product id and sku id both match, so a product shown in several
		// rows is updated in all of them; the list is redrawn only if at least one matched.
		for (BeanChoicenessProduct product : getList()) {
			String removeProductId = product.getProductId();
			String removeSkuId = product.getSkuId();
			if (gomeProductId.equals(removeProductId) && gomeSkuId.equals(removeSkuId)) {
				isUpdata = true;
				product.setIsInStore(true);
			}
		}
		if (isUpdata) {
			notifyDataSetChanged();
		}
	}

	/**
	 * 当前点击的精选商品
	 *
	 * @return
	 */
	public BeanChoicenessProduct getClickProuct() {
		return this.currentClickChoicenessProduct;
	}

	/**
	 * getView()方法
	 */
	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {
		AdapterChoicenessViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_choiceness, parent, false);
			holder = new AdapterChoicenessViewHolder();
			holder.imageview_product = (ImageView) convertView.findViewById(R.id.imageview_product);
			holder.texview_producttitle = (TextView) convertView.findViewById(R.id.texview_producttitle);
			holder.texview_productprice = (TextView) convertView.findViewById(R.id.texview_productprice);
			holder.textview_productcommission = (TextView) convertView.findViewById(R.id.textview_productcommission);
			holder.button_addMeShop = (Button) convertView.findViewById(R.id.button_addMeShop);
			holder.button_productshare = (Button) convertView.findViewById(R.id.button_productshare);
			convertView.setTag(holder);
		} else {
			holder = (AdapterChoicenessViewHolder) convertView.getTag();
		}
		beanChoicenessProduct =  getList().get(position);
		holder.texview_producttitle.setText(beanChoicenessProduct.getProductTitle());// 标题
		holder.texview_productprice.setText(beanChoicenessProduct.getProductPriceFormat());// 价格
		holder.textview_productcommission.setText(beanChoicenessProduct.getProductCommissionFormat());// 佣金
		// A new listener is made on each bind so a recycled row acts on the position it now shows,
		// not the one it was created for.
		holder.button_productshare.setOnClickListener(new AdapterChoicenessClickShare(this, position));// 分享点击事件
		// The button is disabled only when the product is in the store and the user is logged in;
		// when logged out, in-store products still show the add label and listener.
		if (beanChoicenessProduct.getIsInStore() && AppGlobal.getInstance().getLoginState()) {
			holder.button_addMeShop.setBackgroundResource(R.drawable.lan_jinyongtai);
			holder.button_addMeShop.setText("已加至Me店");
			holder.button_addMeShop.setOnClickListener(null);
		} else {
			holder.button_addMeShop.setBackgroundResource(R.drawable.button_lan_round_bg);
			holder.button_addMeShop.setText("添加至Me店");
			holder.button_addMeShop.setOnClickListener(new AdapterChoicenessClickAddMeShop(this, position));// 添加至Me店点击事件
		}
		String productImgUrl = beanChoicenessProduct.getProductImgUrl();
		GImage.displayImage(productImgUrl, holder.imageview_product, AppGlobal.getInstance().getOptions(R.drawable.product_default_big));
		return convertView;
	}

	/**
	 * 从bean获取商品信息 跳转到加入Me店界面
	 */
	public void goDirectMesshop() {
		// With no recorded product a toast asks the user to choose again; otherwise the same
		// extras as goMeShop's store branch are sent with ADDSHOWCASE.
		if (currentClickChoicenessProduct == null) {
			CustomToast.showCustomToast(mContext, "您选中的商品已经失效了，请您重新选择商品", false, null, 0);
		} else {
			Intent intent = new Intent(mContext, AddMeshopActivity.class);
			intent.putExtra("anim", "addmeshop");
			intent.putExtra("product_index", currentClickItem);
			intent.putExtra("StoreId", AppGlobal.getInstance().getUserStoreID());
			intent.putExtra("TopicId", currentClickChoicenessProduct.getTopicId());                 // 当前专题商品id
			intent.putExtra("ProductTitle", currentClickChoicenessProduct.getProductTitle());       // 当前商品描述
			intent.putExtra("ProductImgUrl", currentClickChoicenessProduct.getProductImgUrl());     // 当前商品图片路径
			intent.putExtra("SkuId", currentClickChoicenessProduct.getSkuId());                     // 当前商品skuId
			intent.putExtra("ProductId", currentClickChoicenessProduct.getProductId());             // 当前商品id
			mActivity.startActivityForResult(intent, ADDSHOWCASE);
		}
	}

	/**
	 * 直接进行分享操作
	 */
	public void goDirectShare() {
		if (shareProduct == null) {
			CustomToast.showCustomToast(mContext, "分享的商品无效，请重新选取", false, null, 0);
		} else {
			// The manager id comes from UserInfoDao and, when empty, from the user info looked up
			// by the current profile id.
			String userStoreId = UserInfoDao.getInstance().getUserStoreId();
			String shareLink = shareProduct.getShareLink();
			String userCreatedId = UserInfoDao.getInstance().getUserCreateManagerId();
			if (TextUtils.isEmpty(userCreatedId)) {
				userCreatedId = UserInfoDao.getInstance().getUserInfo(AppGlobal.getInstance().getUserProfileID())
						.getUserCreatedManagerId();
			}

			ShareInfo shareInfo = new ShareInfo();
			// 当前登录人对应的StoreManagerId
			shareInfo.setSharedManagerId(userCreatedId);
			shareInfo.setSharedType("1");
			// 当前的ItemId(模块id)
			shareInfo.setItemId(shareProduct.getTopicId());
			shareInfo.setStoreId(userStoreId);
			// 此处的4就是app端分享
			shareInfo.setSharedClientId("4");
			AppGlobal.getInstance().mShareInfo = shareInfo;
			// Fills the two placeholders only to build shareStr; the download task reads the link
			// from the product again and fills its own placeholders.
			shareLink = shareLink.replaceAll("@StoreManagerId", userCreatedId).replaceAll("@StoreId", userStoreId);
			String shareStr = shareProduct.getDescription() + shareProduct.getTitle() + shareLink;
			String shareImgUrl = shareProduct.getShareImgUrl();
			String handlerURL = ImageUrlUtils.handlerImageURL(shareImgUrl, "400");
			AdapterChoicenessDownloadBimtapTask getBimtapTask = new AdapterChoicenessDownloadBimtapTask(this, mContext, shareStr);
			// 执行商品图片下载任务
			getBimtapTask.execute(handlerURL);

		}
	}

	/**
	 * 进行分享操作
	 */
	public void goShare() {
		// Same login and store routing as goMeShop, but shareProduct is checked first and, with a
		// store, sharing starts at once through goDirectShare; the codes are SHARELOGIN and
		// SHARECREATESTORE.
		Boolean isLogin = AppGlobal.getInstance().getLoginState(); // 登录状态
		Boolean havsCreateStore = AppGlobal.getInstance().getHaveStore();// 开店状态
		if (shareProduct == null) {
			CustomToast.showCustomToast(mContext, "分享的商品无效，请重新选取", false, null, 0);
		} else {
			if (!isLogin) {
				Intent intent = new Intent(mContext, ActivityLogin.class);
				intent.putExtra("anim", "addmeshop");
				mActivity.startActivityForResult(intent, SHARELOGIN);
				mActivity.overridePendingTransition(R.anim.act_in_from_bottom, R.anim.act_null);
			} else if (havsCreateStore) {
				goDirectShare();
			} else {
				Intent intent = new Intent(mContext, ActivityCreateStore.class);
				intent.putExtra("anim", "addmeshop");
				mActivity.startActivityForResult(intent, SHARECREATESTORE);
			}
		}
	}

	/**
	 * 修改数据
	 */
	public void modifyData(int position) {
		// On a null or empty list this step is skipped; otherwise the row at position is marked as
		// in the store.
		if (mList != null && mList.size() > 0) {
			mList.get(position).setIsInStore(true);
		}
		// Also marks every row with the same product and sku ids as the last tapped product; e.g.
		// if rows 2 and 5 both show product P1 with sku S1 and row 2 was added, both show the
		// disabled button after the redraw.
		if (this.currentClickChoicenessProduct != null) {
			this.refreshProductListState(this.currentClickChoicenessProduct.getProductId(), this.currentClickChoicenessProduct.getSkuId());
		}
		notifyDataSetChanged();
	}
}
