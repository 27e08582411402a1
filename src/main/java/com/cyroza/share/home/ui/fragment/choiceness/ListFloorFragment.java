/*
 * Lists ProductPromBean items in a MainListView and opens an item's product link when it is
 * tapped. show builds the list, its adapter and the click handling in one pass. The adapter is fed
 * the same data list that the click handler reads.
 */
package com.cyroza.share.home.ui.fragment.choiceness;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.a.b;
import com.cyroza.Common.image.GImage;
import com.cyroza.share.home.bean.ProductPromBean;
import com.cyroza.share.home.custom.MainListView;
import com.cyroza.share.wap.WapSalesActivity;

/**
 * 商品列表：图片、名称、价格、销量、促销语，点击打开商品页
 */
public class ListFloorFragment extends FloorFragment<ProductPromBean> {

    public static ListFloorFragment newInstance(Bundle bundle) {
        ListFloorFragment fragment = new ListFloorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    void show() {
        MainListView list = new MainListView(getActivity(), null);
        b<ProductPromBean> adapter = new b<ProductPromBean>() {
            @Override
            protected View getExView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused and only its image and texts are reset; otherwise the
                // item layout is inflated without attaching it to the parent.
                View row = convertView != null ? convertView : LayoutInflater.from(getActivity()).inflate(R.layout.home_floor_list_item, parent, false);
                ProductPromBean bean = mList.get(position);
                // Fills the image and the four texts. Price shows as ¥ plus the value, so 99 reads
                // ¥99. Sales show as 已售 plus the count plus 件, so 12 reads 已售12件.
                GImage.displayImage(bean.imageUrl, (ImageView) row.findViewById(R.id.iv_floor_image), new GImage.DisplayImagePackOptions());
                ((TextView) row.findViewById(R.id.tv_floor_title)).setText(bean.title);
                ((TextView) row.findViewById(R.id.tv_floor_price)).setText("¥" + bean.price);
                ((TextView) row.findViewById(R.id.tv_floor_sale)).setText("已售" + bean.saleNum + "件");
                ((TextView) row.findViewById(R.id.tv_floor_prom)).setText(bean.promText);
                return row;
            }
        };
        adapter.refresh(data);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks the item up in data by the tapped position, not through the adapter.
                WapSalesActivity.start(getActivity(), data.get(position).productLink);
            }
        });
        root.addView(list);
    }
}
