/*
 * Three-page image walkthrough that ends when the user swipes left past the last page.
 * GuideAdapter builds one full-screen ImageView per page, and the page-change listener records the
 * selected index in currentPageIndex. The touch listener on the pager compares each event's x with
 * the x of the last ACTION_DOWN. On the last page, a leftward drag of more than 30 pixels saves
 * the current version under "verCode", so AdActivity skips the guide next time, then opens
 * ActivityCityList or MainActivity depending on whether "city_name" is stored.
 */
package com.cyroza.share.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.c.g;
import com.cyroza.share.base.app.AppShare;

/**
 * 引导页面
 *
 */
public class GuideActivity extends Activity {
    ViewPager guidePager;

    GuideAdapter guideAdapter;

    /**
     * Index of the selected page, updated only from onPageSelected; starts at 0, the first page.
     */
    int currentPageIndex;

    /**
     * Coordinates of the latest ACTION_DOWN; the swipe test measures every later event against
     * them.
     */
    float downX;

    float downY;

    /**
     * Coordinates of the latest event among the handled actions.
     */
    float lastX;

    float lastY;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.guide_layout);
        guidePager = (ViewPager) findViewById(R.id.guide_viewpager);
        guideAdapter = new GuideAdapter();
        guidePager.setAdapter(guideAdapter);
        guidePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pageIndex) {
                currentPageIndex = pageIndex;
                guidePager.setCurrentItem(pageIndex);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        guidePager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX(); // 得到x轴的坐标
                float y = event.getY(); // 得到y轴的坐标

                // ACTION_DOWN falls through, so the down event also sets lastX and lastY to the
                // same point.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: // 捕获手指触摸按下动作

                        downX = x;
                        downY = y;
                    case MotionEvent.ACTION_UP: // 捕获手指触摸离开动作
                    case MotionEvent.ACTION_MOVE: // 捕获手指触摸移动动作
                    case MotionEvent.ACTION_CANCEL:
                        lastX = x;
                        lastY = y;
                        // downX and downY are 0 until the first ACTION_DOWN, so events before any
                        // press are ignored; a press landing exactly on x or y 0 is ignored the
                        // same way.
                        if (downX != 0 && downY != 0) {
                            // 在最后一页向左滑动时进入下一界面
                            if (downX - lastX > 30 && currentPageIndex == guideAdapter.getCount() - 1 && !isFinishing()) {
                                // Saving the version before leaving means this guide won't appear
                                // again until the version changes.
                                AppShare.setStringValue(GuideActivity.this, "verCode", g.getVersionName(GuideActivity.this));

                                String CityName = AppShare.getStringValue(GuideActivity.this, "city_name");
                                if(TextUtils.isEmpty(CityName)) {

                                    Intent intent = new Intent(GuideActivity.this, ActivityCityList.class);
                                    startActivity(intent);
                                    // Same bottom-slide transition AdActivity uses for the city
                                    // list.
                                    GuideActivity.this.overridePendingTransition(R.anim.act_in_from_bottom, R.anim.act_null);
                                    GuideActivity.this.finish();
                                } else {
                                    Intent intent = new  Intent(GuideActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    GuideActivity.this.finish();
                                }
                            }


                            if (lastX - downX > 8) {
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the ViewPager still performs its
                // own paging.
                return false;
            }
        });
    }

    /**
     * Fixed three-page adapter; each page's key object is its ImageView itself.
     */
    class GuideAdapter extends PagerAdapter {

        public GuideAdapter() {
            super();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Also used as the last-page bound in the swipe test, so changing it moves where the
            // guide ends; each new page also needs a matching case in instantiateItem.
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh ImageView is built on every call and destroyItem removes it, so pages
            // outside the ViewPager's retained range are rebuilt when revisited.
            ImageView guideImgView = new ImageView(GuideActivity.this);
            guideImgView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            guideImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            switch (position) {
            case 0:
            	guideImgView.setImageResource(R.drawable.guide_01);
                break;
            case 1:
            	guideImgView.setImageResource(R.drawable.guide_02);
                break;
            case 2:
            	guideImgView.setImageResource(R.drawable.guide_03);
                break;
            // Positions beyond 2 can't occur while getCount() returns 3.
            default:
                break;
            }

            container.addView(guideImgView);
            return guideImgView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The identity check works because instantiateItem returns the same view it added to
            // the container.
            return view == object;
        }

    }

}
