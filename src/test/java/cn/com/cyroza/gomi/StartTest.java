/*
 * Robolectric tests of the app's start-up path: each test builds the launcher, runs the main
 * looper until the launcher finishes, and checks which activity it opened. The shared values
 * "verCode" and "city_name", read and written through app(), choose the route the tests expect.
 * With nothing stored, or a different stored version, the route is the guide. With the app's
 * version but no city it is the city list, and with both it is the main screen. A cached ad
 * picture puts the ad screen first.
 */
package cn.com.cyroza.gomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyroza.Common.c.g;
import com.cyroza.share.app.AppGlobal;
import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.ui.LaunchActivity;
import com.cyroza.share.ui.activity.ActivityCityList;
import com.cyroza.share.ui.activity.ActivitySoftwareUpdateDownloader;
import com.cyroza.share.ui.activity.AdActivity;
import com.cyroza.share.ui.activity.GuideActivity;
import com.cyroza.share.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** From the launcher through ad and guide to the main screen. */
public class StartTest extends AppTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher; its ad check runs on a thread, then it waits 700 ms and goes on. */
    private static LaunchActivity launch() {
        // setup() takes the activity through create, start and resume, so its start-up work has
        // already been scheduled.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Each check advances the clock by 100 ms, so the launcher's 700 ms wait needs about seven
        // checks after its thread is done.
        waitFor(() -> {
            idleFor(100);
            return launch.isFinishing();
        });
        return launch;
    }

    @Test
    public void firstLaunchGoesThroughTheGuideToTheCityList() {
        // Preferences written through app() only reach the app if its global application object is
        // the one Robolectric built.
        assertTrue(AppGlobal.getInstance() == app());
        GuideActivity guide = next(launch(), GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        // The guide has three pages, so index 2 is the last one.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        long t = SystemClock.uptimeMillis();
        // The drag runs from x 300 to x 60 at y 400 over 80 ms, pulling left past the last page,
        // which the guide is expected to treat as finished.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 400, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_MOVE, 60, 400, 0));
        // Passing the guide stores the current version name, so the next launch skips the guide.
        assertEquals(g.getVersionName(app()), AppShare.getStringValue(app(), "verCode"));
        next(guide, ActivityCityList.class);
        assertTrue(guide.isFinishing());
        // The city list is the only activity the guide opens.
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void launchRoutesByStoredVersionAndCity() {
        // The three launches expect the guide for "0.9", then the city list once the version
        // matches, then the main screen once a city is stored.
        AppShare.setStringValue(app(), "verCode", "0.9");
        next(launch(), GuideActivity.class);
        AppShare.setStringValue(app(), "verCode", g.getVersionName(app()));
        next(launch(), ActivityCityList.class);
        AppShare.setStringValue(app(), "city_name", "北京");
        next(launch(), MainActivity.class);
    }

    @Test
    public void cachedAdShowsTwoSecondsThenGoesOn() throws Exception {
        AdActivity ad = cachedAd();
        assertNotNull(((ImageView) ad.findViewById(R.id.img_ad)).getDrawable());
        // At 1900 ms the ad must still be showing, and by 2100 ms it must have moved on, which
        // brackets a two-second delay.
        idleFor(1900);
        assertFalse(ad.isFinishing());
        idleFor(200);
        next(ad, MainActivity.class);
    }

    @Test
    public void backOnTheAdOpensNothingLater() throws Exception {
        AdActivity ad = cachedAd();
        ad.onBackPressed();
        // 2100 ms is past the point where the ad would have opened the main screen.
        idleFor(2100);
        assertNull(shadowOf(ad).getNextStartedActivity());
    }

    /** The launcher with an ad picture cached, a known version and a city: it shows the ad. */
    private static AdActivity cachedAd() throws Exception {
        boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        // The picture goes under "gomie/ad" on external storage when it is mounted, otherwise
        // under the app's files directory.
        File dir = new File(mounted ? Environment.getExternalStorageDirectory().getPath() : app().getFilesDir().getPath(), "gomie/ad");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "ad.png"))) {
            // An 8 by 8 PNG is enough for the ad view to get a drawable.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        AppShare.setStringValue(app(), "verCode", g.getVersionName(app()));
        AppShare.setStringValue(app(), "city_name", "北京");
        return next(launch(), AdActivity.class);
    }

    @Test
    public void mainScreenSwitchesTabsAndOpensTheUpdateFromItsNotice() {
        // This extra makes the main screen start the update downloader at once, as checked below.
        Intent intent = new Intent(app(), MainActivity.class).putExtra("isUpdateSoftShowDialog", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(main.findViewById(R.id.tab_choiceness).isSelected());
        assertEquals(ActivitySoftwareUpdateDownloader.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main.findViewById(R.id.tab_message));
        assertTrue(main.findViewById(R.id.tab_message).isSelected());
        assertFalse(main.findViewById(R.id.tab_choiceness).isSelected());
        ViewGroup tabs = main.findViewById(R.id.fragment_container);
        // The message tab's content is the container's fourth child, and the first tab's content
        // is hidden.
        assertEquals(View.GONE, tabs.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, tabs.getChildAt(3).getVisibility());
    }
}
