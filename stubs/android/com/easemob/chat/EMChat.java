// Stand-in for the IM SDK's com.easemob.chat.EMChat: starting the SDK.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    /** Called once at app start; logs in again the user who was logged in when the app last ran. */
    public void init(Context context) {
        EMChatManager.getInstance().init(context);
    }

    /** The app has registered its message receivers: broadcasts held until now are sent. */
    public void setAppInited() {
        EMChatManager.getInstance().setAppInited();
    }
}
