/*
 * Draws a title, a description line and up to four images in two rows of two, using texts stored
 * by the three-argument setData.
 */
package com.cyroza.share.home.ui.fragment.choiceness;

import android.os.Bundle;
import android.widget.TextView;

import com.cyroza.share.home.bean.MainBaseBean;

import java.util.ArrayList;

/**
 * 四格楼层（千元购、买就送）：标题、说明和两行两列的图
 */
public class FourFloorPhoneFragment extends FloorFragment<MainBaseBean> {

    private String title;
    private String titleDec;

    public static FourFloorPhoneFragment newInstance(Bundle bundle, int floor) {
        FourFloorPhoneFragment fragment = new FourFloorPhoneFragment();
        // Copies the caller's bundle instead of writing "floor" into it; a null bundle gets a
        // fresh one.
        Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
        args.putInt("floor", floor);
        fragment.setArguments(args);
        return fragment;
    }

    public void setData(ArrayList<MainBaseBean> list, String title, String titleDec) {
        this.title = title;
        this.titleDec = titleDec;
        // The base setData runs last because it may call show right away, and show needs both
        // texts.
        setData(list);
    }

    @Override
    void show() {
        TextView titleView = new TextView(getActivity());
        titleView.setText(title);
        titleView.setTextSize(16);
        root.addView(titleView);
        TextView decView = new TextView(getActivity());
        decView.setText(titleDec);
        root.addView(decView);
        root.addView(imageRow(100, data, 0, 2));
        // Items past index 3 are not shown; with three items the second row holds one image that
        // fills the whole width.
        root.addView(imageRow(100, data, 2, 4));
    }
}
