/*
 * Submits a login name and a captcha for the first password-recovery step and parses the answer
 * into FindPasswordStep1. The body starts as a flat map that FindPassWordEntity.createRequestJson
 * turns into JSON. Besides userType, loginName and captcha, it carries the shared id, encrypted
 * the same way CheckIsNeedCaptchaTask does it, under the "c" tag.
 */
package com.cyroza.share.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.frame.common.edUtils.DesUtils;
import com.cyroza.gomi.core.task.AsyncRequestTask;
import com.cyroza.gomi.core.util.PreferenceHelper;
import com.cyroza.share.app.AppUrlConstants;
import com.cyroza.share.login.bean.FindPassWordEntity;
import com.cyroza.share.login.constant.LoginNormalConstant;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CheckUserNameTask extends AsyncRequestTask<FindPassWordEntity.FindPasswordStep1> {

    private String phoneNum;

    private String captchaCode;

    private Context context;

    public CheckUserNameTask(Context context, boolean isShowProgress, String phoneNum, String captchaCode) {
        super(context, isShowProgress);
        this.context = context;
        this.phoneNum = phoneNum;
        this.captchaCode = captchaCode;
    }

    @Override
    public String builder() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userType", "2");
        // phoneNum is sent under loginName, so the phone number serves as the login identifier in
        // this request.
        params.put(LoginNormalConstant.JK_LOGIN_NAME, phoneNum);
        params.put(LoginNormalConstant.JK_CAPTCHA, captchaCode);

        // The id entry is optional. If preferences or encryption throw, the map is sent with only
        // the three fixed entries.
        try {
            PreferenceHelper.init(context);
            String buryingPointId = PreferenceHelper.getString(BuryingPointTask.BURYINGPOINT, "");
            if (TextUtils.isEmpty(buryingPointId)) {
                buryingPointId = UUID.randomUUID().toString();
                PreferenceHelper.putString(BuryingPointTask.BURYINGPOINT, buryingPointId);
            }
            String id = DesUtils.encrypt(buryingPointId, CheckIsNeedCaptchaTask.CHECKISNEEDCAPTCHA_KEY);
            params.put(CheckIsNeedCaptchaTask.REGISTERSTEPFIRSTFRAGMENT, id);
        } catch (Exception e) {
        }
        return FindPassWordEntity.createRequestJson(params);
    }

    @Override
    public FindPassWordEntity.FindPasswordStep1 parser(String json) {
        return FindPassWordEntity.parseStep1Json(json);
    }

    @Override
    public String getServerUrl() {
        return AppUrlConstants.URL_CHECK_USER_NAME;
    }

}
