/*
 * Runs a login request whose body comes from LoginManager.creatLoginJson and whose reply is parsed
 * as UserProfile. onPost then updates AppState, LoginState, the stored user data and the calling
 * LoginActivity. The task must be created with a LoginActivity as its context, because onPost
 * casts mContext to it.
 */
package com.cyroza.share.login.task;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.cyroza.gomi.R;

import com.cyroza.gomi.core.app.AppState;
import com.cyroza.gomi.core.task.SecureRequestTask;
import com.cyroza.gomi.core.util.MessageDialogUtils;
import com.cyroza.share.app.AppUrlConstants;
import com.cyroza.share.login.bean.LoginState;
import com.cyroza.share.login.bean.UserProfile;
import com.cyroza.share.login.ui.LoginActivity;
import com.cyroza.share.login.utils.UserProfileUpdateUtils;

/**
 * 登录Task：用户名、密码、验证码和签名发往登录接口。成功（或"用户已登录"）时记下登录状态和用户信息，
 * 以结果 1 关闭登录页；服务器要验证码时显示验证码栏并换一张图；其余失败提示服务器给的原因。
 */
public class LoginTask extends SecureRequestTask<UserProfile> {

    private String userName;
    private String password;
    private String code;
    /**
     * Made visible by onPost when the reply asks for a captcha.
     */
    private RelativeLayout codeLayout;

    public LoginTask(Context context, boolean isShowProgress, String userName, String password, String code,
            RelativeLayout codeLayout) {
        super(context, isShowProgress);
        this.userName = userName;
        this.password = password;
        this.code = code;
        this.codeLayout = codeLayout;
    }

    @Override
    public String builder() {
        return LoginManager.creatLoginJson(userName, password, code, "autoLoginWithinOneWeek");
    }

    @Override
    public Class<UserProfile> getTClass() {
        return UserProfile.class;
    }

    @Override
    public String getServerUrl() {
        return AppUrlConstants.URL_LOGIN;
    }

    @Override
    public void onPost(boolean result, UserProfile profile, String failReason) {
        super.onPost(result, profile, failReason);
        LoginActivity activity = (LoginActivity) mContext;
        // A failed result still takes the success path when the reply's failReason equals the
        // login_user_is_logged string.
        if (result || (profile != null && activity.getString(R.string.login_user_is_logged).equals(profile.failReason))) {
            AppState.isLoggedIn = true;
            AppState.isLoginStateChanged = true;
            AppState.getInstance().userName = userName;
            AppState.getInstance().userId = profile.profileId;
            LoginState.getInstance().setState(LoginState.LOGIN_SUCCESS);
            // The login flags and the stored user data are all written before the activity sets
            // its result and finishes.
            LoginManager.setFirstLogin(activity);
            LoginManager.saveUser(activity, profile);
            UserProfileUpdateUtils.updateConfiguserProfile(profile);
            UserProfileUpdateUtils.updateUserNamePassWord(activity, userName);
            changeUI();
            activity.setResult(1, new Intent(LoginActivity.LOGIN_ACTION));
            activity.finishWithAnim();
            return;
        }
        // This branch does not return, so when a captcha is needed the fail-reason dialog is shown
        // as well.
        if (profile != null && profile.isNeedCaptcha) {
            AppState.getInstance().userName = userName;
            codeLayout.setVisibility(View.VISIBLE);
            activity.obtainVerification();
        }
        MessageDialogUtils.showMessage(activity, null, failReason);
    }

    /**
     * 登录成功后更新界面
     */
    public void changeUI() {
    }
}
