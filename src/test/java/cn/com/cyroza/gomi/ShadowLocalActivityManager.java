package cn.com.cyroza.gomi;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in, under Robolectric, for the platform's LocalActivityManager, whose embedded activities
 * Robolectric's ActivityThread cannot launch. The activity of an id is created from its Intent as
 * Robolectric creates any activity (resumed, its window not shown on its own) and then has the
 * group as its parent and the id as its embedded id; it is kept per id as the platform keeps it:
 * the same activity gets onNewIntent with FLAG_ACTIVITY_SINGLE_TOP, stays as it is for the same
 * Intent without FLAG_ACTIVITY_CLEAR_TOP, and is otherwise destroyed and made anew.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {

    @RealObject
    private LocalActivityManager real;
    private final Map<String, ActivityController<? extends Activity>> activities = new HashMap<>();
    private Activity current;

    @Implementation
    protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
        ActivityController<? extends Activity> old = activities.get(id);
        Activity activity = old == null ? null : old.get();
        boolean same = activity != null && activity.getClass().getName().equals(intent.getComponent().getClassName());
        if (same && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
            old.newIntent(intent);
        } else if (!same || !intent.filterEquals(activity.getIntent()) || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            if (old != null) {
                old.pause().stop().destroy();
            }
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> made = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
            Activity parent = ReflectionHelpers.getField(real, "mParent");
            ReflectionHelpers.setField(Activity.class, made.get(), "mParent", parent);
            Shadows.shadowOf(made.get()).setParent(parent);
            ReflectionHelpers.setField(Activity.class, made.get(), "mEmbeddedID", id);
            activities.put(id, made);
        }
        current = activities.get(id).get();
        return current.getWindow();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return current;
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> c = activities.get(id);
        return c == null ? null : c.get();
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        for (ActivityController<? extends Activity> c : activities.values()) {
            c.pause().stop().destroy();
        }
        activities.clear();
    }
}
