/*
 * Requests an automatic login and records the outcome in the shared LoginState singleton and the
 * static AppState.isLoggedIn flag. The request has no body because builder returns null, and the
 * reply is parsed into a UserProfile. onPre sets the state to LOGINING before the call. After the
 * base onPost, the class does its own handling only if AppState says the auto-login was not
 * canceled. It then sets LOGIN_SUCCESS or LOGIN_ERROR and, on success, passes the profile to
 * UserProfileUpdateUtils.updateConfiguserProfile.
 */
package com.cyroza.share.login.task;

import android.content.Context;

import cn.com.cyroza.gomi.R;

import com.cyroza.gomi.core.app.AppState;
import com.cyroza.gomi.core.task.AsyncRequestTask;
import com.cyroza.share.app.AppUrlConstants;
import com.cyroza.share.login.bean.LoginState;
import com.cyroza.share.login.bean.UserProfile;
import com.cyroza.share.login.constant.LoginNormalConstant;
import com.cyroza.share.login.utils.UserProfileUpdateUtils;

/**
 * 自动登录Task
 */
public class AutoLoginTask extends AsyncRequestTask<UserProfile> {
    private Context mContext;

    private LoginState mLoginState;

    public AutoLoginTask(Context context, boolean isShowProgress) {
        super(context, isShowProgress);
        mContext = context;
        mLoginState = LoginState.getInstance();
    }

    @Override
    public String builder() {
        return null;
    }

    @Override
    public UserProfile parser(String json) {

        return UserProfile.parseUserProfile(json);
    }

    @Override
    public String getServerUrl() {
        return AppUrlConstants.URL_AUTO_LOGIN;
    }

    @Override
    public void onPre() {
        super.onPre();
        mLoginState.setState(LoginState.LOGINING);
    }

    @Override
    public void onPost(boolean result, UserProfile t, String code) {
        super.onPost(result, t, code);
        if (!AppState.getInstance().isAutoLoginCanceled) {
            // A null profile is treated as an error, and isLoggedIn is left unchanged.
            if (t == null) {
                mLoginState.setState(LoginState.LOGIN_ERROR);
            } else {
                String isSuccess = t.isSuccess;
                // isSuccess must be non-null here. A value other than Y or N leaves isLoggedIn at
                // whatever it was before, and that old value then decides the success branch
                // below.
                if (isSuccess.equalsIgnoreCase(LoginNormalConstant.JV_YES)) {
                    AppState.isLoggedIn = true;
                } else if (isSuccess.equalsIgnoreCase(LoginNormalConstant.JV_NO)) {
                    String failReason = t.failReason;
                    // 用户已登录的失败原因也视为登录成功
                    if (failReason != null && failReason.equalsIgnoreCase(mContext.getString(R.string.login_user_is_logged))) {
                        AppState.isLoggedIn = true;
                    } else {
                        mLoginState.setState(LoginState.LOGIN_ERROR);
                        AppState.isLoggedIn = false;
                    }
                }

                if (AppState.isLoggedIn) {
                    mLoginState.setState(LoginState.LOGIN_SUCCESS);
                    UserProfileUpdateUtils.updateConfiguserProfile(t);
                }

            }
        }
    }
}
