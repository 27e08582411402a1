/*
 * Shows the items as a swipeable pager of images. The adapter reads the fragment's data field on
 * each call. Each setData clears the root and builds a new pager through show.
 */
package com.cyroza.share.home.ui.fragment.choiceness;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyroza.Common.c.f;
import com.cyroza.share.home.bean.MainBaseBean;

/**
 * 焦点图：左右滑动的大图
 */
public class FocusPhoneFloorFragment extends FloorFragment<MainBaseBean> {

    public static FocusPhoneFloorFragment newInstance(Bundle bundle) {
        FocusPhoneFloorFragment fragment = new FocusPhoneFloorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    void show() {
        ViewPager pager = new ViewPager(getActivity());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the view itself, so identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is built each time the pager asks for a page, and destroyItem
                // removes it again, so pages live only while the pager holds them.
                View page = image(data.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, f.dpToPxInt(getActivity(), 160)));
    }
}
