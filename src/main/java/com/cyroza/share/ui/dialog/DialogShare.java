/*
 * Builds a share sheet that offers WeChat chat, WeChat Moments and Weibo, plus a cancel button,
 * and closes itself after any button. Each share path replaces the link's @SharePlatformId token
 * with a platform id. It also writes that id and the final link into AppGlobal's shared ShareInfo.
 * The static share type set by getDialogText decides later what text Weibo posts, so the dialog
 * must be built before sendMessage runs. The Weibo path then reports the share to the server after
 * 5 seconds, and that report reads the whole ShareInfo, including fields set elsewhere.
 */
package com.cyroza.share.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.c.a;
import com.cyroza.Common.http.GHttp;
import com.cyroza.share.app.AppGlobal;
import com.cyroza.share.base.bean.ShareInfo;
import com.cyroza.share.base.view.CustomToast;
import com.cyroza.share.task.ShareSuccessSeverAddOne;
import com.cyroza.share.until.AccessTokenKeeper;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享 Dialog
 */
public class DialogShare {
    private final String TAG = "DialogShare";
    public static final String ShareProduct = "shareproduct";
    public static final String ShareStore = "sharestore";
    /**
     * Static, so it holds the type from the most recent getDialogText call across all dialogs.
     */
    private static String mShareFrom;
	public static Dialog getDialogText(final Context context, final boolean isCancelable, final String content,
                                       final String title, final String shareLink, final Bitmap bitmap, final String type) {
	    mShareFrom = type;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View dialogView = layoutInflater.inflate(R.layout.share_dialog, null);
		Button wechat = (Button) dialogView.findViewById(R.id.wechat_share);
		Button wechatMoment = (Button) dialogView.findViewById(R.id.wechatMoment_share);
		Button sina = (Button) dialogView.findViewById(R.id.sina_share);
		Button cancel = (Button) dialogView.findViewById(R.id.button_cancel_share);
		final Dialog dialog = new Dialog(context, R.style.dialog_no_dim);
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(isCancelable);

		Window win = dialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// The sheet is 7/24 of the screen height and 80% of its width. On a 1080×1920 display that
		// gives 1920*7/24 = 560 high and (int)(1080*0.8) = 864 wide.
		lp.height = display.getHeight() * 7 / 24;
		lp.width = (int) (display.getWidth() * 0.8);
		lp.x = 0;
		win.setAttributes(lp);

		wechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Scene 0 is a WeChat chat and scene 1 is Moments; the value is passed on as
				// req.scene.
				combineWeiChatParam(context, 0, content, title, shareLink, bitmap);
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		wechatMoment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				combineWeiChatParam(context, 1, content, title, shareLink, bitmap);
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		sina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				combinSinaParam(context, content, title, shareLink, bitmap);

				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		return dialog;
	}

    private static final int THUMB_SIZE = 150;
    /**
     * shareLink must be non-null for scenes 0 and 1, because replaceAll is called on it.
     */
    public static void combineWeiChatParam(Context context, int scene, String content, String title, String shareLink, Bitmap bitmap) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER");

        // Needs WeChat both installed and supporting the API. Otherwise a toast is shown and
        // nothing is sent, though the caller still dismisses the dialog.
        boolean isWXSupported = api.isWXAppInstalled() && api.isWXAppSupportAPI();
        if (!isWXSupported) {
            CustomToast.showCustomToast(context, "请安装微信客户端后进行分享", false, null,
                    Toast.LENGTH_SHORT);
            return;
        }

        String linkUrl;
        if (scene == 0) {
            // replaceAll takes a regex, but this token has no special characters, so every literal
            // occurrence is replaced.
            linkUrl = shareLink.replaceAll("@SharePlatformId", "7");
            AppGlobal.getInstance().mShareInfo.setPlatFormId("7");
            AppGlobal.getInstance().mShareInfo.setSharedUrl(linkUrl);
        } else if (scene == 1) {
            linkUrl = shareLink.replaceAll("@SharePlatformId", "8");
            AppGlobal.getInstance().mShareInfo.setPlatFormId("8");
            AppGlobal.getInstance().mShareInfo.setSharedUrl(linkUrl);
        } else {
            // Any other scene sends the link unchanged and leaves ShareInfo as it was.
            linkUrl = shareLink;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // A null or empty link leaves webpageUrl unset rather than assigning an empty string.
        if (linkUrl != null && !"".equals(linkUrl)) {
            webpage.webpageUrl = linkUrl;
        }
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if (title != null && !"".equals(title)) {
            msg.title = title;
        }
        if (content != null && !"".equals(content)) {
            msg.description = content;
        }
        if (bitmap != null) {
            // Scales to 150×150 whatever the source aspect ratio, with filtering on.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            // createScaledBitmap hands back the source itself when it already has the target size
            if (thumbBmp != bitmap) {
                // Recycles the caller's bitmap, so it must not be drawn again after a WeChat
                // share.
                bitmap.recycle();
            }
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "text" plus the current millis, so two shares within the same
        // millisecond share an id.
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    public static String buildTransaction(String type) {
        // A null type gives just the millis, for example "12345". A type "text" at that time gives
        // "text12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    public static void combinSinaParam(Context context, String content, String title, String shareLink, Bitmap bitmap) {
        IWeiboShareAPI sinaAPI = WeiboShareSDK.createWeiboAPI(context, "WEIBO_APP_KEY_PLACEHOLDER");
        // Registers the app key with the Weibo client before any request is sent.
        sinaAPI.registerApp();
        sinaAPI.isWeiboAppInstalled();
        sinaAPI.getWeiboAppSupportAPI();

        sendMessage(context, sinaAPI, content, title, shareLink, bitmap);
    }

    public static void sendMessage(final Context context, IWeiboShareAPI sinaAPI, String content, String title, String shareLink, Bitmap bitmap) {
        // Reads the installed Weibo client's API level from a new API instance built with the same
        // key.
        int supportApi = WeiboShareSDK.createWeiboAPI(context, "WEIBO_APP_KEY_PLACEHOLDER").getWeiboAppSupportAPI(); // 获取当前微博开放平台版本号

        // Weibo always uses id 9 and records it in ShareInfo along with the rewritten link.
        String linkUrl = shareLink.replaceAll("@SharePlatformId", "9");
        AppGlobal.getInstance().mShareInfo.setPlatFormId("9");
        AppGlobal.getInstance().mShareInfo.setSharedUrl(linkUrl);
        String message="";
        // Both known types post the content followed by the link. Any other value, null included,
        // leaves the text empty.
        if (ShareProduct.equals(mShareFrom)){
            message=content+linkUrl;
        }else if (ShareStore.equals(mShareFrom)){
            message=content+linkUrl;
        }

        // Whichever branch runs, the request carries the text object, an image only when bitmap is
        // non-null, and the current millis as its transaction.
        SendMultiMessageToWeiboRequest request = null;

        if (supportApi >= 10351) {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            weiboMessage.textObject = getTextObj(message);
            if (bitmap != null) {
                weiboMessage.mediaObject = getImageObj(bitmap);
            }

            // 2. 初始化从第三方到微博的消息请求
            request = new SendMultiMessageToWeiboRequest();
            // 用transaction唯一标识一个请求
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;
        } else {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            weiboMessage.textObject = getTextObj(message);
            if (bitmap != null) {
                weiboMessage.mediaObject = getImageObj(bitmap);
            }

            // 2. 初始化从第三方到微博的消息请求
            request = new SendMultiMessageToWeiboRequest();
            // 用transaction唯一标识一个请求
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;
        }

        // 3. 发送请求消息到微博，唤起微博分享界面
        String redirectUrl = "https://api.weibo.com/oauth2/default.html";
        String scope = "email,direct_messages_read,direct_messages_write";

        AuthInfo mAuthInfo = new com.sina.weibo.sdk.auth.AuthInfo(context, "WEIBO_APP_KEY_PLACEHOLDER", redirectUrl, scope);

        // Reuses a stored OAuth token when there is one; otherwise an empty token is passed to the
        // request.
        Oauth2AccessToken mAccessToken = AccessTokenKeeper.readAccessToken(context.getApplicationContext());

        String mToken = "";
        if (mAccessToken != null) {
            mToken = mAccessToken.getToken();
        }

        // The context must be an Activity, or this cast throws ClassCastException.
        sinaAPI.sendRequest((Activity) context, request, mAuthInfo, mToken, new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException e) {
            }

            @Override
            public void onComplete(Bundle bundle) {
                // A fresh authorization is parsed from the callback bundle and stored, so the next
                // share can reuse it. Errors and cancels are ignored.
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(context.getApplicationContext(), newToken);
            }

            @Override
            public void onCancel() {
            }
        });
        /**服务器加一*/
        new Handler() {
            // Fires 5000 ms after the request is sent, whether or not the user finished the share
            // in Weibo.
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                tellServerAddOne(context);
            }
        }.sendEmptyMessageDelayed(0, 5000);
    }

    public static TextObject getTextObj(String content) {
        TextObject textObject = new TextObject();
        textObject.text = content;
        return textObject;
    }

    public static ImageObject getImageObj(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * 告诉服务器分享了
     */
    static void tellServerAddOne(Context context) {
        // The reply is expected to be a JSON string. StatusCode SUCCESS logs success, any other
        // code logs failure, and a parse error or missing key also logs failure.
        ShareSuccessSeverAddOne severAddOne = new ShareSuccessSeverAddOne(context) {
            @Override
            public void onPost(boolean result, Object o, String errCode) {
                super.onPost(result, o, errCode);
                try {
                    String jsonString = (String) o;
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String str = jsonObject.getString("StatusCode");
                    if ("SUCCESS".equals(str)) {
                        a.d(TAG, "服务器加一成功");
                    } else {
                        a.d(TAG, "服务器加一失败");
                    }
                } catch (JSONException e) {
                    a.d(TAG, "服务器加一失败");
                }
            }
        };

        // Platform id and link come from the latest share method. Store, item, client, manager and
        // share type must already be set on ShareInfo by other code.
        ShareInfo shareInfo = AppGlobal.getInstance().mShareInfo;
        severAddOne.setSharedUrl(shareInfo.getSharedUrl());
        severAddOne.setStoreId(shareInfo.getStoreId());
        severAddOne.setItemId(shareInfo.getItemId());
        severAddOne.setPlatFormId(shareInfo.getPlatFormId());
        severAddOne.setSharedClientId(shareInfo.getSharedClientId());
        severAddOne.setSharedManagerId(shareInfo.getSharedManagerId());
        severAddOne.setSharedType(shareInfo.getSharedType());
        // The report runs in the background with no progress indicator.
        severAddOne.mShowProgress = false;
        GHttp.getHttp(context).post(context, severAddOne);
    }
}
