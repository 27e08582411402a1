package com.cyroza.gomi.core.widget.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.pedant.SafeWebViewBridge.InjectedChromeClient;

public class BaseWebChromeClient extends InjectedChromeClient {

    private ProgressBar mProgressBar;

    /**
     * constructor
     *
     * @param injectedName the name of the interface.
     *                     This is the name to be referenced from JS.
     * @param injectedCls  the Class object of the injected interface.
     */
    public BaseWebChromeClient(String injectedName, Class injectedCls) {
        super(injectedName, injectedCls);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (null == mProgressBar){
            return;
        }
        mProgressBar.setProgress(newProgress);
        if (newProgress == 100) {
            mProgressBar.setVisibility(View.GONE);
        }else{
            if (mProgressBar.getVisibility() == View.GONE){
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.mProgressBar = progressBar;
    }
}
