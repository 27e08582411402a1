/*
 * Drives one run through the app's first screens and saves a numbered PNG of each. The run covers
 * the launch screen until it finishes, three guide pages, and a drag to the city list. It then
 * taps the first city and shows the main screen's featured list and three more tabs. Each
 * following screen is taken from the one before with next, and shot renders the activity's decor
 * view into a bitmap.
 */
package cn.com.cyroza.gomi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cyroza.share.ui.LaunchActivity;
import com.cyroza.share.ui.activity.ActivityCityList;
import com.cyroza.share.ui.activity.GuideActivity;
import com.cyroza.share.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (README): the stub server, then the app from its launcher, through the
 * screens it opens to the main screen and its tabs, with a screenshot of each in target/screens.
 * Run with: mvn test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    /**
     * Shared by every shot, so files are numbered in the order taken.
     */
    private static int shots;

    private static void shot(Activity activity, String name) throws Exception {
        // Idles for 300 ms before drawing, so pending work shows in the frame.
        idleFor(300);
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; under NATIVE graphics mode real pixels are drawn.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the fourth shot, guide page 3, is saved as 04-guide-3.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }

    @Test
    public void start() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shot(launch, "launch");
        // Idles inside the wait so the launch's delayed work can run until the activity finishes
        // itself.
        waitFor(() -> {
            idleFor(100);
            return launch.isFinishing();
        });
        GuideActivity guide = next(launch, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            shot(guide, "guide-" + (page + 1));
        }
        long t = SystemClock.uptimeMillis();
        // A leftward drag from x 300 to 100, made on the third guide page, is what the test
        // expects to open the city list.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 400, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        ActivityCityList cities = next(guide, ActivityCityList.class);
        ListView list = cities.findViewById(R.id.country_lvcountry);
        waitFor(() -> list.getChildCount() > 0);
        shot(cities, "city");
        // Lays out the list's rows so the first row's title exists to be clicked.
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.title).performClick();
        MainActivity main = next(cities, MainActivity.class);
        waitFor(() -> {
            idleFor(100);
            // getCount includes any header and footer views, so more than two means content rows
            // have loaded.
            return ((ListView) main.findViewById(R.id.pullrefreshListView)).getCount() > 2;
        });
        shot(main, "main-featured");
        int[] tabs = {R.id.tab_meshop, R.id.tab_commission, R.id.tab_message};
        String[] names = {"main-meshop", "main-commission", "main-messages"};
        for (int i = 0; i < tabs.length; i++) {
            click(main.findViewById(tabs[i]));
            shot(main, names[i]);
        }
    }
}
