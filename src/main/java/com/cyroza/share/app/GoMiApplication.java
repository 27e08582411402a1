/*
 * Application subclass that exposes itself through a static getter. After the parent's onCreate it
 * initializes WapSdk with itself and then creates the WapConfig held in wapConfig.
 */
package com.cyroza.share.app;

import com.cyroza.gomi.core.app.GlobalApplication;
import com.cyroza.share.wap.sdk.WapSdk;
import com.cyroza.share.wap.sdk.config.WapConfig;

public class GoMiApplication extends GlobalApplication {

    private static GoMiApplication instance;
    public static boolean enabled = false;

    public static GoMiApplication getInstance() {
        return instance;
    }

    private void initWap(){
        wapConfig = new WapConfig();
    }

    public WapConfig wapConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        // 初始化WapSdk
        WapSdk.getInstance().init(this);
        initWap();
    }

}
