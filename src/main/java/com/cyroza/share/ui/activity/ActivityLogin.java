/*
 * Drives a login screen through a chain of network calls. A login click first fetches an
 * encryption key, then posts the login body, then fetches the user's manager record and store
 * list, and each step starts the next only from its success callback. The isStartLogin flag is
 * shared by these steps to block a second login while one is in flight, and most failure and
 * cancel paths clear it. When the server asks for a captcha, the captcha panel is shown and tied
 * to the account typed at that moment, and obtainVerification downloads the picture on a
 * background task. The outcome goes back to the caller through setResult with code 100, either
 * directly or after the register or create-store screen reports success to onActivityResult.
 */
package com.cyroza.share.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

import com.misarel.safekeyboard.PasswordEditText;
import com.cyroza.Common.b.d;
import com.cyroza.Common.c.a;
import com.cyroza.Common.c.b;
import com.cyroza.Common.http.GCookie;
import com.cyroza.Common.http.GHttp;
import com.cyroza.Common.http.GTask;
import com.cyroza.share.app.AppGlobal;
import com.cyroza.share.base.UIBaseActivity;
import com.cyroza.share.base.app.AppConfig;
import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.base.app.AppURI;
import com.cyroza.share.base.app.ParamsKey;
import com.cyroza.share.base.bean.BeanDBUserInfo;
import com.cyroza.share.base.dao.UserInfoDao;
import com.cyroza.share.base.utils.AuthenticCode;
import com.cyroza.share.base.utils.BitmapUtil;
import com.cyroza.share.base.utils.LoginParse;
import com.cyroza.share.base.utils.Net_NO_Process;
import com.cyroza.share.base.utils.UserProfile;
import com.cyroza.share.base.view.CustomToast;
import com.cyroza.share.entity.response.UserInfoResponse;
import com.cyroza.share.loginUtils.LoginManager;
import com.cyroza.share.task.LoginTask;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLogin extends UIBaseActivity implements View.OnClickListener {
	final String TAG = getClass().getSimpleName();
	/**
	 * Request codes that onActivityResult uses to tell the register result from the create-store
	 * result.
	 */
	public static int REGITSTERCODE = 30001;
	public static int CREATESTORECODE = 30002;
	EditText editText_count;
	PasswordEditText editText_password;
	RelativeLayout relativelayout_authcode;
	EditText edittext_authcode;
	TextView textview_getbackpassword;
	ImageView imageLoginCode;
	/**
	 * Set by getKey before any request; login() returns early while it is true.
	 */
	boolean isStartLogin;
	/**
	 * Account text for which the captcha panel was shown; the text watcher hides the panel once
	 * the account field stops matching it.
	 */
	String mShowAuthCodeMoblieNum;
	/**
	 * Value of the "anim" extra from the launching intent, echoed back in the success result.
	 */
	String anim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Checking getExtras first leaves anim null when the screen is started without extras.
		if (getIntent() != null && getIntent().getExtras() != null) {
			anim = getIntent().getStringExtra("anim");
		}
		initview();
	}

	private void initview() {
		editText_count = (EditText) findViewById(R.id.edittext_count);
		edittext_authcode = (EditText) findViewById(R.id.edittext_authcode);
		editText_password = (PasswordEditText) findViewById(R.id.edittext_password);
		textview_getbackpassword = (TextView) findViewById(R.id.textview_getbackpassword);
		imageLoginCode = (ImageView) findViewById(R.id.image_login_code);
		relativelayout_authcode = (RelativeLayout) findViewById(R.id.relativelayout_authcode);
		findViewById(R.id.button_cancel).setOnClickListener(this);
		findViewById(R.id.button_register).setOnClickListener(this);
		findViewById(R.id.button_login).setOnClickListener(this);
		textview_getbackpassword.setOnClickListener(this);
		imageLoginCode.setOnClickListener(this);
		// Prefills the number that getUserInfo saves after a successful login; this runs before
		// the watcher below is attached, so it does not trigger it.
		editText_count.setText(AppGlobal.getInstance().getUserMoblieNO());
		editText_count.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any edit away from the captcha account, for example adding one more digit, hides
				// the panel and empties the code, so a code shown for one account is not sent with
				// another.
				if (!s.toString().equals(mShowAuthCodeMoblieNum)) {
					relativelayout_authcode.setVisibility(View.GONE);
					mShowAuthCodeMoblieNum = "";
					edittext_authcode.setText("");
				}

			}
		});
	}

	public void gotoregister() {
		Intent intent = new Intent(ActivityLogin.this, ActivityRegister.class);
		startActivityForResult(intent, REGITSTERCODE);
	}

	/**
	 * Cancel reports result code 100 with isSuccess false; the isFinishing check avoids a second
	 * finish call.
	 */
	public void cancellogin() {
		Intent intent = new Intent();
		intent.putExtra("isSuccess", false);
		setResult(100, intent);
		if (!isFinishing()) {
			finish();
		}
	}

	public void login() {
		a.d(TAG, "点击了登录按钮");
		// Repeated taps during a login are ignored until a callback clears the flag.
		if (isStartLogin) {
			a.d(TAG, "正在登录中``````");
			return;
		}
		String userName = editText_count.getText().toString().trim();
		String password = editText_password.getString().trim();

		if (AppURI.ISDEBUG()) {
		}
		// An empty account only shows a toast; an empty password also clears the password field;
		// neither starts a request.
		if (TextUtils.isEmpty(userName)) {
			CustomToast.showCustomToast(this, "账号不能为空");
		} else if (TextUtils.isEmpty(password)) {
			CustomToast.showCustomToast(this, "密码不能为空");
			editText_password.setText("");
			return;
		} else {
			// The captcha text is sent even when its panel is hidden, and the watcher keeps it
			// empty whenever the account changes.
			getKey(userName, password, edittext_authcode.getText().toString().trim());
		}
	}

	/**
	 * First step of the chain: posts with no parameters, and only a reply whose isSuccess is "Y"
	 * (any case) moves on to login with the returned key, or "" when the key is null.
	 */
	public String getKey(final String user, final String pwd, final String mCode) {
		isStartLogin = true;
		GTask gtask = new GTask<String>(this) {

			@Override
			protected void buildParams(RequestParams params) {
			}

			@Override
			public String getURL() {
				return AppConfig.URL_SUPPLEMENT_ENCRYPT_KEY;
			}

			@Override
			public Class<String> getTClass() {
				return String.class;
			}

			@Override
			public void onPost(boolean success, String t, String errorMsg) {
				super.onPost(success, t, errorMsg);
				if (success) {
					try {
						JSONObject jsObject = new JSONObject(t);
						// A missing or JSON-null isSuccess becomes "", so the comparison fails
						// instead of throwing.
						String isSuccess = jsObject.isNull("isSuccess") ? ""
								: jsObject.getString("isSuccess");
						if (isSuccess.equalsIgnoreCase("Y")) {
							String key = jsObject.isNull("key") ? ""
									: (String) jsObject.get("key");
							login(key, user, pwd, mCode);
						} else {
							// A reply other than "Y" clears the flag without any toast.
							isStartLogin = false;
						}
					} catch (JSONException e) {
						isStartLogin = false;
						e.printStackTrace();
					}
				} else {
					isStartLogin = false;
					CustomToast.showCustomToast(ActivityLogin.this, "登录失败");
				}
			}

			@Override
			public void onCancel() {
				super.onCancel();
				isStartLogin = false;
			}
		};
		// Shows a progress indicator with the logging-in text while the request runs.
		gtask.mShowProgress = true;
		gtask.mTipMessage = getString(R.string.logining);
		GHttp http = GHttp.getHttp(this);
		http.setUserAgent("android GomeShopApp 43.0.1;");
		http.post(this, gtask);
		return null;
	}

	/**
	 * Second step: builds the login JSON from the account, password, captcha and key, and sends it
	 * as the "body" parameter.
	 */
	final void login(final String key, String user, String pwd, String mCode) {
		final String loginJson = LoginManager.creatLoginJson(user, pwd, mCode, "autoLoginWithinOneWeek", key);

		LoginTask task = new LoginTask(this) {

			@Override
			protected void buildParams(RequestParams params) {
				super.buildParams(params);
				params.put("body", loginJson);
			}

			@Override
			public String getURL() {
				String url = AppConfig.URL_PROFILE_USER_LOGIN;
				if (!AppGlobal.getInstance().isSupportHttp()) {
					url = url.replace("http", "https");
				}
				return url;
			}

			@Override
			public void onPost(boolean success, String t, String errorMsg) {
				super.onPost(success, t, errorMsg);
				a.d(TAG, t + "");

				// A reply that does not parse into a profile is treated as a network error.
				UserProfile userProfile = UserProfile.parseUserProfile(t);
				if (userProfile != null) {
					String IsSuccess = userProfile.getIsSuccess();
					// On "Y" the flag stays set, and getUserInfo clears it when its reply arrives.
					if (IsSuccess.equalsIgnoreCase("Y")) {
						getUserInfo(userProfile);

					} else if (IsSuccess.equalsIgnoreCase("N")) {
						isStartLogin = false;
						String failReason = userProfile.getFailReason();
						// A failure reason equal to the already-logged-in resource string is
						// handled as a success: user info is fetched, and the login state and
						// profile id are saved at once.
						if (failReason.equalsIgnoreCase(getString(R.string.login_user_is_logged))) {
							getUserInfo(userProfile);

							AppGlobal.getInstance().saveUserLoginState(true);
							AppGlobal.getInstance().saveUserProfileID(
									userProfile.getProfileId());
						} else if (userProfile.isNeedCaptcha()) {
							// The account is recorded so the text watcher can hide the panel if it
							// changes. If the panel was already visible the server rejected the
							// typed code, so the reason is shown, the input cleared and a new
							// picture fetched; otherwise the panel is opened for the first time
							// and the login state is saved as false.
							mShowAuthCodeMoblieNum = editText_count.getText().toString()
									.trim();
							if (relativelayout_authcode.getVisibility() == View.VISIBLE) {
								CustomToast.showCustomToast(
										ActivityLogin.this,
										userProfile.getFailReason(), false, null, 0);
								edittext_authcode.setText("");
								obtainVerification();
							} else {
								relativelayout_authcode.setVisibility(View.VISIBLE);
								obtainVerification();
								CustomToast.showCustomToast(ActivityLogin.this,
										"需要验证码", false, null, 0);
								AppGlobal.getInstance().saveUserLoginState(false);

							}
						} else if (!"E001".equalsIgnoreCase(failReason)) {
							CustomToast.showCustomToast(ActivityLogin.this,
									userProfile.getFailReason(), false, null, 0);
						}
					}

				} else {
					isStartLogin = false;
					CustomToast.showCustomToast(ActivityLogin.this,
							getString(R.string.net_exception), false, null, 0);
				}
			}

			@Override
			public void onCancel() {
				super.onCancel();
				isStartLogin = false;
			}
		};
		task.mShowProgress = true;
		task.mTipMessage = getString(R.string.logining);
		GHttp http;
		// Chooses the client to match the scheme choice in getURL.
		if (AppGlobal.getInstance().isSupportHttp()) {
			http = GHttp.getHttp(this);
		} else {
			http = GHttp.getHttp(this, true);
		}
		http.setUserAgent("android GomeShopApp 43.0.1;");
		http.post(this, task);
	}

	/**
	 * Builds a signed GET URL. The path "/Api/SelectManager" loses its slashes and is lowercased
	 * to "apiselectmanager"; with profile id "AB12" the parameter lowercases to "managerid=ab12",
	 * and the signing input is "apiselectmanagermanagerid=ab12" plus the client signature key. The
	 * URL itself keeps the original case: "…/Api/SelectManager?managerId=AB12&sign=…".
	 */
	public void getUserInfo(final UserProfile userProfile) {
		StringBuilder url = new StringBuilder(AppURI.BASE_URL
				+ "/Api/SelectManager");
		String funcname = "/Api/SelectManager".replace("/", "");
		String parameter = "managerId=" + userProfile.getProfileId();
		String encrtcontent = funcname.toLowerCase() + parameter.toLowerCase()
				+ AppConfig.CLIENT_SIGNATUREKEY;

		String singContent = d.md5(encrtcontent, "utf-8");

		url.append("?" + parameter);
		url.append("&sign=" + singContent);
		final String web_url = url.toString();
		a.d(TAG, "web_url = " + web_url);
		GTask userInfoTask = new GTask(this) {
			@Override
			protected void buildParams(RequestParams requestParams) {
			}

			@Override
			public Class getTClass() {
				return UserInfoResponse.class;
			}

			@Override
			public String getURL() {
				return web_url;
			}

			@Override
			public void onPost(boolean success, Object t, String errorMsg) {
				super.onPost(success, t, errorMsg);
				// The flag is cleared first, whatever the outcome, so a failed lookup leaves the
				// screen ready for another attempt without a toast.
				isStartLogin = false;
				a.d(TAG, "onPost success = " + success + "errorMessage" + errorMsg);

				UserInfoResponse userInfoResponse = (UserInfoResponse) t;
				if (userInfoResponse != null) {
					// Nothing is saved unless the status is "SUCCESS" and ResultData is present.
					if ("SUCCESS".equals(userInfoResponse.StatusCode) && userInfoResponse.ResultData != null) {
						mShowAuthCodeMoblieNum = "";
						AppGlobal.getInstance().saveUserLoginState(true);
						AppGlobal.getInstance().saveUserProfileID(
								userProfile.getProfileId());
						AppGlobal.getInstance().saveUserFaceImageUrl(
								userInfoResponse.ResultData.FaceImageUrl);

						// Saves the account text as it stands now, not the value that was sent
						// with the login.
						String moblieNo = editText_count.getText().toString().trim();
						AppGlobal.getInstance().saveUserMoblieNo(moblieNo + "");

						sendMeiXinLoginBroadcast();

						int storeCount = userInfoResponse.ResultData.StoreList.size();
						// Zero stores is recorded as haveStore false; the loop sets it true once
						// per store.
						if (storeCount == 0) {
							AppShare.setBooleanValue(ActivityLogin.this, "haveStore", false);
						}
						String managerId = userInfoResponse.ResultData.ManagerId;
						String faceImageUrl = userInfoResponse.ResultData.FaceImageUrl;
						String nickName = userInfoResponse.ResultData.NickName;
						String sex = userInfoResponse.ResultData.Sex;

						// Each store writes to the same preference keys, so with several stores
						// the last one's id and share info remain, while each store gets its own
						// database row.
						for (int i = 0; i < storeCount; i++) {
							String storeId = userInfoResponse.ResultData.StoreList.get(i).StoreId;
							String storeName = userInfoResponse.ResultData.StoreList.get(i).StoreName;
							String description = userInfoResponse.ResultData.StoreList.get(i).Description;
							String createdTime = userInfoResponse.ResultData.StoreList.get(i).CreatedTime;
							String createdManagerId = userInfoResponse.ResultData.StoreList.get(i).CreatedManagerId;

							String sharedescription = userInfoResponse.ResultData.StoreList.get(i).ShareInfo.Description;
							String shareTitle = userInfoResponse.ResultData.StoreList.get(i).ShareInfo.Title;
							String shareLink = userInfoResponse.ResultData.StoreList.get(i).ShareInfo.ShareLink;

							AppShare.setStringValue(ActivityLogin.this, "storeid", storeId);
							AppShare.setBooleanValue(ActivityLogin.this, "haveStore", true);
							AppShare.setStringValue(ActivityLogin.this, "storedescription", sharedescription);
							AppShare.setStringValue(ActivityLogin.this, "storetitle", shareTitle);
							AppShare.setStringValue(ActivityLogin.this, "storesharelink", shareLink);

							//将用户及门店信息保存到数据库
							UserInfoDao instance = UserInfoDao.getInstance();
							BeanDBUserInfo beanDBUserInfo = new BeanDBUserInfo(moblieNo, faceImageUrl, managerId, nickName, sex, storeId, storeName, description, createdManagerId, createdTime);
							instance.addOrUpdateUserInfo(beanDBUserInfo);
						}

						//若当前用户没有创建过门店，则需要跳转到创建门店页面去创建
						if (storeCount == 0) {
							if ("addmeshop".equals(anim)) {
								Intent intent = new Intent(ActivityLogin.this,
										ActivityCreateStore.class);
								startActivityForResult(intent, CREATESTORECODE);
							} else if ("MESHOPCREATESTORE".equals(anim)) {
								Intent intent = new Intent(ActivityLogin.this,
										ActivityCreateStore.class);
								startActivityForResult(intent, CREATESTORECODE);
							} else {
								Intent intent = new Intent(ActivityLogin.this,
										ActivityCreateStore.class);
								startActivityForResult(intent, CREATESTORECODE);
							}
						} else {
							//有门店时,返回登录成功结果
							dispatchClass(anim);
						}
					}
				}
			}

			@Override
			public void onCancel() {
				super.onCancel();
				isStartLogin = false;
			}
		};
		userInfoTask.mShowProgress = true;
		userInfoTask.mTipMessage = getString(R.string.logining);
		GHttp http = GHttp.getHttp(this);
		http.get(this, userInfoTask);
	}

	@Override
	public void onClick(View v) {
		// Every click is routed through b.isFastDoubleClick(), and the handler acts only when that
		// returns false.
		if (!b.isFastDoubleClick()) {
			if (v.getId() == R.id.button_cancel) {
				cancellogin();
			} else if (v.getId() == R.id.button_register) {
				// Register, login and find-password proceed only when Net_NO_Process.proceesNoNet
				// returns true; refreshing the captcha picture skips this check.
				if (Net_NO_Process.proceesNoNet(ActivityLogin.this, null)) {
					gotoregister();
				}
			} else if (v.getId() == R.id.button_login) {
				if (Net_NO_Process.proceesNoNet(ActivityLogin.this, null)) {
					login();
				}
			} else if (v.getId() == R.id.textview_getbackpassword) {
				if (Net_NO_Process.proceesNoNet(ActivityLogin.this, null)) {
					Intent intent = new Intent(ActivityLogin.this,
							ActivityCommonWebivew.class);
					intent.putExtra(ActivityWebview.URL_PARAMS, AppURI.WEBVIEW_FIND_PASSWORD);
					intent.putExtra(
							"webview_title_text",
							""
									+ getResources()
									.getString(
											R.string.title_activity_activity_find_password));
					startActivity(intent);
				}
			} else if (v.getId() == R.id.image_login_code) {
				obtainVerification();
			}
		}
	}

	@Override
	public void finish() {
		// Every finish path, whether cancel or success, uses the same slide-out-to-bottom
		// transition.
		super.finish();
		overridePendingTransition(R.anim.act_null, R.anim.act_out_to_bottom);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Requests were posted with this activity as their context, and they are cancelled when it
		// is destroyed.
		GHttp.getHttp(this).cancelRequests(this, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful registration the returned profile goes straight to getUserInfo,
		// skipping the key and login requests.
		if (REGITSTERCODE == requestCode) {
			if (data != null && data.getExtras() != null
					&& data.getExtras().getBoolean("SUCCESS")) {
				UserProfile userProfile = (UserProfile) data
						.getSerializableExtra(ActivityRegister.USERPROFILEOBJ);
				editText_count.setText(userProfile.getMobile());
				getUserInfo(userProfile);
			}
		} else if (CREATESTORECODE == requestCode) {
			if (data != null && data.getExtras() != null
					&& data.getExtras().getBoolean("SUCCESS")) {
				// Re-reads anim from the launching intent before reporting success.
				anim = getIntent().getStringExtra("anim");
				dispatchClass(anim);
			}
		}
	}

	/**
	 * 返回结果并关闭页面
	 */
	private void dispatchClass() {
		Intent intent = new Intent();
		setResult(100, intent);
		if (!isFinishing()) {
			ActivityLogin.this.finish();
		}
	}

	/**
	 * 跳转
	 */
	final void dispatchClass(String anim) {
		// Success uses the same result code 100 as cancel, so callers tell the two apart by the
		// "SUCCESS" and "isSuccess" extras.
		Intent intent = new Intent();
		intent.putExtra("SUCCESS", true);
		intent.putExtra("anim", anim);
		setResult(100, intent);
		if (!isFinishing()) {
			ActivityLogin.this.finish();
		}
	}

	/**
	 * Requests the captcha description, prefixes its relative photo path with BASE_LOGIN_URL and
	 * downloads the image in the background; a reply that does not parse shows nothing.
	 */
	public void obtainVerification() {
		GTask checkCodeTask = new GTask(this) {
			@Override
			protected void buildParams(RequestParams params) {
			}

			@Override
			public Class getTClass() {
				return String.class;
			}

			@Override
			public String getURL() {
				return AppURI.URL_PROFILE_CHECKCODE;
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onPost(boolean success, Object response,
							   String errorMsg) {
				super.onPost(success, response, errorMsg);
				if (success) {
					String checkCodeString = (String) response;
					AuthenticCode authenticCode = LoginParse.parseAuthenticCode(checkCodeString);
					if (authenticCode != null) {
						String photoUrl = AppURI.BASE_LOGIN_URL + authenticCode.getPhotoUrl();
						a.d(TAG, "请求图片的code = " + photoUrl);
						new DownloadBimtapTask(ActivityLogin.this, ActivityLogin.this).execute(photoUrl);
					}
				} else {
					showToast("获取图片验证码失败");
				}
			}
		};
		GHttp http = GHttp.getHttp(this);
		http.get(this, checkCodeTask);
	}

	/**
	 * Downloads the captcha picture off the main thread and places it in the activity's image
	 * view.
	 */
	class DownloadBimtapTask extends AsyncTask<String, Void, Bitmap> {
		private Context context;
		final ActivityLogin activity;

		DownloadBimtapTask(ActivityLogin activity, Context context) {
			this.activity = activity;
			this.context = context;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			String imagePath = params[0];
			// Reads the stored cookie string and passes it to BitmapUtil.getBitmap together with
			// the image path.
			String cookieInfo = GCookie.getInstance(
					activity.getApplicationContext()).getCookieInfo();
			Bitmap bitmap = BitmapUtil.getBitmap(context, imagePath,
					cookieInfo, false);
			return bitmap;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			// A null bitmap asks the user to fetch again; otherwise the placeholder background is
			// made transparent before the picture is set.
			if (bitmap == null) {
				activity.showToast("验证码获取失败，请重新获取");
			} else {
				activity.imageLoginCode.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
				activity.imageLoginCode.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Announces the completed login through a broadcast whose type extra marks it as a login
	 * event.
	 */
	final void sendMeiXinLoginBroadcast() {
		Intent intent = new Intent(ParamsKey.BROADCAST_TO_MEIXIN);
		intent.putExtra(ParamsKey.BROADCAST_TO_MEIXIN_TYPE, ParamsKey.BROADCAST_TO_MEIXIN_TYPE_LOGIN);
		sendBroadcast(intent);
	}
}
