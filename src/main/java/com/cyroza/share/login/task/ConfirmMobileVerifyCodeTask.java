/*
 * Submits an SMS verification code for a mobile number and picks the endpoint from the operation
 * type string. The body always holds mobile and verifyCode. It also holds operateType unless the
 * type is "1" (binding). The reply is typed as a plain BaseResponse.
 */
package com.cyroza.share.login.task;

import android.content.Context;

import com.cyroza.gomi.core.task.AsyncRequestTask;
import com.cyroza.gomi.core.response.BaseResponse;
import com.cyroza.share.app.AppUrlConstants;
import com.cyroza.share.login.constant.LoginNormalConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交短信验证码
 */
public class ConfirmMobileVerifyCodeTask extends AsyncRequestTask<BaseResponse> {

    private String mMobileNumber;

    private String mVerifyCode;

    private String mType = "";

    public ConfirmMobileVerifyCodeTask(Context context, String mobileNumber, String type, String verifyCode) {
        super(context, true, true);
        mMobileNumber = mobileNumber;
        mType = type;
        mVerifyCode = verifyCode;
    }

    @Override
    public Class<BaseResponse> getTClass() {
        return BaseResponse.class;
    }

    @Override
    public String builder() {

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(LoginNormalConstant.JK_MOBILE, mMobileNumber);
            jsonObj.put("verifyCode", mVerifyCode);

            // Type "1" already selects the binding endpoint, so the type is left out of the body;
            // every other type sends it.
            if (!"1".equals(mType)) {
                jsonObj.put(LoginNormalConstant.JK_OPERATETYPE, mType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    @Override
    public String getServerUrl() {
        String ServerUrl = "";
        // mType must be non-null here, or equals throws. Any value outside "0" to "3", such as "4"
        // or "", falls through to the modify-password endpoint.
        if (mType.equals("0")) {// 注册
            ServerUrl = AppUrlConstants.URL_CONFIRM_REGISTER_CODE;
        } else if (mType.equals("1")) {// 手机绑定
            ServerUrl = AppUrlConstants.URL_CONFIRM_BIND_MOBILE_CODE;
        } else if (mType.equals("2")) {// 登录
            ServerUrl = AppUrlConstants.URL_CONFIRM_LOGIN_CODE;
        } else if (mType.equals("3")) {// 忘记密码
            ServerUrl = AppUrlConstants.URL_CONFIRM_FORGET_PASSWORD_CODE;
        } else {
            ServerUrl = AppUrlConstants.URL_CONFIRM_MODIFY_PASSWORD_CODE;// 修改密码
        }
        return ServerUrl;
    }
}
