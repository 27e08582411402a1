/*
 * Runs password recovery as a chain of tasks, each started from the previous one's successful
 * onPost. checkUserName keeps the trimmed mobile and the returned token, and getMobileCode sends
 * the SMS and starts the countdown. On submit, confirmCode checks the SMS code before
 * resetPassword sends the new passwords. mobile and token are shared fields, so submitting depends
 * on an earlier successful account check.
 */
package com.cyroza.share.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.cyroza.gomi.R;

import com.cyroza.ecmall.frame.common.edUtils.DesUtils;
import com.cyroza.gomi.core.base.BaseActivity;
import com.cyroza.gomi.core.response.BaseResponse;
import com.cyroza.gomi.core.util.MessageDialogUtils;
import com.cyroza.gomi.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.gomi.core.widget.titleBar.template.TitleMiddleTemplate;
import com.cyroza.share.login.bean.FindPassWordEntity;
import com.cyroza.share.login.bean.GetActivateCode;
import com.cyroza.share.login.task.CheckUserNameTask;
import com.cyroza.share.login.task.ConfirmMobileVerifyCodeTask;
import com.cyroza.share.login.task.FindBackPasswordTask;
import com.cyroza.share.login.task.GetMobileCodeTask;
import com.cyroza.share.login.utils.TimerUtil;
import com.cyroza.share.login.widget.CustomCaptchaLayout;

/**
 * 找回密码：手机号和图片验证码核对账号后发短信验证码，确认验证码后设新密码。成功后以108带手机号回到登录页，
 * 登录页填入用户名。
 */
public class RetrievePasswordStep2Activity extends BaseActivity implements View.OnClickListener {

    /** 短信验证码类型，3 表示忘记密码 */
    private static final String CODE_TYPE_FIND_PASSWORD = "3";
    private static final String USER_TYPE = "2";

    private EditText mobileEdit, codeEdit, passwordEdit, againPasswordEdit;
    private CustomCaptchaLayout captchaLayout;
    private TimerUtil timerUtil;
    /**
     * Set by checkUserName and read by the later steps; both are null until the first check, and
     * token keeps the value from the last successful one.
     */
    private String mobile, token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retrieve_password_layout);
        addTitleLeft(new TitleLeftTemplateBack(this));
        addTitleMiddle(new TitleMiddleTemplate(this, getString(R.string.title_activity_activity_find_password)));
        mobileEdit = (EditText) findViewById(R.id.retrieve_password_mobile_edit);
        codeEdit = (EditText) findViewById(R.id.retrieve_password_code_edit);
        passwordEdit = (EditText) findViewById(R.id.retrieve_password_password_edit);
        againPasswordEdit = (EditText) findViewById(R.id.retrieve_password_again_password_edit);
        captchaLayout = (CustomCaptchaLayout) findViewById(R.id.retrieve_password_captcha);
        View getCodeButton = findViewById(R.id.retrieve_password_get_code_button);
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.retrieve_password_submit_button).setOnClickListener(this);
        // TimerUtil receives the get-code button; startTimer is called only after the SMS request
        // succeeds.
        timerUtil = new TimerUtil(this, getCodeButton);
        // Loads the first image captcha so the account check can be sent right away.
        captchaLayout.getCaptcha();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.retrieve_password_get_code_button) {
            checkUserName();
        } else if (v.getId() == R.id.retrieve_password_submit_button) {
            confirmCode();
        }
    }

    /** 第一步：核对账号，成功后发短信验证码；失败时换一张图片验证码 */
    private void checkUserName() {
        // Stored before the request, so even a failed check replaces the mobile that later steps
        // use.
        mobile = mobileEdit.getText().toString().trim();
        // The captcha EditText itself is handed to the task, not its text.
        new CheckUserNameTask(this, true, mobile, captchaLayout.getmCaptchaCodeEditText()) {
            @Override
            public void onPost(boolean status, FindPassWordEntity.FindPasswordStep1 step1, String failReason) {
                super.onPost(status, step1, failReason);
                if (status) {
                    token = step1.token;
                    getMobileCode();
                } else {
                    // A new image is fetched after any failed check, so the next attempt uses a
                    // fresh captcha.
                    captchaLayout.getCaptcha();
                }
            }
        }.exec(true);
    }

    private void getMobileCode() {
        // Uses type 3 and the stored mobile; a failed send does not start the countdown.
        new GetMobileCodeTask(this, true, mobile, CODE_TYPE_FIND_PASSWORD) {
            @Override
            public void onPost(boolean status, GetActivateCode code, String failReason) {
                super.onPost(status, code, failReason);
                if (status) {
                    MessageDialogUtils.showToast(mContext, code.successReason);
                    timerUtil.startTimer();
                }
            }
        }.exec(true);
    }

    private void confirmCode() {
        // mobile comes from the last checkUserName, not from the edit box, so editing the number
        // after the SMS was sent does not change which number is verified.
        new ConfirmMobileVerifyCodeTask(this, mobile, CODE_TYPE_FIND_PASSWORD, codeEdit.getText().toString().trim()) {
            @Override
            public void onPost(boolean status, BaseResponse response, String failReason) {
                super.onPost(status, response, failReason);
                if (status) {
                    resetPassword();
                }
            }
        }.exec(true);
    }

    /** 两次密码以登录密钥加密后提交，签名用服务器新发的密钥 */
    private void resetPassword() {
        String password = passwordEdit.getText().toString();
        String enPassword, enAgainPassword;
        try {
            // Both fields are encrypted with the same key; if either call throws, the method
            // returns without sending anything or showing a message.
            enPassword = DesUtils.encrypt(password, "YOUR_LOGIN_DES_KEY");
            enAgainPassword = DesUtils.encrypt(againPasswordEdit.getText().toString(), "YOUR_LOGIN_DES_KEY");
        } catch (Exception e) {
            return;
        }
        // Sends the mobile, both encrypted passwords and the token kept from the account check.
        new FindBackPasswordTask(this, true, mobile, password, USER_TYPE, enPassword, enAgainPassword, token) {
            @Override
            public void onPost(boolean status, GetActivateCode code, String failReason) {
                super.onPost(status, code, failReason);
                if (status) {
                    MessageDialogUtils.showToast(mContext, code.successReason);
                    Intent data = new Intent();
                    data.putExtra(NewRegisterActivity.BUNDLE_REGISTER_MOBILE, mobile);
                    // Returns RESULT_CODE_REGISTERED with the mobile under BUNDLE_REGISTER_MOBILE,
                    // so the caller can read the number with the same keys it uses for
                    // registration.
                    setResult(NewRegisterActivity.RESULT_CODE_REGISTERED, data);
                    finish();
                }
            }
        }.exec(true);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the activity is torn down, so it does not keep running
        // afterwards.
        timerUtil.stopTimer();
        super.onDestroy();
    }
}
