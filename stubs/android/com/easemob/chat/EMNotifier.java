// Stand-in for the IM SDK's com.easemob.chat.EMNotifier: the sound of a new message.
package com.easemob.chat;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

public class EMNotifier {
    private static EMNotifier instance;
    private final Context context;

    private EMNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized EMNotifier getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new EMNotifier(context);
        }
        return instance;
    }

    /** Plays the default notification sound. */
    public void notifyOnNewMsg() {
        try {
            Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (RuntimeException e) {
            // no sound on this device
        }
    }
}
