package com.cyroza.share.ui.activity;

import android.view.View;
import android.widget.ViewSwitcher;

import cn.com.cyroza.gomi.R;

import com.cyroza.share.base.UIBaseActivity;
import com.cyroza.share.base.utils.EmptyViewHelper;

/**
 * Base of the web page screens: the page sits in a ViewSwitcher whose other child is the
 * no-network or load-failed layout.
 */
public class UIWebView extends UIBaseActivity implements EmptyViewHelper.OnEmptyClickListener {

    EmptyViewHelper emptyViewHelper;
    ViewSwitcher viewswitcher_commission;

    protected void initEmptyViewHelper(View view) {
        viewswitcher_commission = (ViewSwitcher) view.findViewById(R.id.webview_viewswitcher);
        emptyViewHelper = new EmptyViewHelper(this, viewswitcher_commission);
        emptyViewHelper.setOnEmptyClickListener(this);
    }

    /**
     * The retry button of the empty layout; the subclass loads its page again.
     */
    @Override
    public void reload(View v) {
    }
}
