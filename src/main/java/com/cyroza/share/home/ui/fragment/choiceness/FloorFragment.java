/*
 * Base for home floor fragments: a subclass supplies show(), which draws data into a vertical root
 * layout. The data may arrive before or after the view exists. onCreateView and setData each call
 * show only when both root and data are present, so neither order loses the data. imageRow and
 * image give subclasses equal-width images that open their link when tapped.
 */
package com.cyroza.share.home.ui.fragment.choiceness;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyroza.Common.c.f;
import com.cyroza.Common.image.GImage;
import com.cyroza.share.home.bean.MainBaseBean;
import com.cyroza.share.wap.WapSalesActivity;

import java.util.ArrayList;

/**
 * 首页楼层：数据可以在界面创建前设置，界面创建后显示
 */
abstract class FloorFragment<T extends MainBaseBean> extends Fragment {

    /**
     * Set by setData and null until then; subclasses read it inside show.
     */
    ArrayList<T> data;
    LinearLayout root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        if (data != null) {
            show();
        }
        return root;
    }

    public void setData(ArrayList<T> list) {
        data = list;
        if (root != null) {
            // Old views are cleared first; otherwise a second setData would append a second copy
            // below the first.
            root.removeAllViews();
            show();
        }
    }

    /** 把data显示到root中 */
    abstract void show();

    /** 一行图片，各占相同宽度，点击打开链接 */
    LinearLayout imageRow(int heightDp, ArrayList<? extends MainBaseBean> beans, int from, int to) {
        LinearLayout row = new LinearLayout(getActivity());
        // to is clamped by the list size: with from 2, to 4 and three beans, only index 2 is
        // added.
        for (int i = from; i < to && i < beans.size(); i++) {
            // Zero width with weight 1 splits the row width evenly among the images added.
            row.addView(image(beans.get(i)), new LinearLayout.LayoutParams(0, f.dpToPxInt(getActivity(), heightDp), 1));
        }
        return row;
    }

    ImageView image(final MainBaseBean bean) {
        ImageView image = new ImageView(getActivity());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setContentDescription(bean.title);
        GImage.displayImage(bean.imageUrl, image, new GImage.DisplayImagePackOptions());
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WapSalesActivity.start(getActivity(), bean.link);
            }
        });
        return image;
    }
}
