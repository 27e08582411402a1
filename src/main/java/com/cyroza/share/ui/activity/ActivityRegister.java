/*
 * Registers a user by phone number in two requests: one asks the server to text a login password
 * to the number, and the other sends the number and that password and gets back a user profile.
 * Both requests go through post, which hands GHttp a BodyTask carrying a JSON string from
 * createJson and a progress tip. Each task's onPost turns the raw response text into a toast. A
 * successful registration also ends the activity with result code 100 and the profile attached.
 */
package com.cyroza.share.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.com.cyroza.gomi.R;

import com.misarel.safekeyboard.PasswordEditText;
import com.cyroza.Common.c.b;
import com.cyroza.Common.http.GHttp;
import com.cyroza.Common.http.GTask;
import com.cyroza.share.base.UIBaseActivity;
import com.cyroza.share.base.app.AppURI;
import com.cyroza.share.base.utils.JsonResult;
import com.cyroza.share.base.utils.Net_NO_Process;
import com.cyroza.share.base.utils.UserProfile;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机快速注册：输入手机号获取登录密码（短信下发），再用手机号和该密码注册。
 * 注册成功后返回SUCCESS和用户资料USERPROFILEOBJ，登录页随后加载用户信息。
 */
public class ActivityRegister extends UIBaseActivity implements View.OnClickListener {
	/**
	 * Extra key under which the parsed UserProfile is put in the result intent, next to the
	 * boolean SUCCESS extra.
	 */
	public static final String USERPROFILEOBJ = "USERPROFILEOBJ";
	EditText edittext_register_mobile;
	PasswordEditText edittext_register_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		edittext_register_mobile = (EditText) findViewById(R.id.edittext_register_mobile);
		edittext_register_password = (PasswordEditText) findViewById(R.id.edittext_register_password);
		findViewById(R.id.common_top_title_left_btn).setOnClickListener(this);
		findViewById(R.id.button_get_password).setOnClickListener(this);
		findViewById(R.id.button_register_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// When b.isFastDoubleClick() returns true the whole click is dropped, the back button
		// included.
		if (b.isFastDoubleClick()) {
			return;
		}
		// The number is read on every click, back included, but the back branch is tested first,
		// so back works even with an empty field.
		String mobile = edittext_register_mobile.getText().toString().trim();
		if (v.getId() == R.id.common_top_title_left_btn) {
			finish();
		} else if (TextUtils.isEmpty(mobile)) {
			showToast("手机号不能为空");
		} else if (v.getId() == R.id.button_get_password) {
			// The request is sent only when Net_NO_Process.proceesNoNet returns true.
			if (Net_NO_Process.proceesNoNet(this, null)) {
				getPassword(mobile);
			}
		} else if (v.getId() == R.id.button_register_submit) {
			String password = edittext_register_password.getString().trim();
			if (TextUtils.isEmpty(password)) {
				showToast("密码不能为空");
			} else if (Net_NO_Process.proceesNoNet(this, null)) {
				register(mobile, password);
			}
		}
	}

	/**
	 * body = {"mobile"}，服务器把登录密码以短信发到该手机，返回{"isSuccess","failReason"}
	 */
	private void getPassword(String mobile) {
		post(new BodyTask(AppURI.URL_VACCOUNT_GET_LOGIN_PASSWORD, createJson(mobile, null)) {
			@Override
			public void onPost(boolean success, String t, String errorMsg) {
				super.onPost(success, t, errorMsg);
				// A failed transport gives the generic network toast. A delivered reply whose
				// isSuccess is false shows the server's failReason instead.
				if (!success) {
					showToast(getString(R.string.net_exception));
				} else if (new JsonResult(t).isSuccess()) {
					showToast("登录密码已发送至您的手机，请查收短信");
				} else {
					showToast(new JsonResult(t).getFailReason());
				}
			}
		}, "请稍候…");
	}

	/**
	 * body = {"mobile","passWord"}，返回与登录相同的用户资料，成功时带上会话cookie
	 */
	private void register(String mobile, String password) {
		post(new BodyTask(AppURI.URL_VACCOUNT_FAST_REGISTER, createJson(mobile, password)) {
			@Override
			public void onPost(boolean success, String t, String errorMsg) {
				super.onPost(success, t, errorMsg);
				// The success flag is not consulted here; a null parse result is what selects the
				// network-error toast.
				UserProfile userProfile = UserProfile.parseUserProfile(t);
				if (userProfile == null) {
					showToast(getString(R.string.net_exception));
				} else if ("Y".equals(userProfile.getIsSuccess())) {
					showToast(getString(R.string.quick_register_ok));
					Intent intent = new Intent();
					intent.putExtra("SUCCESS", true);
					intent.putExtra(USERPROFILEOBJ, userProfile);
					// The caller receives result code 100 with SUCCESS true and the profile under
					// USERPROFILEOBJ.
					setResult(100, intent);
					finish();
				} else {
					showToast(userProfile.getFailReason());
				}
			}
		}, "正在注册…");
	}

	/**
	 * The progress flag and tip are set on the task before it goes to GHttp, with this activity as
	 * the context.
	 */
	private void post(GTask<String> task, String tip) {
		task.mShowProgress = true;
		task.mTipMessage = tip;
		GHttp.getHttp(this).post(this, task);
	}

	/**
	 * 注册服务的请求：表单字段body为JSON，返回原文
	 */
	private abstract class BodyTask extends GTask<String> {
		/**
		 * The endpoint is kept per task, so one subclass serves both the password and the register
		 * URLs.
		 */
		private final String url;
		private final String body;

		BodyTask(String url, String body) {
			super(ActivityRegister.this);
			this.url = url;
			this.body = body;
		}

		@Override
		protected void buildParams(RequestParams params) {
			// The whole JSON string travels as a single form field named body, not as separate
			// form fields.
			params.put("body", body);
		}

		@Override
		public String getURL() {
			return url;
		}

		@Override
		public Class<String> getTClass() {
			// A String result type means onPost receives the raw response text, which the callers
			// parse themselves.
			return String.class;
		}
	}

	/**
	 * With a null password only the number is written. For example, ("123", null) gives
	 * {"mobile":"123"}, while ("123", "abc") gives {"mobile":"123","passWord":"abc"}, with a
	 * capital W in the key.
	 */
	private static String createJson(String mobile, String password) {
		JSONObject json = new JSONObject();
		try {
			json.put("mobile", mobile);
			if (password != null) {
				json.put("passWord", password);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
