/*
 * Sends a registration request to URL_REGISTER, built by serializing the whole NewRegisterBean
 * with fastjson. It always shows progress and has the reply parsed as UserProfile. Result handling
 * is left to the base class or a subclass.
 */
package com.cyroza.share.login.task;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cyroza.gomi.core.task.SecureRequestTask;
import com.cyroza.share.app.AppUrlConstants;
import com.cyroza.share.login.bean.NewRegisterBean;
import com.cyroza.share.login.bean.UserProfile;

/**
 * 注册Task：手机号、两次密码和设备信息发往注册接口，返回新用户的资料（已登录）
 */
public class NewRegisterTask extends SecureRequestTask<UserProfile> {

    private NewRegisterBean newRegisterBean;

    public NewRegisterTask(Context context, NewRegisterBean newRegisterBean) {
        super(context, true);
        this.newRegisterBean = newRegisterBean;
    }

    @Override
    public String builder() {
        // Every property fastjson can read from the bean becomes a JSON key, so renaming a bean
        // field changes the request.
        return JSON.toJSONString(newRegisterBean);
    }

    @Override
    public Class<UserProfile> getTClass() {
        return UserProfile.class;
    }

    @Override
    public String getServerUrl() {
        return AppUrlConstants.URL_REGISTER;
    }
}
