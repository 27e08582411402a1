/*
 * Handles page events for ActivityWebview. A finished page turns automatic image loading back on
 * and shows viewswitcher_commission's first child. A failed load shows the failed layout when an
 * empty-view helper exists. A clicked link either goes to another app or is loaded in the same
 * view.
 */
package com.cyroza.share.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyroza.Common.c.a;

class ActivityWebviewChooseProductWebViewClient extends WebViewClient
{

    final ActivityWebview activity;

    ActivityWebviewChooseProductWebViewClient(ActivityWebview activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        // Once turned back on, image loading stays on for later pages, because this only ever sets
        // the flag to true.
        if (!activity.websettings.getLoadsImagesAutomatically())
        {
            activity.websettings.setLoadsImagesAutomatically(true);
        }
        activity.viewswitcher_commission.setDisplayedChild(0);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);
        a.d(activity.TAG, "webveiw \u52A0\u8F7D\u5931\u8D25 \u539F\u56E0 \uFF1A" + errorCode + " " + description);
        // The failed layout is shown only when the activity already has its emptyViewHelper.
        if(activity.emptyViewHelper!=null) {
            activity.emptyViewHelper.showLoadFailedLayout();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String loadurl) {
        // A phone, mail or app link goes to the app that handles it; web links stay in the view.
        if (!URLUtil.isNetworkUrl(loadurl)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(loadurl)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
        // Only web links update the activity's mUrl, so it follows the last page navigated to
        // inside the view.
        activity.mUrl = loadurl;
        view.loadUrl(loadurl);
        return true;
    }

}
