/*
 * Shows every item in one row of equal-width images, so three items each take a third of the
 * width.
 */
package com.cyroza.share.home.ui.fragment.choiceness;

import android.os.Bundle;

import com.cyroza.share.home.bean.MainBaseBean;

/**
 * 三联大图：一行并排的促销图
 */
public class FloorPhoneFragment extends FloorFragment<MainBaseBean> {

    public static FloorPhoneFragment newInstance(Bundle bundle) {
        FloorPhoneFragment fragment = new FloorPhoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    void show() {
        // Passes the height value 120 and the whole list range to imageRow.
        root.addView(imageRow(120, data, 0, data.size()));
    }
}
