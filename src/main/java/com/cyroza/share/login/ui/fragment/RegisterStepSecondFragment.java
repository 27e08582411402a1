/*
 * Runs the second registration step: it shows the number handed over in the fragment arguments and
 * starts the resend countdown at once, since step one has just sent a code. The user can resend
 * the SMS code, with an image captcha entered in a dialog when the server asks for one, or submit
 * the typed code. A confirmed code stores the number in AppState, stops and resets the timer, and
 * forwards the number to NewRegisterActivity.nextStep. The root view is cached, so setup,
 * listeners and the first countdown run once per fragment instance.
 */
package com.cyroza.share.login.ui.fragment;

import android.content.DialogInterface;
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
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

import com.cyroza.gomi.core.app.AppState;
import com.cyroza.gomi.core.util.DialogUtils;
import com.cyroza.gomi.core.util.KeyboardUtils;
import com.cyroza.gomi.core.util.MessageDialogUtils;
import com.cyroza.gomi.core.response.BaseResponse;
import com.cyroza.share.login.task.ConfirmMobileVerifyCodeTask;
import com.cyroza.share.login.task.GetMobileVerifyCodeTask;
import com.cyroza.share.login.ui.NewRegisterActivity;
import com.cyroza.share.login.utils.TimerUtil;
import com.cyroza.share.base.widget.ClearEditText;
import com.cyroza.share.login.widget.CustomCaptchaLayout;
import com.cyroza.share.login.widget.CustomCaptchaLayout.CodeEditTextChangedListener;

/**
 * 注册第二步
 * 
 */
public class RegisterStepSecondFragment extends Fragment implements
        TextWatcher, View.OnClickListener {

    private TextView mobileText;
    private ClearEditText codeEdit;
    private Button getCodeButton;
    private Button submitButton;

    /**
     * Set once from the arguments; it is displayed, sent with every request and forwarded by
     * nextStep.
     */
    String mobileNumber;

    /**
     * Built on the first onCreateView and returned again on later calls.
     */
    private View rootView;// 缓存Fragment view

    private static String GET_CODE_TYPE_NEW_REGISTER = "11";// 获取验证码接口,11
    // 表示改接口为
    // 新注册专用的
    // 短信验证码

    private static String VERIFY_CODE_TYPE_NEW_REGISTER = "11";// 验证短信验证码
    // 的类型，11 表示
    // 新用户注册 专用的

    TimerUtil timerUtil;

    /**
     * Null until the server first asks for a captcha; each showCodeDialog replaces it with a fresh
     * layout.
     */
    CustomCaptchaLayout customCaptchaLayout;

    public static RegisterStepSecondFragment newInstance() {
        RegisterStepSecondFragment fragment = new RegisterStepSecondFragment();
        return fragment;
    }

    /**
     * 尝试 重新获取验证码
     */
    private void clickGetCode() {
        getVerifyCode();

    }

    /**
     * 提交 短信验证码
     */
    private void clickSubmitButton() {
        // Trimmed only when non-empty; an empty code still reaches submitVerifyCode, although
        // onTextChanged disables submit for blank input typed while focused.
        String mobileCode = codeEdit.getText().toString();
        if (!TextUtils.isEmpty(mobileCode))
            mobileCode = mobileCode.trim();
        submitVerifyCode(mobileCode);
    }

    /**
     * 获取短信验证码，不需要图片验证码时
     */
    final void getVerifyCode() {
        // Sends the latest captcha text, an empty string before any dialog. Success shows a notice
        // and restarts the countdown on the get-code button.
        new GetMobileVerifyCodeTask(getActivity(), mobileNumber,
                getmCaptchaCodeEditText(), GET_CODE_TYPE_NEW_REGISTER) {
            @Override
            public void onPost(boolean status, BaseResponse response,
                               String failReason) {
                if (status) {
                    super.onPost(status, response, failReason);
                    MessageDialogUtils.showMessage(RegisterStepSecondFragment.this.getActivity(), "",
                            "短信验证码已发送!");
                    timerUtil.startTimer();
                } else {
                    // A null response gets only the default failure handling.
                    if (response == null) {
                        super.onPost(status, response, failReason);
                    } else {
                        String failCode = response.failCode;

                        // E003 opens a fresh captcha dialog, and the user retries from there.
                        if ("E003".equals(failCode)) {
                            // 服务器返回业务编码为E003，表示 需要图片验证码
                            showCodeDialog();
                        } else if ("E000".equals(failCode)) {
                            // E000 图片验证码错误，请重新获取
                            failReason = TextUtils.isEmpty(response.failReason)
                                    ? "图片验证码错误，请重新输入！"
                                    : response.failReason;
                            MessageDialogUtils.showMessage(RegisterStepSecondFragment.this.getActivity(), "",
                                    failReason);
                            showCodeDialog();
                        } else {
                            // Any other code gets the default failure handling.
                            super.onPost(status, response, failReason);
                        }
                    }
                }
            }
        }.exec(true);
    }

    private String getmCaptchaCodeEditText() {
        // The guard covers the case where no captcha dialog has been built yet, sending an empty
        // captcha.
        return customCaptchaLayout == null ? ""
                : customCaptchaLayout.getmCaptchaCodeEditText();
    }

    /**
     * 初始化 Listener
     */
    private void initListener() {
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        codeEdit.addTextChangedListener(this);
    }

    /**
     * 获取 Arguments 数据
     */
    private void initParams() {
        // Reads the key step one's bundle uses; getArguments must not be null here.
        Bundle args = getArguments();
        mobileNumber = args.getString("BUNDLE_REGISTER_MOBILE");
    }

    /**
     * 初始化view
     * 
     * @param view
     */
    private void initView(View view) {

        mobileText = (TextView) view
                .findViewById(R.id.new_register_mobile_text);
        codeEdit = (ClearEditText) view
                .findViewById(R.id.new_register_code_edit);
        getCodeButton = (Button) view
                .findViewById(R.id.new_register_get_code_button);
        submitButton = (Button) view
                .findViewById(R.id.new_register_submit_button);

        mobileText.setText(mobileNumber);

        // fragment 展示时 弹出软件盘
        KeyboardUtils.showKeyboard(getActivity(), codeEdit);
        // The timer is bound to getCodeButton, whose state it controls during the countdown.
        timerUtil = new TimerUtil(getActivity(), getCodeButton);
        // 进入第二步时开始计时
        timerUtil.startTimer();

    }

    /**
     * 跳到下一步
     */
    final void nextStep() {

        // The number is forwarded under the same key; nothing happens if the host is not a
        // NewRegisterActivity.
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
    public void onClick(View v) {

        // Dispatches on view id between resending and submitting.
        if (v.getId() == R.id.new_register_get_code_button) {
            clickGetCode();
        } else if (v.getId() == R.id.new_register_submit_button) {
            clickSubmitButton();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On later calls the cached view is detached by clearing its old parent before return,
        // because an Android view cannot have two parents.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.new_register_step2_layout,
                    null);

            // 获取Arguments 中保存的数据
            initParams();

            initView(rootView);
            initListener();
        } else {
            ((ViewGroup) rootView.getParent()).removeAllViews();
        }

        return rootView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Submit is enabled only while the trimmed code is non-empty; changes made without focus
        // are ignored.
        if (codeEdit.hasFocus()) {
            String mobileCode = codeEdit.getText().toString();
            if (!TextUtils.isEmpty(mobileCode))
                mobileCode = mobileCode.trim();
            if (!TextUtils.isEmpty(mobileCode)) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    }

    /**
     * 弹出图片 验证码框
     */
    final void showCodeDialog() {

        // A new layout per dialog, so the captcha field starts empty; its change listener is empty
        // here.
        customCaptchaLayout = new CustomCaptchaLayout(getActivity());
        customCaptchaLayout
                .setCodeEditTextChangedListener(new CodeEditTextChangedListener() {
                    @Override
                    public void EditTextChange() {
                    }
                });
        // 确定 dismisses, resends through getVerifyCode, which reads the captcha text while building
        // its task, and only then calls detmCaptchaCodeEditText; 取消 dismisses and makes the same
        // call.
        DialogUtils.createCustomViewDialog(getActivity(), customCaptchaLayout, "", "确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // 重新获取短信验证码接口
                        getVerifyCode();
                        customCaptchaLayout.detmCaptchaCodeEditText();

                    }
                },
                "取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        customCaptchaLayout.detmCaptchaCodeEditText();
                    }
                }, null);

        // The image is fetched after the dialog has been built around the layout.
        customCaptchaLayout.getCaptcha();
    }

    /**
     * 校验 短信验证码
     */
    private void submitVerifyCode(String mobileCode) {
        // Success and failure both go through the default handling first; only success continues.
        new ConfirmMobileVerifyCodeTask(getActivity(), mobileNumber,
                VERIFY_CODE_TYPE_NEW_REGISTER, mobileCode) {

            @Override
            public void onPost(boolean status, BaseResponse response,
                               String failReason) {
                super.onPost(status, response, failReason);

                if (status) {

                    // The verified number is stored in AppState.registerMobile before leaving the
                    // step.
                    AppState.registerMobile = RegisterStepSecondFragment.this.mobileNumber;

                    //停止计时器并 重置
                    timerUtil.stopTimer();
                    // Together with stopTimer, updateView(0) resets the countdown on the button
                    // before moving to the next step.
                    timerUtil.updateView(0);

                    nextStep();

                }
            }
        }.exec(true);
    }
}
