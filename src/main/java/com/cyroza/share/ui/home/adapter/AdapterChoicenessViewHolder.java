/*
 * Caches the six widgets of one product row, kept in the row's tag so getExView skips repeated
 * findViewById calls on recycled rows.
 */
package com.cyroza.share.ui.home.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class AdapterChoicenessViewHolder {
    Button button_addMeShop;
    Button button_productshare;
    ImageView imageview_product;
    TextView texview_productprice;
    TextView texview_producttitle;
    TextView textview_productcommission;
}
