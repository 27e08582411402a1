/*
 * Listener for a row's share button, built with the row's position at bind time. If
 * h.isNetworkConnected returns false for the adapter's context, it shows the net_error toast;
 * otherwise it records the row's product as shareProduct and calls goShare, which reads that
 * field.
 */
package com.cyroza.share.ui.home.adapter;

import android.view.View;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.c.h;
import com.cyroza.share.base.view.CustomToast;
import com.cyroza.share.bean.BeanChoicenessProduct;

class AdapterChoicenessClickShare implements View.OnClickListener {
    final AdapterChoiceness adapter;
    final int position;

    AdapterChoicenessClickShare(AdapterChoiceness adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!h.isNetworkConnected(adapter.mContext)) {
            CustomToast.showCustomToast(adapter.mContext, adapter.mContext.getString(R.string.net_error), false, null, 0);
        } else {
            BeanChoicenessProduct item = adapter.mList.get(position);
            adapter.shareProduct = item;
            adapter.goShare();
        }
    }
}
