/*
 * Builds the login request body. creatLoginJson encrypts the username and password with b.encrypt
 * and a fixed key string, signs the plain-text values with getSign, and packs all fields into JSON
 * through createJson. The result is null if any exception occurs on that path, if the timestamp is
 * too short, or if an encrypted field is empty. getSigns is a separate helper that hashes its
 * joined arguments.
 */
package com.cyroza.share.loginUtils;

import com.cyroza.Common.b.b;
import com.cyroza.Common.b.d;
import com.cyroza.Common.c.a;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {
    private static final String TAG = "LoginManager";

    /**
     * 调用登陆后的json
     */
    public static String creatLoginJson(String username, String password, String captcha, String autoLoginMode, String timeStamp) {
        String json = null;
        try {
            String encryptedName = b.encrypt(username, "gome3des");//用户名加密
            String encryptedPassword = b.encrypt(password, "gome3des");//密码加密
            // A timestamp of three characters or fewer makes getSign return null, and createJson
            // then returns null too.
            String sign = getSign(username, password, timeStamp);//用明文用户名和密码获取签名
            json = createJson(encryptedName, encryptedPassword, sign, captcha, autoLoginMode);//封装成Json
        } catch (Exception e) {
            a.e(TAG, e.getMessage());
            json = null;
        }
        return json;
    }

    /**
     * 封装入参
     * loginName:       用户名
     * passWord:        密码
     * captcha：        验证码
     * sign：           签名, key=时间戳前3位; sign=md5(用户名+密码+"mobile_gome"+key)
     * autoLoginMode:   自动登录模式
     * */
    public static String createJson(String username, String password, String sign, String captcha, String autoLoginMode) {
        String jsonParam = null;
        // Captcha and autoLoginMode are not checked and are put as given.
        if (username != null && !username.equals("") && password != null && !password.equals("") && sign != null && !sign.equals("")) {//非空判断，如果有其中一个为空，则加密串为空
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("loginName", username);
                jsonParams.put("passWord", password);
                jsonParams.put("captcha", captcha);
                jsonParams.put("sign", sign);
                jsonParams.put("autoLoginMode", autoLoginMode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // toString runs even if a put failed, giving only the keys added before the failure.
            jsonParam = jsonParams.toString();
        }

        return jsonParam;
    }

    /**
     * 获取签名
     *
     * @param username
     * @param password
     * @param timeStamp
     * @return
     */
    public static String getSign(String username, String password, String timeStamp) {
        String sign = null;//sign=md5(用户名+密码+"mobile_gome"+key), key=时间戳前3位
        String key = null;
        // Example: timestamp "1456789012" gives key "145", so the hashed text is username +
        // password + the constant + "145".
        if (timeStamp != null && !timeStamp.equals("") && timeStamp.length() > 3) {
            key = timeStamp.substring(0, 3);//取时间戳前3位
        } else {
            return null;
        }
        String constant = "mobile_gome";//常量
        String signPWD = username + password + constant + key;//拼接字符串

        sign = d.md5(signPWD, "utf-8");

        return sign;
    }

    public static String getSigns(String... args) {
        // Arguments are joined with no separator, so ("ab","c") and ("a","bc") give the same hash
        // input.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < args.length; i++) {
            sb.append(args[i]);
        }
        a.i(TAG, sb.toString());
        return d.md5(sb.toString(), "utf-8");
    }
}
