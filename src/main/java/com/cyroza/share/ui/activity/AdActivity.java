/*
 * Shows a full-screen ad image for two seconds, then routes to the next screen. onCreate reads a
 * file path from the "ad_path" extra; an empty path closes the activity at once, otherwise the
 * file is decoded, displayed and judgeGuide schedules the hand-off. The delayed task compares the
 * stored "verCode" preference with g.getVersionName: a mismatch opens GuideActivity, a match opens
 * ActivityCityList when no "city_name" is stored and MainActivity otherwise. The decoded bitmap is
 * owned here and recycled in onDestroy.
 */
package com.cyroza.share.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.c.a;
import com.cyroza.Common.c.g;
import com.cyroza.share.base.UIBaseActivity;
import com.cyroza.share.base.app.AppShare;

/**
 * 广告页
 */
public class AdActivity extends UIBaseActivity {
    /**
     * Delay in milliseconds before judgeGuide's task leaves the ad.
     */
    private static final int DURATION = 2000;

    private ImageView mImgAd = null;
    private Bitmap mBmpAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        mImgAd = (ImageView) findViewById(R.id.img_ad);
        setAdImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleBmp();
    }

    /**
     * 回收bitmap
     */
    private void recycleBmp() {
        if (mImgAd != null) {
            // The ImageView is cleared first so it never draws the bitmap after recycle().
            mImgAd.setImageBitmap(null);
        }
        if (mBmpAd != null && !mBmpAd.isRecycled()) {
            mBmpAd.recycle();
            mBmpAd = null;
        }
    }

    /**
     * 设置广告图片
     */
    private void setAdImage() {
        final String path = getIntent().getStringExtra("ad_path");
        if (!TextUtils.isEmpty(path)) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Purgeable, input-shareable decoding lets the system drop and re-decode the pixel
            // data under memory pressure; newer Android versions ignore these flags.
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            // decodeFile returns null for an unreadable file; the ImageView then shows nothing,
            // but the timed hand-off still runs.
            mBmpAd = BitmapFactory.decodeFile(path, opts);
            mImgAd.setImageBitmap(mBmpAd);
            judgeGuide();

        } else {
            finish();
        }
    }

    /**
     * 判断是否跳转到'新特功能介绍页'
     */
    private void judgeGuide() {

        // The Handler binds to the calling thread's looper, the main thread when reached from
        // onCreate, so run() executes on the UI thread.
        Handler handle = new Handler();
        handle.postDelayed(new Runnable() {

            public void run() {
                // Left with back before the two seconds: no next screen.
                if (isFinishing()) {
                    return;
                }
                Intent intent = new Intent();
                String verCode = AppShare.getStringValue(AdActivity.this, "verCode");
                a.e("judgeGuide", "verCode = " + verCode);

                //版本未变(根据城市名称决定进入的activity)
                if (verCode.equals(g.getVersionName(AdActivity.this))) {
                    String CityName = AppShare.getStringValue(AdActivity.this, "city_name");
                    if(TextUtils.isEmpty(CityName)) {
                        intent.setClass(AdActivity.this, ActivityCityList.class);

                    } else{
                        intent.setClass(AdActivity.this, MainActivity.class);

                    }
                } else {
                    //版本变化时进入引导页
                    intent.setClass(AdActivity.this, GuideActivity.class);
                }
                startActivity(intent);
                // The city list slides in from the bottom; the transition follows startActivity.
                if (ActivityCityList.class.getName().equals(intent.getComponent().getClassName())) {
                    AdActivity.this.overridePendingTransition(R.anim.act_in_from_bottom, R.anim.act_null);
                }
                AdActivity.this.finish();

            }
        }, DURATION);

    }

}
