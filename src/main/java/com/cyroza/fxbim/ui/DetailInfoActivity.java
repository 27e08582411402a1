/*
 * Shows a contact's profile page for the username passed in the "toUser" extra, first from the
 * locally cached User and then refreshed by a server request. onCreate reads the extras, binds the
 * views, then calls logicProcess. logicProcess draws the cached data, hides the store gallery and
 * starts UserDetailTask, whose callback merges nickname, avatar and the first store into the user
 * field, saves it through EMUserManager and redraws. refreshUI switches the action buttons between
 * the self, non-friend and friend states and sets isOneself, which the chat and store screens read
 * later. Clicks go through onClientClick; the settings screen reports back an opType that
 * onActivityResult applies.
 */
package com.cyroza.fxbim.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.Common.c.f;
import com.cyroza.Common.image.GImage;
import com.cyroza.fxbim.IMSDKHelper;
import com.cyroza.fxbim.R;
import com.cyroza.fxbim.domain.User;
import com.cyroza.fxbim.domain.response.StoreTopicResponse;
import com.cyroza.fxbim.domain.response.StoreWithTopicResponse;
import com.cyroza.fxbim.domain.response.UserDetailResponse;
import com.cyroza.fxbim.manager.EMUserManager;
import com.cyroza.fxbim.task.AddContactTask;
import com.cyroza.fxbim.task.UserDetailTask;
import com.cyroza.share.base.response.BaseResponse;
import com.cyroza.share.base.view.CustomToast;

import java.util.List;

public class DetailInfoActivity extends BaseActivity {
	private String username;
	/**
	 * Set to true only inside refreshUI, when the shown user's username equals the current HX id,
	 * and never reset; it stays false until a refresh has run.
	 */
	private boolean isOneself;
	/**
	 * Request code for InfoSettingActivity; onActivityResult ignores results that carry any other
	 * code.
	 */
	private static final int REQUEST_CODE_SEETING = 1;
	/**
	 * Read from the "isFriend" extra, default false; it matters only when a new User is built from
	 * the server reply, where true marks it related = 1.
	 */
	boolean isFriend;
	private TextView addFriendsTv;
	private TextView sendMessageTv;
	private ImageView ivMore;
	private TextView tvTitle;
	private Button btnBack;
	private LinearLayout shopPhotoLlyt;
	private RelativeLayout shopPhotoRlyrt;// 门店佳片
	private TextView userNameTv, shopIdTv, shopNumTv, shopNameTv;
	private ImageView starIv, detailUserIv, sexIv;
	/**
	 * 默认数据
	 */
	User user;

	@Override
	protected boolean isCheckImConnect() {
		return true;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_info);
		// logicProcess must run last because it reads the user set by initParam and writes into the
		// views bound by initView.
		initParam();
		initView();
		logicProcess();
	}

	/**
	 * Refuses the current user's own HX id and any user already cached with related == 1;
	 * otherwise it posts AddContactTask with both ids and reports the outcome only as a toast.
	 */
	private void addUserFrind(String friend_username){
		if(IMSDKHelper.getInstance().getImsdkModel().getHXId().equals(friend_username)){
			CustomToast.showCustomToast(this,"不能添加自己");
			return;
		}
		
		User friendUser = EMUserManager.getInstance().getUserByName(friend_username);
		if( friendUser != null
		&& friendUser.getRelated() == 1 ){
			CustomToast.showCustomToast( this, "此用户已经是你的好友" );
			return;
		}
		
		AddContactTask task = new AddContactTask(this){
			@Override
			public void onPost( boolean success, BaseResponse resultData , String errorMsg ){
				// isStatusSuccess is evaluated only when success is true, so a failed connection
				// and a server-side error both reach the same error toast.
				if( success && resultData.isStatusSuccess() ){
					CustomToast.showCustomToast( DetailInfoActivity.this, "好友申请已经发送" );
				}else{
					CustomToast.showCustomToast( DetailInfoActivity.this, "好友申请过程出现错误，请稍后再试" );
				}
			}
		};
		task.addParam( "ManagerId", IMSDKHelper.getInstance().getImsdkModel().getHXId() );
		task.addParam( "FriendsManagerId", friend_username );
		task.connect_post( this );
	}
	
	/**
	 * Shows the gallery and writes Total as the count, but hides the section again when Data is
	 * null or empty, so it stays visible only with at least one topic.
	 */
	final void buildDataToUI(StoreTopicResponse response) {
		if (response != null) {
			shopPhotoRlyrt.setVisibility(View.VISIBLE);
			shopNumTv.setText(response.Total + "");
			List<StoreTopicResponse.Data> datas = response.Data;
			if (datas != null && datas.size() > 0) {
				buildGalleryDate(datas);
			} else {
				shopPhotoRlyrt.setVisibility(View.GONE);
			}
		} else {
			shopPhotoRlyrt.setVisibility(View.GONE);
		}
	}

	// 门店佳片
	private void buildGalleryDate(List<StoreTopicResponse.Data> topicDatas) {
		// The strip width is the screen width minus f.dpToPx(this, 24). Each square tile is (that width
		// minus f.dpToPx(this, 40)) / 4, so four tiles fit in the strip whatever the item count.
		int shopPhotoTotalWidth = (int) (getResources().getDisplayMetrics().widthPixels - f.dpToPx(this, 24));
		int shopPhotoWidth = (int) (shopPhotoTotalWidth - f.dpToPx(this, 40)) / 4;
		// Caps the tiles at four: 2 items give 2 tiles, 3 give 3, 4 give 4 and 5 or more still
		// give 4, matching the PageSize of 4 in the request.
		int viewSize = topicDatas.size() <= 3 ? topicDatas.size() : 4;
		RelativeLayout.LayoutParams stripParams = new RelativeLayout.LayoutParams(shopPhotoTotalWidth, shopPhotoWidth);
		shopPhotoLlyt.setLayoutParams(stripParams);
		shopPhotoLlyt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		for (int index = 0; index < viewSize; ++index) {
			ImageView tileView = (ImageView) LayoutInflater.from(this).inflate(R.layout.layout_store_topic_gallery,
					null);
			LinearLayout.LayoutParams viewparams = new LinearLayout.LayoutParams(shopPhotoWidth, shopPhotoWidth);
			viewparams.rightMargin = f.dpToPxInt(this, 2);
			// Only the first tile gets the extra left margin, which indents the row; every tile
			// gets the right margin that spaces it from the next one.
			if (index == 0) {
				viewparams.leftMargin = f.dpToPxInt(this, 14);
			}
			tileView.setLayoutParams(viewparams);
			StoreTopicResponse.TopicData topicData = topicDatas.get(index).TopicData;
			// The placeholder is set before the load, so a tile whose TopicData is null keeps
			// showing it.
			tileView.setImageResource(R.drawable.signin_local_gallry);
			if (topicData != null) {
				GImage.displayImage(topicData.ProductImgUrl, tileView,
						IMSDKHelper.getInstance().getOptions(R.drawable.signin_local_gallry));
			}
			shopPhotoLlyt.addView(tileView);
		}

	}

	/**
	 * Restyles the shared title bar (white back button, transparent background, no bottom line)
	 * and leaves the more icon INVISIBLE until refreshUI shows it for a friend. It registers this
	 * activity as the listener for five views, whose clicks are then routed in onClientClick.
	 */
	private void initView() {
		btnBack = (Button) findViewById(R.id.btn_comm_left);
		Drawable drawable = getResources().getDrawable(R.drawable.ic_comm_white_back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btnBack.setCompoundDrawables(drawable, null, null, null);
		btnBack.setTextColor(getResources().getColor(R.color.white));
		ivMore = (ImageView) findViewById(R.id.iv_comm_right);
		ivMore.setImageResource(R.drawable.ic_white_more);
		ivMore.setVisibility(View.INVISIBLE);
		tvTitle = (TextView) findViewById(R.id.tv_comm_title);
		tvTitle.setTextColor(getResources().getColor(R.color.white));
		findViewById(R.id.comm_top_container).setBackgroundResource(android.R.color.transparent);
		tvTitle.setText(R.string.detail_info_title);
		findViewById(R.id.iv_comm_bottom_line).setVisibility(View.GONE);
		detailUserIv = (ImageView) findViewById(R.id.detail_info_userimg_iv);
		sexIv = (ImageView) findViewById(R.id.detail_info_sex_iv);
		starIv = (ImageView) findViewById(R.id.detail_info_star_iv);
		shopIdTv = (TextView) findViewById(R.id.detail_info_shop_id_tv);
		shopNumTv = (TextView) findViewById(R.id.shop_num_tv);
		userNameTv = (TextView) findViewById(R.id.detail_info_name_tv);
		shopNameTv = (TextView) findViewById(R.id.detail_info_shop_name_tv);
		shopPhotoLlyt = (LinearLayout) findViewById(R.id.shop_photo_total_llyt);
		shopPhotoRlyrt = (RelativeLayout) findViewById(R.id.shop_photo_total_rlyt);
		shopPhotoRlyrt.setOnClickListener(this);
		sendMessageTv = (TextView) findViewById(R.id.send_message_tv);
		addFriendsTv = (TextView) findViewById(R.id.add_friend_tv);
		btnBack.setOnClickListener(this);
		ivMore.setOnClickListener(this);
		sendMessageTv.setOnClickListener(this);
		addFriendsTv.setOnClickListener(this);
	}

	/**
	 * Looks up the cache only for a non-empty username; otherwise user stays null and only the
	 * server reply can fill it.
	 */
	private void initParam() {
		username = getIntent().getStringExtra("toUser");
		isFriend = getIntent().getBooleanExtra("isFriend", false);
		if (!TextUtils.isEmpty(username)) {
			user = EMUserManager.getInstance().getUserByName(username);
		}
	}

	/**
	 * GETs the details for username with PageSize 4 and PageIndex 0, so the topic page returned
	 * with the store holds at most the four tiles the gallery can draw.
	 */
	private void loadUserInfoFromServer() {
		UserDetailTask task = new UserDetailTask(this) {
			@Override
			public void onPost(boolean success, UserDetailResponse resultData, String errorMsg) {
				if (success && resultData.isStatusSuccess()) {
					UserDetailResponse.UserDetailResult userDetailResult = resultData.ResultData;
					if (userDetailResult != null) {
						// Only the first entry of StoreList is used; its id and name become the
						// shop fields and its TopicPaging feeds the gallery.
						if (userDetailResult.StoreList != null && userDetailResult.StoreList.size() > 0) {
							StoreWithTopicResponse storeWithTopicResponse = userDetailResult.StoreList.get(0);
							// An existing user is updated in place and keeps its related and star
							// flags; a new one comes from convertToUser and is marked related = 1
							// only when the caller passed isFriend.
							if (user != null) {
								user.setNick(userDetailResult.NickName);
								user.setAvatorUrl(userDetailResult.FaceImageUrl);
								user.setShopId(storeWithTopicResponse.StoreId);
								user.setShopName(storeWithTopicResponse.StoreName);
								EMUserManager.getInstance().updateLocalUser(user);
							} else {
								user = EMUserManager.getInstance().convertToUser(userDetailResult, false);
								user.setShopId(storeWithTopicResponse.StoreId);
								user.setShopName(storeWithTopicResponse.StoreName);
								if (isFriend) {
									user.setRelated(1);
								}
								EMUserManager.getInstance().updateLocalUser(user);
							}
							StoreTopicResponse storeTopicResponse = storeWithTopicResponse.TopicPaging;
							buildDataToUI(storeTopicResponse);
							refreshUI(user);
						} else {
							// With no store, the shop fields are left as they were and the gallery
							// stays hidden as logicProcess set it.
							if (user != null) {
								user.setNick(userDetailResult.NickName);
								user.setAvatorUrl(userDetailResult.FaceImageUrl);
								EMUserManager.getInstance().updateLocalUser(user);
							} else {
								user = EMUserManager.getInstance().convertToUser(userDetailResult, false);
								if (isFriend) {
									user.setRelated(1);
								}
								EMUserManager.getInstance().updateLocalUser(user);
							}
							refreshUI(user);

						}
					}
				} else {
					// Shown for a failed request or a non-success status; a successful reply whose
					// ResultData is null changes nothing and shows no message.
					CustomToast.showCustomToast(DetailInfoActivity.this, "加载用户信息过程出现错误，请稍后再试");
				}
			}
		};
		task.addParam("ManagerId", username);
		task.addParam("PageSize", "4");
		task.addParam("PageIndex", "0");
		task.connect_get(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && requestCode == REQUEST_CODE_SEETING) {
			// A missing extra yields -1, which matches neither branch, so the page stays
			// unchanged.
			int opType = data.getIntExtra("opType", -1);
			if (opType == 1 ) {// 移除好友
				// Clearing both the relation and the star makes refreshUI switch back to the
				// add-friend state.
				user.setRelated(0);
				user.setIsStar(0);
				refreshUI(user);
			} else if (opType == 2) {
				// Defaults to -1 when the extra is absent, and that value is then stored like any
				// other.
				int isStar = data.getIntExtra("isStar", -1);
				if ( user.getIsStar() != isStar ) {
					user.setIsStar(isStar);
				}
				refreshUI(user);
			} 
		}
		
	}

	/**
	 * The cached user is drawn at once so the page is filled while the request runs; the gallery
	 * stays hidden until buildDataToUI decides otherwise.
	 */
	private void logicProcess(){
		if( user != null )
			refreshUI( user );
		
		shopPhotoRlyrt.setVisibility( View.GONE );
		
		loadUserInfoFromServer();
	}
	
	private void openInfoSetting(){
		// The username goes out as the "user" extra; the reply returns to onActivityResult under
		// REQUEST_CODE_SEETING.
		Intent intent = new Intent(this, InfoSettingActivity.class);
		intent.putExtra("user", username );
		startActivityForResult(intent, REQUEST_CODE_SEETING);
	}
	
	private void openSingleChatUI(String username){
		if( isOneself ){
			CustomToast.showCustomToast(this, "不能跟自己会话");
			return;
		}
		// Closes any open chat through the static activityInstance; when none exists the resulting
		// exception, such as a NullPointerException on a null instance, is swallowed. This page is
		// then finished as well.
		try {
			ChatActivity.activityInstance.finish();
		} catch (Exception ex) {
		}
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra( "userId" , username );
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onClientClick(View view) {
		super.onClientClick(view);
		// Matches the clicked view by identity against the fields bound in initView.
		if (view == btnBack) {
			onBackPressed();
		} else if (view == ivMore) {
			openInfoSetting();
		} else if (view == sendMessageTv) {
			openSingleChatUI(username);
		} else if (view == addFriendsTv) {
			addUserFrind(username);
		} else if (view == shopPhotoRlyrt) {
			openUserStoreHome();
		}
	}
	
	final void refreshUI(User user){
		// For the current user only the more icon is hidden and isOneself is set; the add-friend
		// and chat buttons keep whatever state they had.
		if( IMSDKHelper.getInstance().getImsdkModel().getHXId().equals( user.getUsername() ) ){
			ivMore.setVisibility( View.GONE );
			isOneself = true;
		}else if( user.getRelated() != 1 ){// 非自己且非好友
			addFriendsTv.setVisibility( View.VISIBLE );
			sendMessageTv.setVisibility( View.GONE );
			starIv.setVisibility( View.GONE );
			ivMore.setVisibility( View.INVISIBLE );
		}else{
			addFriendsTv.setVisibility( View.GONE );
			sendMessageTv.setVisibility( View.VISIBLE );
			if( user.getIsStar() == 1 ){
				starIv.setVisibility( View.VISIBLE );
				starIv.setImageResource( R.drawable.star_detail_info);
			}else{
				starIv.setVisibility( View.GONE );
			}
			ivMore.setVisibility( View.VISIBLE );
		}
		GImage.displayImage(user.getAvatorUrl(), detailUserIv, IMSDKHelper.getInstance().getOptions(R.drawable.ic_default_face));
		shopIdTv.setText(user.getShopName());
		userNameTv.setText(user.getNick());
		// Sex 1 gives the male icon and any other value the female icon.
		sexIv.setImageResource(user.getSex() == 1 ? R.drawable.ic_sex_man
				: R.drawable.ic_sex_woman);
		shopIdTv.setText( user.getShopId() + "" );
		shopNameTv.setText( user.getShopName() );
	}

	/**
	 * 打开店铺首页
	 */
	private void openUserStoreHome() {
		Intent intent = new Intent(this, MeShopDetailActivity.class);
		// The shop id is passed as a string, and isOneself tells the store page whether the store
		// belongs to the viewer.
		intent.putExtra("shopId", user.getShopId() + "");
		intent.putExtra("username", user.getUsername());
		intent.putExtra("isOneself", isOneself);
		startActivity(intent);
	}
}
