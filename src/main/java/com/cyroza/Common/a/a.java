package com.cyroza.Common.a;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are open, so that all of them can be closed at once.
 */
public class a {

    private static a instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized a getInstance() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open activity.
     */
    public void finishAll() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
