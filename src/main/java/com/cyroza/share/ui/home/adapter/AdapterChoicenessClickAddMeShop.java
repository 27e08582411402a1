/*
 * Listener for a row's add-to-store button, built with the row's position at bind time; on tap it
 * records the product and position on the adapter, then calls goMeShop with them.
 */
package com.cyroza.share.ui.home.adapter;

import android.view.View;

import com.cyroza.share.bean.BeanChoicenessProduct;

class AdapterChoicenessClickAddMeShop implements View.OnClickListener {
    final AdapterChoiceness adapter;
    final int position;

    AdapterChoicenessClickAddMeShop(AdapterChoiceness adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BeanChoicenessProduct item = adapter.mList.get(position);
        adapter.currentClickChoicenessProduct = item;
        adapter.currentClickItem = position;
        adapter.goMeShop(adapter.mContext, adapter.mList.get(position), position);
    }
}
