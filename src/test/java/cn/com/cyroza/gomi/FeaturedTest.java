/*
 * Covers the featured topic list on MainActivity's first tab, using the city and screen helpers
 * inherited from ShopScreens. Pages hold 10 rows: scrolling to the end loads a second page, and
 * pulling from the top refreshes back to the first. Choosing another city goes through
 * ActivityCityList and its result, then reloads that city's topics until the footer reports no
 * more data. With a logged-in account that owns a store, rows already in the Me shop show a
 * marked, unclickable button. pull and scrollDown are static so other tests can drive the same
 * list.
 */
package cn.com.cyroza.gomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroza.share.ui.activity.ActivityCityList;
import com.cyroza.share.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The featured list of the main screen's first tab. */
public class FeaturedTest extends ShopScreens {

    /** A finger drawn down the list from its top, as far as the pull header wants. */
    static void pull(ListView list) {
        // The list is first moved to row 0 and given 20 ms, so the drag starts with the top of the
        // list in view.
        list.setSelection(0);
        idleFor(20);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y=100 and moves to 300 and then 700, a 600 px drag over 100 ms.
        // It is lifted at 700, which sets off the refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 700, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    /** A finger moving the list up row by row to its end. */
    static void scrollDown(ListView list) {
        // count is read once, so rows that a page load adds during the loop are not visited.
        // Selecting the last row is what reaches the list's end and asks for the next page.
        int count = list.getCount();
        for (int i = 0; i < count; i++) {
            list.setSelection(i);
            idleFor(20);
        }
    }

    @Test
    public void featuredListLoadsPagesRefreshesAndKeepsTheFirstPage() {
        city("110100", "北京");
        MainActivity main = main();
        ListView list = list(main);
        // The first page holds 10 rows, the scroll brings it to 20, and the pull refresh goes back
        // to 10.
        assertEquals(10, rows(main));
        assertEquals("北京", text(main.getWindow().getDecorView(), R.id.button_selectcity));
        scrollDown(list);
        waitFor(() -> rows(main) == 20);
        pull(list);
        waitFor(() -> rows(main) == 10);

        // A fresh MainActivity shows the 10 rows of the first page, not the 20 shown before it.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(10, rows(again));
    }

    @Test
    public void firstStartOffersTheNextPageBelowTheList() {
        city("110100", "北京");
        MainActivity main = main();
        // On a first start the load-more footer is already shown, and tapping it loads page two
        // just as scrolling does.
        View more = main.findViewById(R.id.pullrefresh_footer_content);
        assertEquals(View.VISIBLE, more.getVisibility());
        click(more);
        waitFor(() -> rows(main) == 20);
    }

    @Test
    public void anotherCityListsItsOwnTopicsUpToTheLastPage() {
        city("110100", "北京");
        MainActivity main = main();
        click(main.findViewById(R.id.button_selectcity));
        ActivityCityList cities = next(main, ActivityCityList.class);
        ListView cityList = cities.findViewById(R.id.country_lvcountry);
        // The city list loads from the server, so the loop waits for rows before searching them by
        // title. Clicking the match must finish the list.
        waitFor(() -> cityList.getAdapter() != null && cityList.getAdapter().getCount() > 0);
        for (int i = 0; i < cityList.getAdapter().getCount(); i++) {
            TextView name = row(cityList, i).findViewById(R.id.title);
            if ("上海".equals(name.getText().toString())) {
                click(name);
                break;
            }
        }
        assertTrue(cities.isFinishing());
        // The list's result is handed back to main, which then loads the new city's topics: 5
        // rows, with the city button showing the new name.
        returnTo(main, cities);
        waitFor(() -> rows(main) == 5);
        assertEquals("上海", text(main.getWindow().getDecorView(), R.id.button_selectcity));

        scrollDown(list(main));
        // Scrolling past the 5 rows asks for another page, which is empty: the footer shows its
        // end hint and the count stays 5.
        waitFor(() -> "没有更多数据了".equals(text(main.getWindow().getDecorView(), R.id.pullrefresh_footer_hint)));
        assertEquals(5, rows(main));
    }

    @Test
    public void featuredRequestSignedWithMyStoreMarksWhatMyShopHolds() {
        // Logging in as the account that owns a store signs the request with that store. Rows 0
        // and 4 are already in it and show the marked text with no click listener, while row 1
        // still offers adding.
        logIn("13800000001", "gomi1234");
        city("310100", "上海");
        ListView list = list(main());
        Button added = row(list, 0).findViewById(R.id.button_addMeShop);
        assertEquals("已加至Me店", added.getText().toString());
        assertFalse(added.hasOnClickListeners());
        assertEquals("添加至Me店", text(row(list, 1), R.id.button_addMeShop));
        assertEquals("已加至Me店", text(row(list, 4), R.id.button_addMeShop));
    }
}
