/*
 * Reports a page visit by sending a stored id under the page's tag. The id is a random UUID,
 * created once and saved in preferences under BURYINGPOINT. Later calls reuse it, as do the
 * captcha and mobile-code tasks that read the same key. The id is encrypted with DesUtils and this
 * class's key before it goes into the JSON.
 */
package com.cyroza.share.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.frame.common.edUtils.DesUtils;
import com.cyroza.gomi.core.task.AsyncRequestTask;
import com.cyroza.gomi.core.util.PreferenceHelper;
import com.cyroza.gomi.core.response.BaseResponse;
import com.cyroza.share.app.AppUrlConstants;

import java.util.UUID;

import org.json.JSONObject;

public class BuryingPointTask extends AsyncRequestTask<BaseResponse> {

    private String pageTag;
    private Context context;
    //加密key
    private static final String BURYINGPOINT_KEY = "YOUR_BURYING_POINT_DES_KEY";
    public static final String BURYINGPOINT = "buryingpoint";
    /**
     * 启动页
     */
    public static final String LAUNCHACTIVITY = "s";
    /**
     * 登录页
     */
    public static final String LOGINACTIVITY = "l";

    public BuryingPointTask(Context context, String pageTag) {
        super(context, false, false);
        this.context = context;
        this.pageTag = pageTag;

    }

    @Override
    public String builder() {
        JSONObject requestJson = new JSONObject();
        try {
            PreferenceHelper.init(context);
            String buryingPointId = PreferenceHelper.getString(BURYINGPOINT, "");
            if (TextUtils.isEmpty(buryingPointId)) {
                buryingPointId = UUID.randomUUID().toString();
                PreferenceHelper.putString(BURYINGPOINT, buryingPointId);
            }
            String id = DesUtils.encrypt(buryingPointId, BURYINGPOINT_KEY);
            requestJson.put(pageTag, id);
        } catch (Exception e) {

        }
        // If reading preferences or encrypting throws, the exception is swallowed and the body
        // sent is the empty object "{}".
        return requestJson.toString();
    }

    @Override
    public String getServerUrl() {
        return AppUrlConstants.URL_BURYING_POINT;
    }
}
