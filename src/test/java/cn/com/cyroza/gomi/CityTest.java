package cn.com.cyroza.gomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.ui.activity.ActivityCityList;
import com.cyroza.share.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 4: the city list from the server, its letter side bar, and picking a city. */
public class CityTest extends AppTest {

    private static ListView loadedList(ActivityCityList cities) {
        ListView list = (ListView) cities.findViewById(R.id.country_lvcountry);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        shadowOf(list).populateItems();
        return list;
    }

    private static TextView row(ListView list, int position) {
        return (TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.title);
    }

    @Test
    public void firstPickStoresTheCityAndOpensTheMainScreen() {
        ActivityCityList cities = Robolectric.buildActivity(ActivityCityList.class).setup().get();
        ListView list = loadedList(cities);
        assertEquals("北京", row(list, 0).getText().toString());
        View side = cities.findViewById(R.id.sideView);
        float y = side.getHeight() * 18.5f / 26;   // "S", the 19th letter
        long t = SystemClock.uptimeMillis();
        side.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("S", ((TextView) cities.findViewById(R.id.tv_overlay)).getText().toString());
        idleFor(1500);
        assertEquals(View.GONE, cities.findViewById(R.id.tv_overlay).getVisibility());
        assertEquals(6, list.getSelectedItemPosition());
        row(list, 6).performClick();
        assertEquals("上海", AppShare.getStringValue(cities, "city_name"));
        assertEquals("310100", AppShare.getStringValue(cities, "city_name_code"));
        next(cities, MainActivity.class);
        assertTrue(cities.isFinishing());
    }

    @Test
    public void pickFromTheFeaturedListReturnsTheCity() {
        AppShare.setStringValue(RuntimeEnvironment.getApplication(), "city_name", "北京");
        Intent intent = new Intent().putExtra(ActivityCityList.SELECT_CITY, "北京");
        ActivityCityList cities = Robolectric.buildActivity(ActivityCityList.class, intent).setup().get();
        row(loadedList(cities), 1).performClick();
        assertEquals(108, shadowOf(cities).getResultCode());
        assertEquals("成都", shadowOf(cities).getResultIntent().getStringExtra(ActivityCityList.SELECT_CITY));
        assertEquals("510100", AppShare.getStringValue(cities, "city_name_code"));
    }
}
