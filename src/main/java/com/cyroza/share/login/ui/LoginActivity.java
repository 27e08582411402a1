/*
 * Login screen that fills in the account, asks for a captcha when needed, and runs the login
 * request. The account is filled from saved preferences, decrypting the saved name, or else from a
 * launch extra. A captcha block is shown whenever the build is not a test build. Its image is
 * fetched in two chained tasks. Every text change updates three emptiness flags, and those flags
 * decide whether the login button is enabled. Success, whether seen here, reported back by the
 * registration screen, or found in AppState on resume, ends in dispatchClass, which finishes with
 * result 1 and LOGIN_ACTION.
 */
package com.cyroza.share.login.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

import com.misarel.safekeyboard.PasswordEditText;
import com.cyroza.ecmall.frame.common.edUtils.DesUtils;
import com.cyroza.Common.c.h;
import com.cyroza.gomi.core.app.AppState;
import com.cyroza.gomi.core.app.GlobalApplication;
import com.cyroza.gomi.core.base.BaseActivity;
import com.cyroza.gomi.core.util.KeyboardUtils;
import com.cyroza.Common.c.a;
import com.cyroza.gomi.core.util.PreferenceHelper;
import com.cyroza.gomi.core.util.MessageDialogUtils;
import com.cyroza.share.login.bean.ProFileCheckodeResponse;
import com.cyroza.share.login.task.BuryingPointTask;
import com.cyroza.share.login.task.DownProFileCheckodeTask;
import com.cyroza.share.login.task.GetProFileCheckodeTask;
import com.cyroza.share.login.task.LoginTask;
import com.cyroza.share.login.ui.fragment.RegisterStepThirdFragment;

/**
 * This activity is its own click listener for every clickable view and the text watcher for all
 * three inputs. So onClick dispatches on the view id, and each keystroke in any field runs the
 * same flag and button refresh.
 */
public class LoginActivity extends BaseActivity implements OnDismissListener, TextWatcher, OnClickListener {
	private static final String TAG = LoginActivity.class.getSimpleName();
	/**
	 * dispatchClass sets this action on the result intent, together with result code 1.
	 */
	public static final String LOGIN_ACTION = "loginSuccess";

	/**
	 * Holds only the latest login request. handleLogin cancels an older one before replacing it,
	 * and onDismiss cancels it when a dialog closes.
	 */
	private LoginTask mAuthTask;

	View mBtClose;

	private Button mBtLogin;
	private Button mBtRegister;
	EditText mUsernameEdit;
	private TextView mTvFindPassWord;
	PasswordEditText mPasswordEdit;

	private RelativeLayout mRlLoginCode;
	private EditText mloginCodeEdit;
	private ImageView mIvdeleteCode;
	ImageView mIvLoginCode;
	// 判断验证码图片是否是通过点击刷新获取的....
	boolean isClickFlag = false;

	private String mUsername;
	private String mPassword;
	private String mCode;

	/**
	 * onEditTextChange writes these flags and setLoginButtonEnable reads them. All start true, so
	 * the button stays disabled until text arrives.
	 */
	private boolean isUserNameNull = true;
	private boolean isPasswordNull = true;
	private boolean isCodeNull = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
		initListener();
		// initListener runs before initParams, so the account text set there already fires
		// onTextChanged. That sets isUserNameNull before the button state is computed.
		initParams();
		buryingPoint();
	}

	/**
	 * 初始化数据
	 */
	private void initParams() {
		isClickFlag = false;
		// The saved name is decrypted when auto-login is on, which is the default when unset.
		// Otherwise it is decrypted only if it is non-empty. If neither applies, the
		// membercardNumber extra fills the field. A decryption exception is caught and leaves the
		// field unchanged.
		if (PreferenceHelper.getBoolean("isAutoLogin", true)) {
			String name = PreferenceHelper.getString("userName", "");
			try {
				String decName = DesUtils.decrypt(name, "DES_KEY_PLACEHOLDER");
				mUsernameEdit.setText(decName);
			} catch (Exception exception) {
				a.d(TAG, exception.getMessage());
			}
		} else if (TextUtils.isEmpty(PreferenceHelper.getString("userName", "")) == false) {
			String name = PreferenceHelper.getString("userName", "");
			try {
				String decName = DesUtils.decrypt(name, "DES_KEY_PLACEHOLDER");
				mUsernameEdit.setText(decName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {  
			String name = getIntent().getStringExtra("membercardNumber");
			if(!TextUtils.isEmpty(name)) {
				mUsernameEdit.setText(name);
			} 
		}
 
		
		String currentAccout = mUsernameEdit.getText().toString();
		// In a non-test build the captcha block is always shown. In a test build it is shown only
		// if the filled account equals AppState's userName. Example: isTest true, field "abc",
		// stored userName "xyz" gives a hidden block and no image fetch.
		if((!TextUtils.isEmpty(currentAccout) && currentAccout.equals(AppState.getInstance().userName)) || GlobalApplication.isTest == false){
		mRlLoginCode.setVisibility(View.VISIBLE);
		obtainVerification();
		}else {
			mRlLoginCode.setVisibility(View.GONE);
		}
		
		// Recomputed here because the captcha visibility may have changed after the text watcher
		// last ran.
		setLoginButtonEnable();
		
	}

	private void initViews() {
		/***
		 * 关闭按钮
		 */
		mBtClose = findViewById(R.id.common_title_btn_back_layout);
		/***
		 * 注册按钮
		 */
		mBtRegister = (Button) findViewById(R.id.common_title_btn_right);

		/***
		 * 登录界面 用户名 登录界面 密码
		 */
		mUsernameEdit = (EditText) findViewById(R.id.login_username_edit); // 用户名登录

		mPasswordEdit = (PasswordEditText) findViewById(R.id.login_password_edit); // 密码
		/***
		 * 验证码
		 */
		mRlLoginCode = (RelativeLayout) findViewById(R.id.login_code_layout);
		
		// The first visibility depends only on the build flag. initParams later refines it using
		// the filled account.
		if (GlobalApplication.isTest) {
		mRlLoginCode.setVisibility(View.GONE);
		} else {
			mRlLoginCode.setVisibility(View.VISIBLE);
		}
		
		mloginCodeEdit = (EditText) findViewById(R.id.login_code_edit);
		mIvdeleteCode = (ImageView) findViewById(R.id.login_code_del_imageView);
		mIvLoginCode = (ImageView) findViewById(R.id.image_login_code);

		/***
		 * 找回密码
		 */
		mTvFindPassWord = (TextView) findViewById(R.id.login_find_password_text);

		/**
		 * 登录按钮
		 */
		mBtLogin = (Button) findViewById(R.id.login_button);
	}

	private void initListener() {
		mBtClose.setOnClickListener(this);
		mBtRegister.setOnClickListener(this);
		mPasswordEdit.setOnClickListener(this);
		mTvFindPassWord.setOnClickListener(this);
		mIvdeleteCode.setOnClickListener(this);
		mIvLoginCode.setOnClickListener(this);// 获取验证码空间
		mBtLogin.setOnClickListener(this);
		mUsernameEdit.addTextChangedListener(this);
		mPasswordEdit.addTextChangedListener(this);
		mloginCodeEdit.addTextChangedListener(this);
		// Tints the close button while it is pressed. Returning false lets the touch go on to
		// become the click handled in onClick.
		mBtClose.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mBtClose.setBackgroundColor(0xffdddddd);
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mBtClose.setBackgroundColor(0xffffffff);
					}
				}
				return false;
			}
		});
		mPasswordEdit.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Pressing the password field hides the keyboard tied to the username field.
				// Returning false keeps the field's own touch handling.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					KeyboardUtils.hideSoftInput(LoginActivity.this, mUsernameEdit);
 
				}
				return false;
			}
		});

	}

	/**
	 * The first task requests captcha data; on success the second downloads the image at its
	 * photoUrl, and the bitmap becomes the captcha view's background. Either failure, including a
	 * null bitmap, shows the same error dialog. The button is refreshed first because the captcha
	 * block may have just become visible.
	 */
	public void obtainVerification() {
		setLoginButtonEnable();
		GetProFileCheckodeTask getVerificationCodeTask = new GetProFileCheckodeTask(this, true) {
			@Override
			public void onPost(boolean result, ProFileCheckodeResponse data, String message) {
				super.onPost(result, data, message);
				if (result) {
					DownProFileCheckodeTask task = new DownProFileCheckodeTask(LoginActivity.this, true, data.photoUrl) {
						@Override
						public void onPost(boolean result, Bitmap data, String message) {
							super.onPost(result, data, message);
							// Set once the first image download has completed. Clicking the image
							// sets it earlier.
							if (!isClickFlag) {
								isClickFlag = true;
							}
							if(data == null) { 
								MessageDialogUtils.showMessage(LoginActivity.this, null,
										LoginActivity.this.getString(R.string.get_verification_error));
							} else {
								BitmapDrawable  mCaptchaBitmap = new BitmapDrawable(LoginActivity.this.getResources(), data);
								mIvLoginCode.setBackgroundDrawable(mCaptchaBitmap);
							}
						}
					};
					task.exec();
					
				} else {
					MessageDialogUtils.showMessage(LoginActivity.this, null,
							LoginActivity.this.getString(R.string.get_verification_error));
				}
			}

		};
		getVerificationCodeTask.exec();
	}

	private void buryingPoint() {
		new BuryingPointTask(this, BuryingPointTask.LOGINACTIVITY).exec();
	}

	/**
	 * 处理登录
	 */

	private void handleLogin() {
		getUserName();
		getUserPwd();
		// A code is sent only while the captcha block is visible. When it is hidden, the task gets
		// an empty string even if old text is still in the field.
		if(mRlLoginCode.getVisibility() == View.VISIBLE) {
			mCode = mloginCodeEdit.getText().toString();
		} else {
			mCode = "";
		}
		if(!TextUtils.isEmpty(mCode)) {
			mCode = mCode.trim();
		} 
		
		// If any check fails, the text from getMessage is shown and the method returns before
		// creating a task.
		if (!h.isNetworkConnected(getApplicationContext())
				|| TextUtils.isEmpty(mUsername)
				|| TextUtils.isEmpty(mPassword) ){
		    	MessageDialogUtils.showMessage(LoginActivity.this, null,getMessage().toString());
			return;	 
			 
		}
 
		// Cancelling before replacing stops a pending response from an older attempt from acting
		// on this screen.
		if (mAuthTask != null) {
			mAuthTask.cancel(true);
			mAuthTask = null;
		}  
		// changeUI clears both credential fields. Clearing fires the text watcher, which sets the
		// flags back to empty and disables the button.
		mAuthTask = new LoginTask(LoginActivity.this, true, mUsername, mPassword,mCode,mRlLoginCode) {
			@Override
			public void changeUI() {
				mUsernameEdit.setText("");
				mPasswordEdit.setText("");
	
			}
		}; 
		
		mAuthTask.exec();
	}

	public CharSequence getMessage() {

		// Checks the username, then the password, then the h check, and returns the text for the
		// first that fails. For example, with both fields empty only the missing-user text is
		// returned.
		return TextUtils.isEmpty(mUsername) ? getText(R.string.login_non_user)

		: TextUtils.isEmpty(mPassword) ? getText(R.string.login_non_password)

		: !h.isNetworkConnected(getApplicationContext()) ? getText(R.string.login_non_network)

		: null;

	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		// Closing any dialog cancels the running login task.
		onCancelAuth();

	}

	public void onCancelAuth() {
		if (mAuthTask != null)
			mAuthTask.cancel(true);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
 
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Flags are updated before the button because setLoginButtonEnable reads the values
		// onEditTextChange has just written.
		onEditTextChange();
		setLoginButtonEnable();
	}

	@Override
	public void afterTextChanged(Editable s) {
	 
	}

	private void onMobileRegistered(Intent data) {
		// Fills the account with the mobile number passed back by NewRegisterActivity and moves
		// the cursor after its last character.
		if (data != null && data.hasExtra(NewRegisterActivity.BUNDLE_REGISTER_MOBILE)) {
			String extra = data.getStringExtra(NewRegisterActivity.BUNDLE_REGISTER_MOBILE);
			mUsernameEdit.setText(extra);
			mUsernameEdit.setSelection(extra.length());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.common_title_btn_back_layout) {// 关闭按钮
			KeyboardUtils.hideSoftInput(LoginActivity.this, mUsernameEdit);
			KeyboardUtils.hideSoftInput(LoginActivity.this, mloginCodeEdit);
			// Closing reports result code 404 to the caller, not the 1 that dispatchClass sets.
			setResult(404); 
		 
			finishWithAnim();
		} else if (v.getId() == R.id.common_title_btn_right) {// 注册按钮
			goRegister();
		} 
		else if (v.getId() == R.id.login_password_edit) {// 用户名登录的密码的框
			isPasswordNull = true;
			setLoginButtonEnable();
		} else if (v.getId() == R.id.login_find_password_text) {// 找回密码
			Intent i = new Intent(LoginActivity.this,
					RetrievePasswordStep2Activity.class);
			// Request code 100 is not checked later, because onActivityResult switches on
			// resultCode only.
			startActivityForResult(i, 100);
		} else if (v.getId() == R.id.login_code_del_imageView) {// 点击清除验证码输入框
			mloginCodeEdit.setText("");
		} else if (v.getId() == R.id.image_login_code) {// 点击验证码图片获取
			isClickFlag = true;
			obtainVerification();
		} else if (v.getId() == R.id.login_button) {//登录
			handleLogin();		
		} 
	}

	public void finishWithAnim() {
		super.finish();
		overridePendingTransition(R.anim.no_anim,R.anim.from_bottom_out_only);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on resultCode alone, so any screen started from here that returns these
		// codes gets the same handling. All four RegisterStepThirdFragment outcomes finish this
		// screen as logged in. RESULT_CODE_REGISTERED (108) only fills in the account.
		switch (resultCode) { 
		case RegisterStepThirdFragment.LOGGED_IN:
			dispatchClass();
			break;
		case RegisterStepThirdFragment.NONACTIVATED:
			dispatchClass();
			break;
		case RegisterStepThirdFragment.ACTIVATED:
			dispatchClass();
			break;
		case RegisterStepThirdFragment.THIRD_LOGGED_IN:
			dispatchClass();
			break;
		case NewRegisterActivity.RESULT_CODE_REGISTERED:
			// 注册界面注册完后跳转到登陆界面并已填充好注册手机号码
			onMobileRegistered(data);
			break;
		default:
			break;
		}

	}

	private void dispatchClass() {
		Intent intent = new Intent();
		intent.setAction(LOGIN_ACTION);
		// Result code 1 plus LOGIN_ACTION signals success, and finishWithAnim plays the slide-out
		// animation.
		setResult(1, intent);
		finishWithAnim();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back to this screen after a login completed elsewhere finishes it as a success.
		if(AppState.loginSuccess){
			dispatchClass();
		}
	}
	/**
	 * 进入注册页面
	 */
	public void goRegister() {
		Intent intent = new Intent(LoginActivity.this, NewRegisterActivity.class);
		// NOT_LOGGED_IN (101) is the request code used for registration.
		startActivityForResult(intent, NewRegisterActivity.NOT_LOGGED_IN);
	}

	/**
	 * 获取用户名
	 */
	private String getUserName() {
		// Stores the trimmed value in mUsername, which handleLogin and getMessage read.
		mUsername = mUsernameEdit.getText().toString();
		if (!TextUtils.isEmpty(mUsername)) {
			mUsername = mUsername.trim();
		}
		return mUsername;
	}

	/**
	 * 获取用户密码
	 */
	private String getUserPwd() {
		// Stores the trimmed value in mPassword for handleLogin and getMessage.
		mPassword = mPasswordEdit.getString();
		if (!TextUtils.isEmpty(mPassword)) {
			mPassword = mPassword.trim();
		}
		return mPassword;
	}

	private void onEditTextChange() {
		String currentAccout = mUsernameEdit.getText().toString();
		// This branch can only reveal the captcha block, never hide one already shown. It runs
		// only while the username field has focus, so typing in the other two fields leaves the
		// block alone.
		if(mUsernameEdit.hasFocus() == true) {
			if(mRlLoginCode.getVisibility() != View.VISIBLE) { 
				if((!TextUtils.isEmpty(currentAccout) && currentAccout.equals(AppState.getInstance().userName)) || GlobalApplication.isTest == false){
					mRlLoginCode.setVisibility(View.VISIBLE);
					setLoginButtonEnable();
					obtainVerification();
				} else {
					mRlLoginCode.setVisibility(View.GONE);
				}
			}
		}
		if (TextUtils.isEmpty(currentAccout)) {
			isUserNameNull = true;
		} else {
			isUserNameNull = false;
		}
		if (TextUtils.isEmpty(mPasswordEdit.getString())) {
			isPasswordNull = true;
		} else {
			isPasswordNull = false;
		}
		
		// A whitespace-only code counts as empty. For example, "  " hides the clear icon and keeps
		// the button disabled.
		String currentCode = mloginCodeEdit.getText().toString();
		if(!TextUtils.isEmpty(currentCode)) {
			currentCode = currentCode.trim();
		}
		if (TextUtils.isEmpty(currentCode)) {
			isCodeNull = true;
			mIvdeleteCode.setVisibility(View.GONE);
		} else {
			isCodeNull = false;
			mIvdeleteCode.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The button is enabled only when account and password are non-empty and, while the captcha
	 * block is visible, the code is too. Example: "abc" and "pw" with a visible block and empty
	 * code gives disabled; typing "7" enables it.
	 */
	private void setLoginButtonEnable() {
		boolean loginEnable = false;
		if (!isUserNameNull && !isPasswordNull) {
			if(mRlLoginCode.getVisibility() != View.VISIBLE) {
				loginEnable = true;
			}
			if(mRlLoginCode.getVisibility() == View.VISIBLE && !isCodeNull) {
				loginEnable = true;
			}
		}
		mBtLogin.setEnabled(loginEnable);
	}

}
