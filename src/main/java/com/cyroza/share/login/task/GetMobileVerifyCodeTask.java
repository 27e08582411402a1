/*
 * Requests an SMS verification code, posting to the same URL as GetMobileCodeTask and typing the
 * reply as BaseResponse. The body carries mobile and operateType, and the captcha when one is
 * given. It also carries the shared id, encrypted with CHECKISNEEDCAPTCHA_KEY, under the "c" tag.
 * The three-argument constructor leaves capthaCode null, and the captcha entry is then left out.
 */
package com.cyroza.share.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.frame.common.edUtils.DesUtils;
import com.cyroza.gomi.core.task.AsyncRequestTask;
import com.cyroza.gomi.core.util.PreferenceHelper;
import com.cyroza.gomi.core.response.BaseResponse;
import com.cyroza.share.app.AppUrlConstants;
import com.cyroza.share.login.constant.LoginNormalConstant;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取短信验证码
 */
public class GetMobileVerifyCodeTask extends AsyncRequestTask<BaseResponse> {

    private String mMobileNumber;

    private String mType;
    
    private String capthaCode;
    
    private Context context;

    public GetMobileVerifyCodeTask(Context context, String mobileNumber, String type) {
        super(context, true, true);
        this.context= context;
        mMobileNumber = mobileNumber;
        mType = type;
    }
    
    /**
     * In this form the captcha sits between the mobile number and the type, whereas in the
     * three-argument form the third argument is the type.
     */
    public GetMobileVerifyCodeTask(Context context, String mobileNumber, String capthaCode, String type) {
        super(context, true, true);
        this.context= context;
        mMobileNumber = mobileNumber;
        this.capthaCode=capthaCode;
        mType = type;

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
            jsonObj.put(LoginNormalConstant.JK_OPERATETYPE, mType);
            if("11".equalsIgnoreCase("11")) {
                // A null captcha and an empty captcha are treated alike.
                if (!TextUtils.isEmpty(capthaCode)) {
                    jsonObj.put(LoginNormalConstant.JK_CAPTCHA, capthaCode);
                }
                // The inner catch means a failure to read preferences or to encrypt does not
                // discard the mobile, type and captcha entries already put.
                try {
                    PreferenceHelper.init(context);
                    String buryingPointId = PreferenceHelper.getString(BuryingPointTask.BURYINGPOINT, "");
                    if (TextUtils.isEmpty(buryingPointId)) {
                        buryingPointId = UUID.randomUUID().toString();
                        PreferenceHelper.putString(BuryingPointTask.BURYINGPOINT, buryingPointId);
                    }
                    String id = DesUtils.encrypt(buryingPointId, CheckIsNeedCaptchaTask.CHECKISNEEDCAPTCHA_KEY);
                    jsonObj.put(CheckIsNeedCaptchaTask.REGISTERSTEPFIRSTFRAGMENT, id);
                } catch (Exception e) {
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    @Override
    public String getServerUrl() {
        return AppUrlConstants.URL_GET_MOBILE_CODE;
    }
}
