/*
 * Drives the city list screen against the test server, whose list holds ten cities. loadedList
 * waits until the adapter holds those ten rows and has the ListView build its child views, and row
 * reads a row's title from those children. Tests without the SELECT_CITY extra cover a first pick,
 * which saves the city and opens MainActivity. Tests with the extra, and a city already saved,
 * cover a pick that returns to the caller. The last two tests build EmptyViewHelper and
 * CityListAdapter directly against the screen to check states and headers that the server data
 * never reaches.
 */
package cn.com.cyroza.gomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.base.utils.EmptyViewHelper;
import com.cyroza.share.bean.City;
import com.cyroza.share.ui.activity.ActivityCityList;
import com.cyroza.share.ui.activity.MainActivity;
import com.cyroza.share.ui.adapter.CityListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The city list from the server, its letter side bar, and picking a city. */
public class CityTest extends AppTest {

    /**
     * Ten is the size of the server's city list, so the wait ends only once the whole list is in
     * the adapter. populateItems makes the list lay out its children, without which getChildAt in
     * row finds nothing.
     */
    private static ListView loadedList(ActivityCityList cities) {
        ListView list = cities.findViewById(R.id.country_lvcountry);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        shadowOf(list).populateItems();
        return list;
    }

    /**
     * getChildAt counts only the rows laid out on screen, so the adapter position is shifted by
     * the first visible position. A position that is off screen gives null here, and findViewById
     * then throws.
     */
    private static TextView row(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.title);
    }

    @Test
    public void firstPickStoresTheCityAndOpensTheMainScreen() {
        ActivityCityList cities = Robolectric.buildActivity(ActivityCityList.class).setup().get();
        ListView list = loadedList(cities);
        assertEquals("北京", row(list, 0).getText().toString());
        View side = cities.findViewById(R.id.sideView);
        // The side bar is split into 26 equal bands, and 18.5/26 of its height is the middle of
        // band index 18. For a 520 px bar each band is 20 px, so y is 370, inside the 360 to 380
        // band.
        float y = side.getHeight() * 18.5f / 26;   // "S", the 19th letter
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, and it is enough both to show the overlay letter and to move
        // the list's selection.
        side.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("S", ((TextView) cities.findViewById(R.id.tv_overlay)).getText().toString());
        // The overlay hides itself after a delay, so the clock is moved on 1500 ms before its
        // visibility is checked.
        idleFor(1500);
        assertEquals(View.GONE, cities.findViewById(R.id.tv_overlay).getVisibility());
        // Position 6 is where the side bar jumps for that letter in the server's list, and
        // clicking that row saves the city named and coded in the next asserts.
        assertEquals(6, list.getSelectedItemPosition());
        row(list, 6).performClick();
        assertEquals("上海", AppShare.getStringValue(cities, "city_name"));
        assertEquals("310100", AppShare.getStringValue(cities, "city_name_code"));
        // With no SELECT_CITY extra, a pick starts MainActivity and finishes the list.
        next(cities, MainActivity.class);
        assertTrue(cities.isFinishing());
    }

    @Test
    public void pickFromTheFeaturedListReturnsTheCity() {
        // A saved city together with the SELECT_CITY extra puts the screen in return mode: a pick
        // sets result code 108 with the city's name in the result intent.
        AppShare.setStringValue(RuntimeEnvironment.getApplication(), "city_name", "北京");
        Intent intent = new Intent().putExtra(ActivityCityList.SELECT_CITY, "北京");
        ActivityCityList cities = Robolectric.buildActivity(ActivityCityList.class, intent).setup().get();
        row(loadedList(cities), 1).performClick();
        assertEquals(108, shadowOf(cities).getResultCode());
        assertEquals("成都", shadowOf(cities).getResultIntent().getStringExtra(ActivityCityList.SELECT_CITY));
        assertEquals("510100", AppShare.getStringValue(cities, "city_name_code"));
    }

    @Test
    public void onlyBackClosesTheCityListOnceACityIsSaved() {
        AppShare.setStringValue(RuntimeEnvironment.getApplication(), "city_name", "北京");
        Intent intent = new Intent().putExtra(ActivityCityList.SELECT_CITY, "北京");
        ActivityCityList cities = Robolectric.buildActivity(ActivityCityList.class, intent).setup().get();
        // Volume up must leave the screen open; only back finishes it.
        cities.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(cities.isFinishing());
        cities.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(cities.isFinishing());
    }

    /** The empty layout of the city list's switcher shows what its latest state asks for, whatever came before. */
    @Test
    public void emptyLayoutShowsOnlyItsLatestState() {
        ActivityCityList cities = Robolectric.buildActivity(ActivityCityList.class).setup().get();
        ViewSwitcher switcher = cities.findViewById(R.id.selectcity_viewswitcher);
        // The helper is built around the screen's own switcher, and each show call below must
        // reset the same inflated layout.
        EmptyViewHelper empty = new EmptyViewHelper(cities, switcher);
        empty.showDataLoadingLayout();
        // The layout is read once, so every check below looks at the same view after a new state
        // is asked for.
        View layout = switcher.getCurrentView();
        assertEquals(View.VISIBLE, layout.findViewById(R.id.pb_loading).getVisibility());
        empty.showLoadFailedLayout();
        assertEquals(View.GONE, layout.findViewById(R.id.pb_loading).getVisibility());
        // Going from loading straight to no data must hide the spinner again, not keep it from the
        // loading state.
        empty.showDataLoadingLayout();
        empty.showNullDataLayout();
        assertEquals(View.GONE, layout.findViewById(R.id.pb_loading).getVisibility());
        empty.showNoNetConnLayout();
        TextView hint = layout.findViewById(R.id.not_net_hint_one);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(cities.getString(R.string.can_not_connect_net), hint.getText().toString());
    }

    /**
     * Builds a City with only pinyin and name set, which is all the adapter's grouping reads in
     * this test.
     */
    private static City city(String pinyin, String name) {
        City city = new City();
        city.NamePinyin = pinyin;
        city.Name = name;
        return city;
    }

    /** Four history cities fill two rows of three; the letters below keep their headers and side-bar places. */
    @Test
    public void lettersBelowTheHistoryBandKeepTheirHeaders() {
        ActivityCityList cities = Robolectric.buildActivity(ActivityCityList.class).setup().get();
        List<City> list = new ArrayList<>();
        // The four history cities get non-Latin pinyin, so they fall outside the letter sections.
        for (int i = 0; i < 4; i++) {
            list.add(city("历史" + i, "城市" + i));
        }
        list.add(city("Beijing", "北京"));
        list.add(city("Shanghai", "上海"));
        list.add(city("Wuhan", "武汉"));
        CityListAdapter adapter = new CityListAdapter(cities, list);
        // Four history cities at three per row take 2 rows, and the three letter cities take 3
        // more, so the count is 2 + 3 = 5.
        assertEquals(5, adapter.getCount());
        assertEquals(View.VISIBLE, adapter.getView(0, null, null).findViewById(R.id.catalog).getVisibility());
        TextView header = adapter.getView(4, null, null).findViewById(R.id.catalog);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("W", header.getText().toString());
        // The side bar's lookup for W must land on row 4, the same row that shows the W header.
        assertEquals(4, adapter.getNewPositionForSection('W'));
    }
}
