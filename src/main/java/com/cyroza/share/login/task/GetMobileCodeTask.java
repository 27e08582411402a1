/*
 * Requests an SMS code for a mobile number and an operation type by sending {mobile, operateType},
 * and parses the reply into GetActivateCode. Both fields start as empty strings, but the
 * constructor overwrites them with whatever is passed, null included. GetMobileVerifyCodeTask
 * posts to the same URL, but this task sends no captcha and no shared id.
 */
package com.cyroza.share.login.task;

import android.content.Context;

import com.cyroza.gomi.core.task.AsyncRequestTask;
import com.cyroza.share.app.AppUrlConstants;
import com.cyroza.share.login.bean.GetActivateCode;
import com.cyroza.share.login.constant.LoginNormalConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取手机验证码
 * */
public class GetMobileCodeTask extends AsyncRequestTask<GetActivateCode> {

    private String operateType = "";

    private String mobile = "";

    public GetMobileCodeTask(Context context, boolean isShowProgress, String mobile, String operateType) {
        super(context, isShowProgress);
        this.mobile = mobile;
        this.operateType = operateType;
    }

    @Override
    public String getServerUrl() {
        return AppUrlConstants.URL_GET_MOBILE_CODE;
    }

    @Override
    public GetActivateCode parser(String json) {
        return parseJsonMobile(json);
    }

    @Override
    public String builder() {
        return createJsonMobile(mobile, operateType);
    }

    public String createJsonMobile(String mobileNum, String type) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(LoginNormalConstant.JK_MOBILE, mobileNum);
            // A null type removes the key instead of sending a null value, because JSONObject.put
            // with null drops the mapping.
            jsonObj.put(LoginNormalConstant.JK_OPERATETYPE, type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    public static GetActivateCode parseJsonMobile(String response) {
        GetActivateCode userInput = null;
        // Null or empty responses and unparsable JSON all return null; absent fields read as empty
        // strings.
        if (response == null || response.length() <= 0) {
            return userInput;
        }
        try {
            JSONObject jsonObj = new JSONObject(response);
            userInput = new GetActivateCode();
            userInput.isSuccess = jsonObj.optString(LoginNormalConstant.JK_IS_SUCCESS);
            userInput.failReason = jsonObj.optString(LoginNormalConstant.JK_FAIL_REASON);
            userInput.successReason = jsonObj.optString("successMessage");
            userInput.failCode = jsonObj.optString(LoginNormalConstant.JK_FAIL_CODE);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInput;
    }

}
