/*
 * Resets a password through a secure request. builder first fetches a reset key from the server
 * and signs the plain login name and password with it. It then sends the already encrypted
 * password pair together with the sign and the token. The reply is reduced to a GetActivateCode
 * holding isSuccess, failReason, successMessage and failCode. The two static helpers use no
 * instance state, and parseJsonMobile reads the same fields as GetMobileCodeTask's parser.
 */
package com.cyroza.share.login.task;

import android.content.Context;

import com.cyroza.gomi.core.task.SecureRequestTask;
import com.cyroza.share.app.AppUrlConstants;
import com.cyroza.share.login.bean.GetActivateCode;
import com.cyroza.share.login.constant.LoginNormalConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重新设置密码Task
 * 
 * */
public class FindBackPasswordTask extends SecureRequestTask<GetActivateCode> {

    private String loginName, pwd, enPwd, enCfPwd, token;

    private String selectId;

    public FindBackPasswordTask(Context context, boolean isShowProgress, String loginName, String pwd, String selectId,
            String enPwd, String enCfPwd, String token) {
        super(context, isShowProgress);
        this.loginName = loginName;
        this.pwd = pwd;
        this.selectId = selectId;
        this.enPwd = enPwd;
        this.enCfPwd = enCfPwd;

        this.token = token;
    }

    @Override
    public String builder() {
        // getResetKey blocks on an HTTP GET. If it yields null or a key of three characters or
        // fewer, getSign returns null, and putting a null sign drops the sign key from the JSON.
        String mResetKey = LoginManager.getResetKey();
        String mSign = LoginManager.getSign(loginName, pwd, mResetKey);
        return createRequestNewPassword(selectId, loginName, enPwd, enCfPwd, mSign, token);
    }

    @Override
    public GetActivateCode parser(String json) {
        return parseJsonMobile(json);
    }

    /**
     * 构建重置密码api->json数据
     * 
     * @return json数据
     */
    public static String createRequestNewPassword(String userType, String loginName, String passWord,
            String confirmWord, String sign, String token) {
        JSONObject jsonObj = new JSONObject();
        try {
            // The constructor's selectId arrives here as userType.
            jsonObj.put("userType", userType);
            jsonObj.put(LoginNormalConstant.JK_LOGIN_NAME, loginName);
            jsonObj.put(LoginNormalConstant.JK_PASSWORD, passWord);
            jsonObj.put(LoginNormalConstant.JK_CONFIRM_WORD, confirmWord);
            jsonObj.put(LoginNormalConstant.JK_SIGN, sign);
            jsonObj.put("token", token);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    @Override
    public String getServerUrl() {
        return AppUrlConstants.URL_FIND_BACK_PASSWORD;
    }

    /**
     * json-> GetActivateCode
     * 
     * @param response
     * @return GetActivateCode
     */
    public static GetActivateCode parseJsonMobile(String response) {
        GetActivateCode userInput = null;
        // Null, empty or unparsable input returns null, because the JSONObject constructor throws
        // before the bean is created. Fields missing from the reply become empty strings through
        // optString.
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
