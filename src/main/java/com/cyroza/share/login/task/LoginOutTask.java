/*
 * Logs the user out on the server. When the parsed reply is "Y" in any case, it tears down the
 * local session. That covers the AppState flags, the WebView cookies, the in-memory identity and
 * cookie map, the persisted third-party flag and cookies, the LoginState and the cached profile.
 * It then shows a confirmation and calls changeUI, which does nothing here and can be overridden.
 * Any other non-empty reply shows an error message, and a null or empty reply does nothing beyond
 * the base onPost.
 */
package com.cyroza.share.login.task;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.com.cyroza.gomi.R;

import com.cyroza.gomi.core.app.AppState;
import com.cyroza.gomi.core.task.AsyncRequestTask;
import com.cyroza.gomi.core.util.MessageDialogUtils;
import com.cyroza.gomi.core.util.PreferenceHelper;
import com.cyroza.share.app.AppUrlConstants;
import com.cyroza.share.base.utils.LoginParse;
import com.cyroza.share.login.bean.LoginState;
import com.cyroza.share.login.bean.UserProfile;
import com.cyroza.share.login.constant.LoginNormalConstant;
import com.cyroza.share.login.utils.UserProfileUpdateUtils;

import java.util.HashMap;

/**
 * 退出登录
 */
public class LoginOutTask extends AsyncRequestTask<String> {
    public LoginOutTask(Context context, boolean isShowProgress) {
        super(context, isShowProgress);
    }

    @Override
    public String getServerUrl() {
        return AppUrlConstants.URL_LOGIN_OUT;
    }

    @Override
    public String builder() {
        return null;
    }

    @Override
    public String parser(String json) {
        return LoginParse.parseJsonLoginOut(json);
    }

    @Override
    public void onPost(boolean result, String t, String code) {
        super.onPost(result, t, code);

        if (t == null || t.equals("")) {
            // 退出失败-网络不给力

        } else {
            if (t.equalsIgnoreCase(LoginNormalConstant.JV_YES)) {
                AppState.isLoggedIn = false;
                AppState.isThirdLogin = false;

                try {
                    // CookieSyncManager.createInstance must come before getInstance. Failures in
                    // this cookie block are swallowed, so the rest of the logout still runs.
                    CookieSyncManager.createInstance(mContext);
                    CookieSyncManager.getInstance().startSync();
                    CookieManager.getInstance().removeSessionCookie();
                    CookieManager.getInstance().removeAllCookie();
                } catch (Exception e) {
                }
                // 清除内存
                AppState.getInstance().userId = "";
                AppState.getInstance().userName = "";
                AppState.getInstance().userToken = "";
                AppState.getInstance().cookieMap.clear();
                // 清除本地持久化-第三方登录标记、cookie
                PreferenceHelper.putBoolean("third_login_flag", AppState.isThirdLogin);
                // An empty map overwrites the stored cookie map under the same key.
                PreferenceHelper.putMap(new HashMap(), "gome_cookie");
                // 退出成功
                LoginState.getInstance().setState(LoginState.LOGIN_INITIAL);
                // An empty UserProfile is pushed through the same update call that AutoLoginTask
                // uses on a successful login.
                UserProfileUpdateUtils.updateConfiguserProfile(new UserProfile());
                // 重置更新密碼弹出窗
                UserProfileUpdateUtils.loginOutUpdatePassWord(mContext.getApplicationContext());
                MessageDialogUtils.showMessage(mContext, null, mContext.getString(R.string.login_out_ok));
                changeUI();
            } else {
                MessageDialogUtils.showMessage(mContext, null, mContext.getString(R.string.login_out_err));
            }
        }
    }

    /**
     * 更换UI
     */
    public void changeUI() {
    }

}
