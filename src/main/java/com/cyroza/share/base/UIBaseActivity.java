/*
 * Base activity for the app's screens to extend. On creation it resets the resource configuration
 * to defaults and registers itself with a.getInstance(). It is removed from there in onDestroy,
 * and its GHttp requests are cancelled in onStop. The finish, startActivity and
 * startActivityForResult overrides each call jumpAnima right after the framework call, so the zoom
 * transition is applied to each of those transitions while OPEN_ACTIVITY_ANIMA is on.
 */
package com.cyroza.share.base;

import static com.cyroza.share.base.app.AppConfig.OPEN_ACTIVITY_ANIMA;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.cyroza.Common.a.a;
import com.cyroza.Common.http.GHttp;
import com.cyroza.share.base.view.CustomToast;

/**
 * Activity 父类
 */
public class UIBaseActivity extends FragmentActivity {

    public final String TAG = getClass().getSimpleName();

    /**
     * Set to this in onCreate, so it is null until onCreate has run.
     */
    public Activity mContext;

    @Override
    public void finish() {
        super.finish();
        jumpAnima();
    }

    /**
     * overridePendingTransition must come right after the finish or start call it applies to,
     * which is why every override calls this after super.
     */
    protected void jumpAnima() {
        if (OPEN_ACTIVITY_ANIMA) {
            overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // 应用程序不允许调整字体
        Resources res = super.getResources();
        // A fresh Configuration reset by setToDefaults has fontScale 1.0, so the system font-size
        // setting does not enlarge this app's text.
        Configuration config = new Configuration();

        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        a.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        a.getInstance().removeActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on each stop, including when another activity covers this one, not only when the
        // activity is destroyed.
        GHttp.getHttp(this).cancelRequests(this, true);
    }

    /**
     * 显示Toast show
     *
     * @param msg
     */
    public void showToast(String msg) {
        CustomToast.showCustomToast(this, msg, false, null, Toast.LENGTH_SHORT);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        jumpAnima();
    }

    /**
     * 以清空activity的方式打开新的activity
     *
     * @param context
     * @param clazz
     */
    public void startActivityBack(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);

        startActivityBack(intent);
    }

    /**
     * 以清空activity的方式打开新的activity
     *
     * @param intent
     */
    public void startActivityBack(Intent intent) {
        // 把其他所有的activity都置空。
        // 把最新的这个作为结束点。
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With CLEAR_TOP and SINGLE_TOP, if the target is already in the task, every activity
        // above it is finished and the existing instance gets onNewIntent instead of a new one
        // being made. Going through this class's startActivity also applies jumpAnima.
        startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        jumpAnima();
    }
}
