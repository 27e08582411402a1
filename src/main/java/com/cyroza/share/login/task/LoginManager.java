/*
 * Static helpers for login. They build and encrypt the login request body, fetch a reset key over
 * HTTP, compute request signs, and store profile figures in AppState and preferences.
 * creatLoginJson is the main path: it encrypts the user name and password with DesUtils and signs
 * the plain values with the key from getKey. It then passes the results to createJson.
 * FindBackPasswordTask combines getResetKey and getSign in the same way for password resets.
 */
package com.cyroza.share.login.task;

import android.content.Context;

import com.cyroza.ecmall.frame.http.response.HttpResponse;
import com.cyroza.ecmall.frame.http.client.HttpClient;
import com.cyroza.ecmall.frame.common.edUtils.DesUtils;
import com.cyroza.ecmall.frame.common.edUtils.GSecret;
import com.cyroza.Common.b.d;
import com.cyroza.gomi.core.app.AppState;
import com.cyroza.Common.c.a;
import com.cyroza.gomi.core.util.PreferenceHelper;
import com.cyroza.share.app.AppUrlConstants;
import com.cyroza.share.login.bean.UserProfile;
import com.cyroza.share.login.constant.LoginNormalConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login tools.
 * 
 * */
public class LoginManager {

    private final static String TAG = "LoginManager";

    /**
     * 获取登陆的密钥
     * 
     * @return 登陆的密钥
     */
    public static String getKey() {
        // Returns whatever GSecret decrypts from the embedded string; creatLoginJson uses the
        // result as the signing key.
        GSecret mKey = GSecret.getInstance();
        String mString = "fgiEq6dLvCkc2/fJdNPaMtppnsnlfYPV";
        return mKey.decrypt(mString);
    }

    /**
     * 创建Json返回信息
     * @param userName
     * @param password
     * @param sign
     * @param verifyCode
     * @param isAutoLogin
     * @return  Json Info.
     */
    public static String createJson(String userName, String password, String sign, String verifyCode,
                                    String isAutoLogin) {
        String mJson = null;
        // userName, password and sign must all be non-empty, or the method returns null without
        // building anything. verifyCode and isAutoLogin may be null, in which case put drops their
        // keys.
        if (userName != null && !userName.equals("") && password != null && !password.equals("") && sign != null
                && !sign.equals("")) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put(LoginNormalConstant.JK_LOGIN_NAME, userName);
                jsonObj.put(LoginNormalConstant.JK_PASSWORD, password);
                jsonObj.put(LoginNormalConstant.JK_CAPTCHA, verifyCode);
                jsonObj.put(LoginNormalConstant.JK_SIGN, sign);
                jsonObj.put(LoginNormalConstant.JK_AUTO_LOGIN_MODE, isAutoLogin);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mJson = jsonObj.toString();
        }
        return mJson;
    }

    /**
     * 拼接登录JSON，可支持手机或邮箱
     * 
     * @return "loginName" 可为手机号或邮箱
     */
    public static String creatLoginJson(String userName, String password, String verifyCode, String isAutoLogin) {
        String mUserName = "";
        String mPassword = "";
        String mSign = "";
        // Any exception from encryption or signing returns null, after the message is passed to
        // a.e.
        try {
            mUserName = DesUtils.encrypt(userName, "YOUR_LOGIN_DES_KEY");
            mPassword = DesUtils.encrypt(password, "YOUR_LOGIN_DES_KEY");
            mSign = getSign(userName, password, getKey());
        } catch (Exception e) {
            a.e(TAG, e.getMessage());
            return null;
        }
        // If getKey yields three characters or fewer, mSign is null and createJson returns null as
        // well.
        return createJson(mUserName, mPassword, mSign, verifyCode, isAutoLogin);
    }

    /**
     * 获得重置密码的签名
     * 
     * @return 重置密码的签名
     */
    public static String getResetKey() {
        String strJson = null;
        try {
            HttpResponse mHttpResponse;
            mHttpResponse = HttpClient.doGet(AppUrlConstants.URL_RESET_KEY, true);
            // A null response, an empty body, an isSuccess other than Y, or a JSON error all make
            // this method return null. A Y response whose key is absent or JSON null returns "".
            if (null == mHttpResponse) {
                return null;
            }
            strJson = mHttpResponse.content;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String isSuccess;
        String key;
        String mKey = null;
        if (null != strJson && !strJson.equals("")) {
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(strJson);
                isSuccess = jsonObj.isNull(LoginNormalConstant.JK_IS_SUCCESS) ? "" : jsonObj
                        .getString(LoginNormalConstant.JK_IS_SUCCESS);

                if (isSuccess.equalsIgnoreCase(LoginNormalConstant.JV_YES)) {
                    key = (String) (jsonObj.isNull(LoginNormalConstant.JK_KEY) ? "" : jsonObj
                            .get(LoginNormalConstant.JK_KEY));
                    mKey = key;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return mKey;
    }

    /**
     * 获取签名
     * 
     * @param loginName 用户名
     * @param password 密码
     * @param resetKey 密钥
     * @return 返回签名
     */
    public static String getSign(String loginName, String password, String resetKey) {
        // Only the first three characters of the key enter the sign, and a key of length three or
        // less returns null. For example, the key "abcdef" gives loginName + password + the fixed
        // literal + "abc", which is passed to d.md5.
        if (resetKey != null && !resetKey.equals("") && resetKey.length() > 3) {
            String mSignKey = resetKey.substring(0, 3);

            StringBuffer buffer = new StringBuffer();
            buffer.append(loginName).append(password).append("YOUR_SIGN_SALT").append(mSignKey);

            return d.md5(buffer.toString(), "utf-8");
        } else {
            return null;
        }
    }

    /**
     * 重新构造签名串
     * @param keys
     * @return 签名串
     */
    public static String getSigns(String... keys) {
        // The keys are joined in order with no separator, so ("ab", "c") and ("a", "bc") give
        // d.md5 the same input. The joined string is also passed to a.d.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < keys.length; i++) {
            buffer.append(keys[i]);
        }
        a.d(TAG, buffer.toString());
        return d.md5(buffer.toString(), "utf-8");
    }

    /**
     * 保存用户信息
     * 
     * @param context
     * @param userProfile
     */
    public static void saveUser(Context context, UserProfile userProfile) {
        // A null profile leaves both AppState and preferences untouched.
        if (userProfile != null) {
            AppState.userPoints = userProfile.points;
            /** 用户余额 */
            AppState.userBalance = userProfile.balance;
            /** 提现余额 */
            AppState.userBalanceAuthorized = userProfile.balanceAuthorized;

            PreferenceHelper.init(context.getApplicationContext());
            // Only points and balance are written to preferences; balanceAuthorized is kept in
            // AppState alone.
            PreferenceHelper.putStrings(new String[]{"points", "balance"}, new String[]{String.valueOf(userProfile.points), userProfile.balance});
        }
    }

    /**
     * 标记已经开过客户端了
     * 
     * @param context
     */
    public static void setFirstLogin(Context context) {

        PreferenceHelper.init(context.getApplicationContext());
        PreferenceHelper.putBoolean("isFirstLogin", false);
    }

}
