/*
 * Drives the app's add-to-shop flows end to end under Robolectric against the stub server, then
 * checks both the screens and the server's records. Each test usually logs in, sets the city, and
 * opens the main list. It then taps an add button or opens a product page, then follows each
 * started screen with next() and hands results back with returnTo(). showcaseOf reads the server's
 * State to confirm where a product landed, matching items to topics by product id. Asynchronous
 * replies are awaited with waitFor, which idles the main looper until a condition holds or 30
 * seconds pass.
 */
package cn.com.cyroza.gomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.cyroza.fxbim.domain.User;
import com.cyroza.fxbim.manager.EMUserManager;
import com.cyroza.share.app.AppGlobal;
import com.cyroza.share.ui.activity.ActivityCreateStore;
import com.cyroza.share.ui.activity.ActivityLogin;
import com.cyroza.share.ui.activity.ActivityWebview;
import com.cyroza.share.ui.activity.AddMeshopActivity;
import com.cyroza.share.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import stubserver.State;

/** The product page, opening my shop and adding a product to a showcase. */
public class AddToShopTest extends ShopScreens {

    /** The showcases the add screen lists, once loaded. */
    static ListView showcases(AddMeshopActivity add) {
        ListView cases = add.findViewById(R.id.addmeshop_showcase_list);
        // The adapter fills only after the server replies, so an empty list here means "not loaded
        // yet", not "no showcases".
        waitFor(() -> cases.getAdapter().getCount() > 0);
        return cases;
    }

    /** The showcase of a store that holds a product in the server's records, or 0. */
    static long showcaseOf(int store, String productId) {
        // Scans under the state's lock, because the app's requests reach the server from other
        // threads while the test runs.
        State state = server.state();
        synchronized (state) {
            for (State.Item i : state.items) {
                for (State.Topic t : state.topics) {
                    // Joins each item to its topic: an item counts when it belongs to the store
                    // and its topic names the product. The first such item in list order decides
                    // the result, so with store 501 and "9100010" the test expects 3002.
                    if (i.store == store && t.id == i.topic && t.product.equals(productId)) {
                        return i.category;
                    }
                }
            }
        }
        // 0 also covers a store that exists but never received the product.
        return 0;
    }

    static Button addButton(View row) {
        return row.findViewById(R.id.button_addMeShop);
    }

    @Test
    public void featuredProductGoesIntoTheChosenShowcase() {
        logIn("13800000001", "gomi1234");
        city("310100", "上海");
        MainActivity main = main();
        ListView list = list(main);
        click(addButton(row(list, 1)));
        AddMeshopActivity add = next(main, AddMeshopActivity.class);
        // The add screen must show the same title as the list row it was opened from.
        assertEquals(text(row(list, 1), R.id.texview_producttitle), text(add.getWindow().getDecorView(), R.id.addmeshop_product_title));
        ListView cases = showcases(add);
        assertEquals("数码精选", text(cases.getAdapter().getView(0, null, cases), R.id.tv_showcase));
        // Picks the second showcase, passing 3002 as the item id; the final assertion expects the
        // server to record 3002 for this product.
        cases.performItemClick(cases.getAdapter().getView(1, null, cases), 1, 3002);
        type(add, R.id.addmeshop_comments_edit, "夏天必备");
        click(add.findViewById(R.id.addmeshop_sure_bt));
        // The screen closes itself once the add is done, so the server's records are only read
        // after that.
        waitFor(add::isFinishing);
        assertEquals(3002, showcaseOf(501, "9100010"));

        // Without handing the result back, the list row would keep its old button text.
        returnTo(main, add);
        assertEquals("已加至Me店", addButton(row(list, 1)).getText().toString());
    }

    /** The add button of the product page's title bar, once the page has told the app about its product. */
    static Button pageAddButton(ActivityWebview web) throws IOException {
        playPage(web.findViewById(R.id.webView));
        LinearLayout right = web.findViewById(R.id.ly_right_webWidget);
        // The title bar's right side gets its single button only after the page has reported its
        // product, so a count of 1 marks that moment.
        waitFor(() -> right.getChildCount() == 1);
        return (Button) right.getChildAt(0);
    }

    static ActivityWebview openProduct(MainActivity main, int row) {
        ListView list = list(main);
        // Clicks position row + 1, one past the index that row(list, row) uses elsewhere in these
        // tests.
        list.performItemClick(list.getAdapter().getView(row + 1, null, list), row + 1, 0);
        return next(main, ActivityWebview.class);
    }

    @Test
    public void productPageBuildsItsTitleBarAndAddsTheProduct() throws IOException {
        logIn("13800000001", "gomi1234");
        city("310100", "上海");
        MainActivity main = main();
        ActivityWebview web = openProduct(main, 1);
        Button add = pageAddButton(web);
        assertEquals("加至Me店", add.getText().toString());
        assertEquals("商品详情", text(web.getWindow().getDecorView(), R.id.tv_center_tv));
        click(add);
        AddMeshopActivity addScreen = next(web, AddMeshopActivity.class);
        showcases(addScreen);
        click(addScreen.findViewById(R.id.addmeshop_sure_bt));
        waitFor(addScreen::isFinishing);
        // No showcase was picked here, so the product lands in 3001 rather than the 3002 chosen in
        // the first test.
        assertEquals(3001, showcaseOf(501, "9100010"));
        returnTo(web, addScreen);
        assertEquals("已添加", add.getText().toString());

        // The first child of the left title bar is the control that closes the page when there is
        // no page history to go back through.
        click(((LinearLayout) web.findViewById(R.id.ly_left_webWidget)).getChildAt(0));
        assertTrue(web.isFinishing());
        returnTo(main, web);
        assertEquals("已加至Me店", addButton(row(list(main), 1)).getText().toString());
    }

    @Test
    public void catalogueLeadsToProductsAndBackComesBackToIt() throws IOException {
        city("310100", "上海");
        MainActivity main = main();
        click(main.findViewById(R.id.button_selectgoods));
        ActivityWebview web = next(main, ActivityWebview.class);
        WebView page = web.findViewById(R.id.webView);
        String catalogue = shadowOf(page).getLastLoadedUrl();
        // The catalogue's address ends with the city code given to city() above.
        assertTrue(catalogue.endsWith("/wap/index/310100"));
        playPage(page);
        assertEquals("上海商品目录", text(web.getWindow().getDecorView(), R.id.tv_center_tv));

        // Simulates the page navigating to a product link through the app's WebViewClient, as a
        // tap inside the catalogue would.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.baseUrl() + "/product-9100013-1100013.html?from=wap");
        assertEquals("加至Me店", pageAddButton(web).getText().toString());
        LinearLayout left = web.findViewById(R.id.ly_left_webWidget);
        click(left.getChildAt(0));
        // With history present, the first left control goes back within the page rather than
        // closing the screen.
        assertFalse(web.isFinishing());
        assertEquals(catalogue, page.getUrl());
        playPage(page);
        // Once back on the catalogue with history, a second left control labelled "关闭" appears and
        // closes the screen outright.
        assertEquals("关闭", ((Button) left.getChildAt(1)).getText().toString());
        click(left.getChildAt(1));
        assertTrue(web.isFinishing());
    }

    @Test
    public void shopkeeperWithoutAShopOpensOneAndGoesOnToAdd() {
        logIn("13800000002", "gomi1234");
        city("310100", "上海");
        MainActivity main = main();
        click(addButton(row(list(main), 0)));
        ActivityCreateStore create = next(main, ActivityCreateStore.class);
        openShop(create);
        assertTrue(shadowOf(create).getResultIntent().getBooleanExtra("SUCCESS", false));
        String storeId;
        State state = server.state();
        synchronized (state) {
            // The shop just opened is the newest entry, so it is the last in the server's list.
            State.Store store = state.stores.get(state.stores.size() - 1);
            assertEquals(10002, store.manager);
            assertEquals("王芳的小店", store.name);
            storeId = String.valueOf(store.id);
        }
        // Opening a shop also updates the app's global store state and the cached user's nick and
        // shop name, checked below.
        assertTrue(AppGlobal.getInstance().getHaveStore());
        assertEquals(storeId, AppGlobal.getInstance().getUserStoreID());
        User me = EMUserManager.getInstance().getUserByName("10002");
        assertEquals("芳芳", me.getNick());
        assertEquals("王芳的小店", me.getShopName());

        returnTo(main, create);
        AddMeshopActivity add = next(main, AddMeshopActivity.class);
        // The add screen is started for the new shop, named by its id in the "StoreId" extra.
        assertEquals(storeId, add.getIntent().getStringExtra("StoreId"));
        ListView cases = showcases(add);
        assertEquals("默认橱窗", text(cases.getAdapter().getView(0, null, cases), R.id.tv_showcase));
    }

    /** Logged in from the add button without a shop: the login waits for the new shop, then the add screen opens. */
    @Test
    public void loginWithoutAShopOpensOneThenAdds() {
        city("310100", "上海");
        MainActivity main = main();
        click(addButton(row(list(main), 0)));
        ActivityLogin login = next(main, ActivityLogin.class);
        submitLogin(login, "13800000002", "gomi1234");
        // The create-shop screen starts only after the login reply arrives, so the test waits for
        // it before calling next().
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityCreateStore create = next(login, ActivityCreateStore.class);
        openShop(create);
        // The login screen stays open under the create-shop screen until the result comes back,
        // and only then finishes.
        assertFalse(login.isFinishing());
        returnTo(login, create);
        assertTrue(login.isFinishing());
        returnTo(main, login);
        // The main screen starts the add screen only after the login result reaches it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, AddMeshopActivity.class);
    }

    @Test
    public void showcaseMadeOnTheAddScreenTakesTheProduct() {
        logIn("13800000003", "gomi1234");
        city("310100", "上海");
        MainActivity main = main();
        click(addButton(row(list(main), 0)));
        AddMeshopActivity add = next(main, AddMeshopActivity.class);
        ListView cases = showcases(add);
        click(add.findViewById(R.id.addmeshop_newcase_bt));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.create_category_edit)).setText("夏日 清凉!");
        click(dialog.findViewById(R.id.positiveButton));
        // One seeded showcase plus the new one; the new one is listed first.
        waitFor(() -> cases.getAdapter().getCount() == 2);
        // Typed as "夏日 清凉!", the name is shown and stored as "夏日清凉", without the space or the "!".
        assertEquals("夏日清凉", text(cases.getAdapter().getView(0, null, cases), R.id.tv_showcase));
        click(add.findViewById(R.id.addmeshop_sure_bt));
        waitFor(add::isFinishing);
        State state = server.state();
        synchronized (state) {
            State.Category made = state.categories.get(state.categories.size() - 1);
            assertEquals("夏日清凉", made.name);
            // showcaseOf takes the same lock again, which Java monitors allow from the thread
            // already holding it.
            assertEquals(made.id, showcaseOf(502, "9100013"));
        }
    }

    @Test
    public void productAlreadyInMyShopIsNotOfferedAgain() throws IOException {
        city("310100", "上海");
        MainActivity main = main();
        click(addButton(row(list(main), 0)));
        ActivityLogin login = next(main, ActivityLogin.class);
        submitLogin(login, "13800000001", "gomi1234");
        waitFor(login::isFinishing);
        returnTo(main, login);
        // Logging in reveals that account 1's shop already holds row 0's product: the button
        // changes and a toast explains instead of opening the add screen.
        waitFor(() -> "已加至Me店".equals(addButton(row(list(main), 0)).getText().toString()));
        assertEquals("此商品您已经添加过了", toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        Button add = pageAddButton(openProduct(main, 0));
        assertEquals("已添加", add.getText().toString());
        // On the product page the button reads "已添加" and has no click listener, so it cannot start
        // a second add.
        assertFalse(add.hasOnClickListeners());
    }

    /** A page that names its product in one entry, or offers no add button for a product my shop holds, works as any other. */
    @Test
    public void productPageWithOneProductEntryOrNoAddButton() throws Exception {
        logIn("13800000001", "gomi1234");
        city("310100", "上海");
        MainActivity main = main();
        ActivityWebview web = openProduct(main, 1);
        playPage(web.findViewById(R.id.webView), message -> {
            JSONArray ids = message.getJSONArray("uniqueID");
            // Merges the second uniqueID entry into the first and drops it, so the page names its
            // product in one entry.
            ids.getJSONObject(0).putAll(ids.getJSONObject(1));
            ids.remove(1);
        });
        LinearLayout right = web.findViewById(R.id.ly_right_webWidget);
        waitFor(() -> right.getChildCount() == 1);
        click(right.getChildAt(0));
        AddMeshopActivity add = next(web, AddMeshopActivity.class);
        // Even from one entry, the add screen receives both the product and the sku ids.
        assertEquals("9100010", add.getIntent().getStringExtra("ProductId"));
        assertEquals("1100010", add.getIntent().getStringExtra("SkuId"));

        ActivityWebview held = openProduct(main, 0);
        // Drops the third docObject entry from the page's message before the app reads it.
        playPage(held.findViewById(R.id.webView), message -> message.getJSONArray("docObject").remove(2));
        // Lets pending requests finish and their replies run, so an add button arriving late would
        // be counted.
        endRequests();
        assertEquals(0, ((LinearLayout) held.findViewById(R.id.ly_right_webWidget)).getChildCount());
        assertFalse(held.isFinishing());
    }

    /** Opens 王芳的小店 with the nick 芳芳 from the create-shop screen. */
    private static void openShop(ActivityCreateStore create) {
        type(create, R.id.createstore_storename_edit, "王芳的小店");
        type(create, R.id.createstore_nickname_edit, "芳芳");
        click(create.findViewById(R.id.createstore_create_bt));
        // Returns only once the create-shop screen has closed, so its result intent is ready for
        // the caller.
        waitFor(create::isFinishing);
    }
}
