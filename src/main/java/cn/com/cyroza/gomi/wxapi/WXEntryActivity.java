/*
 * Activity that receives callbacks from the WeChat SDK, closes itself after handling each one, and
 * reports successful shares to a server. onCreate and onNewIntent pass the delivering intent to
 * the IWXAPI, which calls back onReq or onResp on this activity. onResp shows a toast for the
 * result code, and on code 0 first posts the current share details from the AppGlobal singleton
 * through GHttp, then finishes.
 */
package cn.com.cyroza.gomi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.c.a;
import com.cyroza.Common.http.GHttp;
import com.cyroza.share.app.AppGlobal;
import com.cyroza.share.base.bean.ShareInfo;
import com.cyroza.share.base.view.CustomToast;
import com.cyroza.share.task.ShareSuccessSeverAddOne;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity
  implements IWXAPIEventHandler
{
  private IWXAPI api;

  /**
   * Both request handlers only finish the activity; nothing is read from the request.
   */
  private void goToGetMsg()
  {
    finish();
  }

  private void goToShowMsg()
  {
    finish();
  }

  /**
   * Fills a ShareSuccessSeverAddOne request from AppGlobal's mShareInfo and posts it; the
   * anonymous onPost parses the reply as JSON and logs success only when StatusCode equals
   * SUCCESS, logging failure for any other code or for a JSON parse error.
   */
  private void tellServerAddOne() {
    ShareSuccessSeverAddOne httpRequest = new ShareSuccessSeverAddOne(this) {
      public void onPost(boolean isSuccessNet, Object object, String errorMsg) {
        super.onPost(isSuccessNet, object, errorMsg);
        try {
          String response = (String)object;
          JSONObject jsonObject = new JSONObject(response);
          String code = jsonObject.getString("StatusCode");
          if ("SUCCESS".equals(code))
            a.d(this.TAG, "服务器加一成功");
          else
            a.d(this.TAG, "服务器加一失败");
        } catch (JSONException e) {
          a.d(this.TAG, "服务器加一失败");
        }
      }
    };
    ShareInfo mShareInfo = AppGlobal.getInstance().mShareInfo;
    httpRequest.setSharedUrl(mShareInfo.getSharedUrl());
    httpRequest.setStoreId(mShareInfo.getStoreId());
    httpRequest.setItemId(mShareInfo.getItemId());
    httpRequest.setPlatFormId(mShareInfo.getPlatFormId());
    httpRequest.setSharedClientId(mShareInfo.getSharedClientId());
    httpRequest.setSharedManagerId(mShareInfo.getSharedManagerId());
    httpRequest.setSharedType(mShareInfo.getSharedType());
    httpRequest.mShowProgress = false;
    GHttp.getHttp(this).post(this, httpRequest);
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.xpayentry);
    this.api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
    // Dispatches the launching intent, which leads to onReq or onResp on this activity.
    this.api.handleIntent(getIntent(), this);
  }

  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);

    // setIntent keeps getIntent in step with the newest delivery when the existing instance is
    // reused.
    setIntent(intent);
    this.api.handleIntent(intent, this);
  }

  public void onReq(BaseReq req) {
    // Type 3 and type 4 each finish through their helper; any other type is ignored and the
    // activity stays open.
    switch (req.getType()) {
    case 3:
      goToGetMsg();
      break;
    case 4:
      goToShowMsg();
    }
  }

  public void onResp(BaseResp resp)
  {
    int result = 0;

    // Example: errCode 0 picks errcode_success and starts the server report; -2 and -4 pick the
    // cancel and deny texts; any other value, such as -3, falls through to errcode_unknown.
    switch (resp.errCode) {
    case 0:
      result = R.string.errcode_success;
      tellServerAddOne();
      break;
    case -2:
      result = R.string.errcode_cancel;
      break;
    case -4:
      result = R.string.errcode_deny;
      break;
    default:
      result = R.string.errcode_unknown;
    }
    CustomToast.showCustomToast(this, getString(result), false, null, Toast.LENGTH_LONG);
    // Runs on every branch, after the toast and after the report request has been handed to GHttp,
    // so the activity lives for a single response.
    finish();
  }
}
