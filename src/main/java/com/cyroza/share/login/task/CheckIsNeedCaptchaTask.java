/*
 * Asks the server whether a captcha is needed. It sends the shared id, encrypted with
 * CHECKISNEEDCAPTCHA_KEY, under the given page tag. The id is the UUID that BuryingPointTask
 * stores, and one is created and saved if none exists yet. getTClass types the reply as
 * CheckNeedCaptcha. CheckUserNameTask and GetMobileVerifyCodeTask reuse this key and the
 * REGISTERSTEPFIRSTFRAGMENT tag to build the same id entry.
 */
package com.cyroza.share.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.frame.common.edUtils.DesUtils;
import com.cyroza.gomi.core.task.AsyncRequestTask;
import com.cyroza.gomi.core.util.PreferenceHelper;
import com.cyroza.share.app.AppUrlConstants;
import com.cyroza.share.login.bean.CheckNeedCaptcha;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 验证是否需要动态
 */
public class CheckIsNeedCaptchaTask extends AsyncRequestTask<CheckNeedCaptcha> {

    private String pageTag;
    private Context context;
    //加密key
    public static final String CHECKISNEEDCAPTCHA_KEY = "YOUR_CAPTCHA_CHECK_DES_KEY";
    /**
     *注册第一步
     */
    public  static  final String  REGISTERSTEPFIRSTFRAGMENT="c";

    public CheckIsNeedCaptchaTask(Context mContext, String pageTag) {
        super(mContext, true, true);
        this.context = mContext;
        this.pageTag = pageTag;
    }

    @Override
    public Class<CheckNeedCaptcha> getTClass() {
        return CheckNeedCaptcha.class;
    }

    @Override
    public String builder() {
        JSONObject requestJson = new JSONObject();
        try {
            PreferenceHelper.init(context);
            String buryingPointId = PreferenceHelper.getString(BuryingPointTask.BURYINGPOINT, "");
            if (TextUtils.isEmpty(buryingPointId)) {
                buryingPointId = UUID.randomUUID().toString();
                PreferenceHelper.putString(BuryingPointTask.BURYINGPOINT, buryingPointId);
            }
            String id = DesUtils.encrypt(buryingPointId, CHECKISNEEDCAPTCHA_KEY);
            requestJson.put(pageTag, id);
        } catch (Exception e) {
        }
        // On any exception the body is sent without the tag entry.
        return requestJson.toString();
    }

    @Override
    public String getServerUrl() {
        return AppUrlConstants.URL_CHECK_NEED_CAPTCHA;
    }
}
