/*
 * Runs the first registration step: the user types a phone number, agrees to terms and, when the
 * server demands it, an image captcha, and only then can request an SMS code. onCreateView
 * prefills the number from the host activity's intent, binds the views and listeners, and asks the
 * server whether a captcha is needed. A successful SMS request passes the number to
 * NewRegisterActivity.nextStep. A failure may show the captcha, offer to log in with an already
 * registered number, or re-ask whether a captcha is needed.
 */
package com.cyroza.share.login.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

import com.cyroza.ecmall.frame.common.MobileCheckUtils;
import com.cyroza.gomi.core.util.DialogUtils;
import com.cyroza.gomi.core.util.KeyboardUtils;
import com.cyroza.gomi.core.util.MessageDialogUtils;
import com.cyroza.gomi.core.response.BaseResponse;
import com.cyroza.share.login.bean.CheckNeedCaptcha;
import com.cyroza.share.login.task.CheckIsNeedCaptchaTask;
import com.cyroza.share.login.task.GetMobileVerifyCodeTask;
import com.cyroza.share.login.ui.LoginAgreeActivity;
import com.cyroza.share.login.ui.NewRegisterActivity;
import com.cyroza.share.base.widget.ClearEditText;
import com.cyroza.share.login.widget.CustomCaptchaLayout;
import com.cyroza.share.login.widget.CustomCaptchaLayout.CodeEditTextChangedListener;

/**
 * 注册第一步
 * 
 */
public class RegisterStepFirstFragment extends Fragment implements
		TextWatcher, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private ClearEditText mobileEdit;
	private Button getCodeButton;
	private CheckBox agreeCheckBox;
	private TextView agreeText;
	/**
	 * Image-captcha input: it is shown or hidden by server answers, its text goes with every SMS
	 * request, and it also gates the button while a captcha is required.
	 */
	CustomCaptchaLayout customCaptchaLayout;

	/**
	 * Set only by onTextChanged from MobileCheckUtils, so setButtonEnable cannot enable the button
	 * until a valid number has been typed with the field focused.
	 */
	private boolean isMobileRight = false;
	/**
	 * Starts true and is refreshed from agreeCheckBox by checkAgree on each check change.
	 */
	private boolean isAgree = true;
	/**
	 * Filled from the activity intent in initParams and again from the trimmed field on each
	 * get-code click; backRegister sends it back and nextStep sends it forward, both under
	 * BUNDLE_REGISTER_MOBILE.
	 */
	private String mobileNumber;
	/**
	 * Built on the first registered-number failure and reused by later ones.
	 */
	private Dialog registeredMobileDialog;

	public static final String GET_CODE_TYPE_NEW_REGISTER = "11";// 获取验证码接口,11
																	// 表示改接口为 新注册专用的 短信验证码

	public static RegisterStepFirstFragment newInstance() {
		RegisterStepFirstFragment fragment = new RegisterStepFirstFragment();
		return fragment;
	}

	/**
	 * 返回上一页
	 */
	final void backRegister() {
		// Returns the number under the same key initParams reads, with RESULT_CODE_REGISTERED,
		// then asks the host to go back; the cast requires the host to be a NewRegisterActivity.
		Intent intent = new Intent();
		intent.putExtra("BUNDLE_REGISTER_MOBILE", mobileNumber);
		getActivity().setResult(NewRegisterActivity.RESULT_CODE_REGISTERED,
				intent);
		((NewRegisterActivity) getActivity()).goback();
	}

	// 默认选中 同意本协议
	private void checkAgree() {
		isAgree = agreeCheckBox.isChecked();
		setButtonEnable();
	}

	/**
	 * 校验图片验证码接口，
	 */
	final void checkIsNeedCaptha() {

		// Runs on every view creation and after SMS failures other than E0002 and E003;
		// super.onPost handles the response first.
		new CheckIsNeedCaptchaTask(getActivity(), CheckIsNeedCaptchaTask.REGISTERSTEPFIRSTFRAGMENT) {

			@Override
			public void onPost(boolean status, CheckNeedCaptcha response,
					String failReason) {
				super.onPost(status, response, failReason);
				if (response != null) {
					// Only the exact string Y shows the layout and fetches a new image; any other
					// value, or a null response, hides it.
					if ("Y".equals(response.isNeedCaptcha)) {
						// true 需要验证码
						isNeedCaptcha = true;
						customCaptchaLayout.setVisibility(View.VISIBLE);

						// 获取图片验证码
						customCaptchaLayout.getCaptcha();

					} else {
						// false 不需要验证码
						isNeedCaptcha = false;
						customCaptchaLayout.setVisibility(View.GONE);
					}
				} else {
					// false 不需要验证码
					isNeedCaptcha = false;
					customCaptchaLayout.setVisibility(View.GONE);
				}
			}
		}.exec();
	}

	private void clickGetCode() {
		// Trimmed here, so the request and both bundles carry the number without surrounding
		// spaces, although onTextChanged checked the untrimmed text.
		mobileNumber = mobileEdit.getText().toString().trim();
		getVerifyCode();
	}

	/**
	 * 获取短信验证码，不需要图片验证码时
	 */
	private void getVerifyCode() {
		// The current captcha text is sent even while the layout is hidden; on success a notice is
		// shown and the flow moves to step two.
		new GetMobileVerifyCodeTask(getActivity(), mobileNumber,
				getmCaptchaCodeEditText(), GET_CODE_TYPE_NEW_REGISTER) {
			@Override
			public void onPost(boolean status, BaseResponse response,
					String failReason) {
				if (status) {
					MessageDialogUtils.showMessage(RegisterStepFirstFragment.this.getActivity(), "",
							"短信验证码已发送!");
					nextStep();
				} else {
					// With no response body the default failure handling runs and the captcha need
					// is asked for again.
					if (response == null) {
						super.onPost(status, response, failReason);
						checkIsNeedCaptha();
					} else {
						String failCode = response.failCode;

						// 手机号已注册时弹框提示
						if ("E0002".equals(failCode)) {
							showRegisteredMobileDialog();
						} else if ("E003".equals(failCode)) {
							// 服务器返回业务编码为E003，表示 需要图片验证码
							isNeedCaptcha = true;
							customCaptchaLayout.setVisibility(View.VISIBLE);

							// 获取图片验证码
							customCaptchaLayout.getCaptcha();
						} else {
							// Other codes get the default handling, then the server is asked
							// again, so the layout follows its current answer.
							super.onPost(status, response, failReason);
							checkIsNeedCaptha();
						}
					}
				}

			}
		}.exec(true);
	}

	private String getmCaptchaCodeEditText() {
		return customCaptchaLayout.getmCaptchaCodeEditText();
	}

	/**
	 * Must run after initView; the prefilled number is set after the watcher is attached and the
	 * cursor placed at its end, but onTextChanged validates it only if mobileEdit has focus.
	 */
	private void initListener() {
		getCodeButton.setOnClickListener(this);
		agreeText.setOnClickListener(this);
		mobileEdit.addTextChangedListener(this);
		agreeCheckBox.setOnCheckedChangeListener(this);
		if (!TextUtils.isEmpty(mobileNumber)) {
			mobileEdit.setText(mobileNumber);
			mobileEdit.setSelection(mobileNumber.length());
		}
	}

	/**
	 * Read by setButtonEnable to decide whether captcha text is also required.
	 */
	boolean isNeedCaptcha = false;// 是否需要图片验证码，默认不需要

	private void initParams() {
		// Uses the host activity's intent rather than fragment arguments, so a number given when
		// the screen opens prefills the field.
		Intent intent = getActivity().getIntent();
		if (intent != null
				&& intent.hasExtra("BUNDLE_REGISTER_MOBILE")) {
			mobileNumber = intent
					.getStringExtra("BUNDLE_REGISTER_MOBILE");
		}
	}

	private void initView(View rootView) {
		mobileEdit = (ClearEditText) rootView
				.findViewById(R.id.new_register_mobile_edit);
		getCodeButton = (Button) rootView
				.findViewById(R.id.new_register_get_code_button);
		agreeCheckBox = (CheckBox) rootView
				.findViewById(R.id.new_register_agree_check);
		agreeText = (TextView) rootView
				.findViewById(R.id.new_register_agree_text);
		customCaptchaLayout = (CustomCaptchaLayout) rootView
				.findViewById(R.id.new_register_code);

		KeyboardUtils.showKeyboard(getActivity(), mobileEdit);

		// Every captcha edit re-runs setButtonEnable, so the button reacts to captcha text as well
		// as to the number.
		customCaptchaLayout
				.setCodeEditTextChangedListener(new CodeEditTextChangedListener() {
					@Override
					public void EditTextChange() {
						setButtonEnable();
					}
				});

	}

	/**
	 * 跳到下一步
	 */
	final void nextStep() {

		// Nothing happens if the host is not a NewRegisterActivity.
		Bundle bundle = new Bundle();
		bundle.putString("BUNDLE_REGISTER_MOBILE", mobileNumber);

		FragmentActivity mActivity = getActivity();
		if (mActivity instanceof NewRegisterActivity) {
			((NewRegisterActivity) mActivity).nextStep(bundle);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		checkAgree();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.new_register_get_code_button) {
			clickGetCode();
		} else if (v.getId() == R.id.new_register_agree_text) {
			// The keyboard is hidden before the agreement screen opens.
			KeyboardUtils.hideKeyboard(getActivity(), mobileEdit);
			Intent intent = new Intent(getActivity(), LoginAgreeActivity.class);
			startActivity(intent);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initParams must come before initListener so mobileNumber exists for prefilling.
		View view = inflater.inflate(R.layout.new_register_step1_layout, null);
		initParams();
		initView(view);
		initListener();
		checkIsNeedCaptha();
		return view;
	}

	/**
	 * 设置当获取验证码按钮为可用
	 */
	final void setButtonEnable() {
		// 需要图片验证码时，还须已输入图片验证码
		if (isNeedCaptcha) {
			// Example: a valid number, agreement checked and a required but empty captcha leave
			// the button disabled; typing one captcha character enables it.
			if (isMobileRight && isAgree
					&& !TextUtils.isEmpty(getmCaptchaCodeEditText()))
				getCodeButton.setEnabled(true);
			else
				getCodeButton.setEnabled(false);
		} else {
			if (isMobileRight && isAgree)
				getCodeButton.setEnabled(true);
			else
				getCodeButton.setEnabled(false);
		}
	}

	/**
	 * 显示手机号已注册对话框
	 */
	final void showRegisteredMobileDialog() {
		// 否 only dismisses; 是 dismisses and returns the number to the previous screen through
		// backRegister.
		if (registeredMobileDialog != null) {
			registeredMobileDialog.show();
		} else {
			registeredMobileDialog = DialogUtils.createTwoButtonDialog(getActivity(),
					"温馨提示",
					"手机号码已注册，是否直接登录?",
					"否", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					}, "是", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// 返回上一层
							backRegister();
						}
					});
		}

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Edits made while the field lacks focus leave isMobileRight unchanged.
		if (mobileEdit.hasFocus()) {
			String mobile = mobileEdit.getText().toString();

			if (!TextUtils.isEmpty(mobile) && MobileCheckUtils.isMobile(mobile)) {
				isMobileRight = true;
			} else {
				isMobileRight = false;
			}
			setButtonEnable();
		}
	}
}
