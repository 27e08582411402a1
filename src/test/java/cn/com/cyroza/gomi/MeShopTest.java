/*
 * Robolectric tests that drive the my-shop tab of MainActivity and the screens it opens against a
 * stub server, then check both the views and the server's State. openMyShop logs in, stores a city
 * code, builds the activity and waits for showcase rows; it fills the controller, main and list
 * fields that the later helpers read, so it must run first in every test that uses them. Views are
 * measured and laid out by hand before rows are read, because list children exist only after a
 * layout pass. Web pages are driven through the chrome client's prompt, and the results are read
 * back from the WebView's last loaded URL.
 */
package cn.com.cyroza.gomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.base.utils.ImageUrlUtils;
import com.cyroza.share.base.utils.QRCode_Create;
import com.cyroza.share.entity.response.MeShopCheckResponse;
import com.cyroza.share.task.DeleteStoreTopicTask;
import com.cyroza.share.task.MeShopCheckTask;
import com.cyroza.share.until.AccessTokenKeeper;
import com.cyroza.share.ui.activity.ActivityEditStore;
import com.cyroza.share.ui.activity.ActivityEditWindow;
import com.cyroza.share.ui.activity.ActivityLogin;
import com.cyroza.share.ui.activity.ActivityShowCaseWebView;
import com.cyroza.share.ui.activity.ActivityStoreQRCode;
import com.cyroza.share.ui.activity.AddMeshopActivity;
import com.cyroza.share.ui.activity.MainActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.State;

/** The my-shop tab of store 501 (account 13800000001) and the screens it opens. */
public class MeShopTest extends AppTest {

    /**
     * Kept so that tests can pause and resume the same activity, which makes the tab reload the
     * shop name or the whole shop on resume.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Set by openMyShop, or directly in the logged-out test; it stays null until one of them runs.
     */
    private MainActivity main;
    /**
     * Only openMyShop sets this, so titles and row fail with a NullPointerException in the
     * logged-out test.
     */
    private ListView list;

    /** Logged in, a city picked, the main screen on the my-shop tab once its showcases are shown. */
    private void openMyShop(String account) {
        // Every account in these tests uses the same password.
        logIn(account, "gomi1234");
        // Stored before the activity is built; the copied link and the shared URL both carry
        // districtCode=110100 from this value.
        AppShare.setStringValue(RuntimeEnvironment.getApplication(), "city_name_code", "110100");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(main.findViewById(R.id.tab_meshop));
        idleFor(600);
        list = main.findViewById(R.id.meshop_list);
        // The null check comes first because the adapter may not be attached yet, so a test starts
        // only once at least one row is loaded.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    /** The showcase page of 数码精选, opened from its row. */
    private ActivityShowCaseWebView openShowcase() {
        openMyShop("13800000001");
        // Waits a second after opening, as tap does, before the row click.
        idleFor(1000);
        // Passes 3001 as the row id; the showcase page then loads /ShelveTopicAndroid/3001, and
        // 3001 is the id of 数码精选 in the rename test.
        list.performItemClick(row(0), 0, 3001);
        return next(main, ActivityShowCaseWebView.class);
    }

    /** A tap on the my-shop page, whose own guard drops taps less than a second apart on the wall clock. */
    private static void tap(View view) {
        try {
            // Uses a real sleep rather than looper time, because the guard reads the wall clock;
            // each tap therefore costs one real second.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // Rethrown unchecked so that tap and its callers need no throws clause.
            throw new RuntimeException(e);
        }
        click(view);
    }

    /** The rows' titles as the tab shows them, its window laid out on a 480x800 screen. */
    private List<String> titles() {
        // Without this measure and layout, getChildCount returns zero and the titles list comes
        // back empty.
        layOut(main.getWindow().getDecorView());
        List<String> titles = new java.util.ArrayList<>();
        // Reads only the children that were laid out, so only rows that fit in 800 pixels are
        // counted, in their on-screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.meshop_item_title)).getText().toString());
        }
        return titles;
    }

    private static void layOut(View window) {
        // EXACTLY specs fix the window at 480 by 800 whatever its content asks for.
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
    }

    private View row(int position) {
        // Called for its layout side effect only; position counts among the laid-out children, not
        // through the adapter.
        titles();
        return list.getChildAt(position);
    }

    private List<State.Category> showcases(int store) {
        // Reads the stub server's live state, so it reflects writes the app made, such as created,
        // renamed or deleted showcases.
        return server.state().categories.stream().filter(c -> c.store == store).collect(Collectors.toList());
    }

    private static Dialog dialog() {
        // The newest dialog; after a positive click opens a second dialog, the next call returns
        // that second one.
        return ShadowDialog.getLatestDialog();
    }

    /** Plays the page's script: bridge.<func>(args...) through the prompt of the chrome client. */
    private static void page(WebView web, String func, Object... args) throws Exception {
        // For example, page(web, "send", "数码精选") builds
        // {"obj":"bridge","func":"send","args":["数码精选"]}.
        JSONObject call = new JSONObject().put("obj", "bridge").put("func", func).put("args", new JSONArray(args));
        // Calls the page's chrome client directly, with the JSON as the prompt message, an empty
        // default value and a result whose listener does nothing; the activity must already have
        // set its chrome client.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), call.toString(), "", new JsPromptResult(r -> { }));
        // Runs whatever the bridge handler posted to the main thread, so the assertions that
        // follow see its effects.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String decode(Bitmap code) throws Exception {
        // getPixels fills the array row by row in ARGB, one int per pixel, in the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private static String loaded(WebView web) {
        // Also returns javascript: URLs, which is how the tests see which script function the app
        // asked the page to run.
        return shadowOf(web).getLastLoadedUrl();
    }

    // ---- one test a job ----

    @Test
    public void myShopTabShowsTheShopAndItsShowcases() {
        openMyShop("13800000001");
        // The shop name, shown above the list.
        assertEquals("李明的Me店", ((TextView) main.findViewById(R.id.meshop_user_tx)).getText().toString());
        // Store 501 starts with three showcases in this order.
        assertEquals(List.of("数码精选", "居家好物", "美食特产"), titles());
        assertEquals("2件商品", ((TextView) row(0).findViewById(R.id.meshop_item_product_tx)).getText().toString());
        // Switches the list into edit mode; the second of idle time lets the rows redraw before
        // they are read.
        tap(main.findViewById(R.id.meshop_edit_bt));
        idleFor(1000);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.meshop_item_edit_ly).getVisibility());
        // a row the list inflates anew, as on scrolling
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.meshop_item_edit_ly).getVisibility());
        assertEquals("完成", ((TextView) main.findViewById(R.id.meshop_edit_bt)).getText().toString());
        // In edit mode, back is used up to leave editing, so the activity is not finishing, the
        // label returns to 编辑 and the row controls are hidden again.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals("编辑", ((TextView) main.findViewById(R.id.meshop_edit_bt)).getText().toString());
        assertEquals(View.GONE, row(0).findViewById(R.id.meshop_item_edit_ly).getVisibility());
    }

    @Test
    public void newShowcase() {
        openMyShop("13800000001");
        // Opens the name dialog for a new showcase.
        tap(main.findViewById(R.id.meshop_create_category_bt));
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.create_category_edit)).setText("母婴用品");
        click(dialog.findViewById(R.id.positiveButton));
        // Polls until the reload after creation shows four rows.
        waitFor(() -> list.getAdapter().getCount() == 4);
        // The new showcase is listed first, ahead of the three existing ones.
        assertEquals(List.of("母婴用品", "数码精选", "居家好物", "美食特产"), titles());
        assertEquals(4, showcases(501).size());
        assertEquals("橱窗创建成功", toast());
    }

    @Test
    public void deleteShowcase() {
        openMyShop("13800000001");
        tap(main.findViewById(R.id.meshop_edit_bt));
        idleFor(1000);
        // Deletes the third row, 美食特产, after a confirm dialog.
        tap(row(2).findViewById(R.id.meshop_item_del_bt));
        click(dialog().findViewById(R.id.positiveButton));
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(List.of("数码精选", "居家好物"), titles());
        assertEquals(2, showcases(501).size());
        assertEquals("删除橱窗成功", toast());
    }

    @Test
    public void deletedShowcaseLeavesTheOtherChosenForSharing() {
        // Seeds a fourth showcase with one item in the server before the tab loads, so the share
        // dialog offers four choices.
        State.Category c = new State.Category();
        c.id = 300;
        c.store = 501;
        c.name = "新品";
        State.Item item = new State.Item();
        item.topic = 20003;
        item.category = 300;
        item.store = 501;
        server.state().categories.add(c);
        server.state().items.add(item);
        openMyShop("13800000001");
        tap(main.findViewById(R.id.meshop_share_bt));
        // Confirms the share choice with every showcase checked, then dismisses the dialog that
        // follows.
        click(dialog().findViewById(R.id.positiveButton));
        dialog().dismiss();
        tap(main.findViewById(R.id.meshop_edit_bt));
        idleFor(1000);
        // Deletes the fourth row while a share choice that includes it is still remembered.
        tap(row(3).findViewById(R.id.meshop_item_del_bt));
        click(dialog().findViewById(R.id.positiveButton));
        waitFor(() -> list.getAdapter().getCount() == 3);
        // The second tap on the edit button leaves edit mode before share is tapped.
        tap(main.findViewById(R.id.meshop_edit_bt));
        tap(main.findViewById(R.id.meshop_share_bt));
        ListView cases = dialog().findViewById(R.id.shareShowCaseListView);
        layOut(dialog().getWindow().getDecorView());
        // All three remaining showcases are still checked: removing the deleted one does not reset
        // the others.
        for (int i = 0; i < 3; i++) {
            assertTrue(((android.widget.CheckBox) cases.getChildAt(i).findViewById(R.id.shareshopdialogCheckBox)).isChecked());
        }
    }

    @Test
    public void renameAndResortShowcase() {
        openMyShop("13800000001");
        tap(main.findViewById(R.id.meshop_edit_bt));
        idleFor(1000);
        tap(row(0).findViewById(R.id.meshop_item_edit_bt));
        // Captured before next so that the same request can later be answered with receiveResult.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        ActivityEditWindow edit = next(main, ActivityEditWindow.class);
        assertEquals("数码精选", ((EditText) edit.findViewById(R.id.editwindow_name_edit)).getText().toString());
        type(edit, R.id.editwindow_name_edit, "数码3C");
        // Sort value 0 is typed into the sort field.
        type(edit, R.id.editwindow_sort_edit, "0");
        click(edit.findViewById(R.id.commom_top_title_right_btn));
        waitFor(edit::isFinishing);
        // The edit screen writes the new name and sort value to the server before it finishes.
        State.Category c = showcases(501).stream().filter(x -> x.id == 3001).findFirst().get();
        assertEquals("数码3C", c.name);
        assertEquals(0, c.sort);
        // Answers the edit request with RESULT_OK; the list then reloads and shows the renamed
        // showcase last.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        waitFor(() -> titles().equals(List.of("居家好物", "美食特产", "数码3C")));
    }

    @Test
    public void showcasePageDeletesAProduct() throws Exception {
        ActivityShowCaseWebView page = openShowcase();
        WebView web = page.findViewById(R.id.webView);
        // The page URL ends with the showcase id that was passed in the row click.
        assertEquals(server.baseUrl() + "/App/ShelveTopicAndroid/3001", loaded(web));
        // The page's send call sets the title bar text.
        page(web, "send", "数码精选");
        assertEquals("数码精选", ((TextView) page.findViewById(R.id.commom_top_title_center_tv)).getText().toString());
        // DeleteConfirm with a TopicId opens a confirm dialog; confirming it makes the page run
        // its own DeleteTopic.
        page(web, "callHandler", "DeleteConfirm", new JSONObject().put("TopicId", "20001"), "cb");
        click(dialog().findViewById(R.id.positiveButton));
        assertEquals("javascript:DeleteTopic()", loaded(web));
    }

    @Test
    public void editMyShop() {
        openMyShop("13800000001");
        tap(main.findViewById(R.id.meshop_user_edit_bt));
        ActivityEditStore edit = next(main, ActivityEditStore.class);
        assertEquals("李明的Me店", ((EditText) edit.findViewById(R.id.editstore_storename_edit)).getText().toString());
        type(edit, R.id.editstore_storename_edit, "李明的好物店");
        click(edit.findViewById(R.id.commom_top_title_right_btn));
        waitFor(edit::isFinishing);
        assertEquals("李明的好物店", server.state().stores.stream().filter(s -> s.id == 501).findFirst().get().name);
        // The tab reads the shop name again on resume, so the rename shows without rebuilding the
        // activity.
        controller.pause().resume();
        assertEquals("李明的好物店", ((TextView) main.findViewById(R.id.meshop_user_tx)).getText().toString());
    }

    @Test
    public void shareMyShopToWeChat() {
        openMyShop("13800000001");
        // The share dialog opens with every showcase checked, and its select-all control reads
        // 全不选.
        tap(main.findViewById(R.id.meshop_share_bt));
        Dialog choose = dialog();
        ListView cases = choose.findViewById(R.id.shareShowCaseListView);
        layOut(choose.getWindow().getDecorView());
        for (int i = 0; i < 3; i++) {
            assertTrue(((android.widget.CheckBox) cases.getChildAt(i).findViewById(R.id.shareshopdialogCheckBox)).isChecked());
        }
        assertEquals("全不选", ((TextView) choose.findViewById(R.id.sharedialog_selectall)).getText().toString());
        // A tap on the third row's layout unchecks it, leaving 3001 and 3002 chosen.
        cases.getChildAt(2).findViewById(R.id.shareshop_item_rlayout).performClick();
        click(choose.findViewById(R.id.positiveButton));
        // The positive button leads to a second dialog of share targets; wechat_share starts
        // WXEntryActivity.
        click(dialog().findViewById(R.id.wechat_share));
        next(main, cn.com.cyroza.gomi.wxapi.WXEntryActivity.class);
        waitFor(() -> server.state().sharedInfos.size() == 1);
        assertEquals("分享成功", toast());
        Map<String, String> shared = server.state().sharedInfos.get(0);
        // 10001 here is the same manager id that the topic-delete task is given further down.
        assertEquals("7", shared.get("PlatFormId"));
        assertEquals("10001", shared.get("SharedManagerId"));
        assertEquals("3", shared.get("SharedType"));
        assertEquals("501", shared.get("ItemId"));
        String url = shared.get("SharedUrl");
        // Matches catIds=3001,3002 in either order; \b stops a longer id such as 30012 from
        // matching.
        assertTrue(url, url.matches(".*catIds=300[12],300[12]\\b.*"));
        assertTrue(url, url.contains("SharePlatformId=7") && url.contains("districtCode=110100"));
    }

    @Test
    public void copyMyShopLink() {
        openMyShop("13800000001");
        tap(main.findViewById(R.id.meshop_copyurl_bt));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the shop page plus the districtCode stored in openMyShop.
        assertEquals(server.baseUrl() + "/App/MeShopIndex/501?districtCode=110100",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", toast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shopQRCodeShownAndSaved() throws Exception {
        openMyShop("13800000001");
        tap(main.findViewById(R.id.meshop_scan_qrcode));
        ActivityStoreQRCode qr = next(main, ActivityStoreQRCode.class);
        assertEquals("李明的Me店", ((TextView) qr.findViewById(R.id.qrcode_shopname)).getText().toString());
        assertEquals("李明", ((TextView) qr.findViewById(R.id.qrcode_shopkeeper)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrcode_shop_qrcode)).getDrawable()).getBitmap();
        // The code holds the shop URL without the districtCode that the copied link carries.
        assertEquals(server.baseUrl() + "/App/MeShopIndex/501", decode(code));
        // createQRCode round-trips non-ASCII text at size 250.
        assertEquals("李明的Me店", decode(QRCode_Create.createQRCode("李明的Me店", 250)));
        click(qr.findViewById(R.id.commom_top_title_right_btn));
        assertEquals("店铺二维码已保存到相册中", toast());
        // the gallery's row stays: a failed insertImage deletes it again
        ShadowContentResolver gallery = shadowOf(qr.getContentResolver());
        // The saved image is named after the shop, plus 店铺二维码.png.
        assertEquals("李明的Me店店铺二维码.png", gallery.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals(List.of(), gallery.getDeletedUris());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void newShowcaseNeedsANameAndStaysWithinTheLimit() {
        openMyShop("13800000001");
        tap(main.findViewById(R.id.meshop_create_category_bt));
        Dialog dialog = dialog();
        // With an empty name, a toast is shown and the dialog stays open.
        click(dialog.findViewById(R.id.positiveButton));
        assertEquals("请输入橱窗名称", toast());
        assertTrue(dialog.isShowing());
        // Seeds ids 3104 to 3110, seven showcases, directly in the server after the tab loaded,
        // bringing store 501 to ten.
        for (int i = 4; i <= 10; i++) {
            State.Category c = new State.Category();
            c.id = 3100 + i;
            c.store = 501;
            c.name = "橱窗" + i;
            server.state().categories.add(c);
        }
        ((EditText) dialog.findViewById(R.id.create_category_edit)).setText("第十一个");
        click(dialog.findViewById(R.id.positiveButton));
        // The eleventh is refused with 橱窗数量过多, and the server count stays at ten.
        waitFor(() -> "橱窗数量过多".equals(toast()));
        assertEquals(10, showcases(501).size());
    }

    @Test
    public void lastShowcaseCannotBeDeleted() {
        // This account's store 502 holds a single showcase, 热卖推荐.
        openMyShop("13800000003");
        tap(main.findViewById(R.id.meshop_edit_bt));
        idleFor(1000);
        tap(row(0).findViewById(R.id.meshop_item_del_bt));
        click(dialog().findViewById(R.id.positiveButton));
        // Deleting the only showcase is refused with 橱窗数量过少, and the row and the server entry both
        // stay.
        waitFor(() -> "橱窗数量过少".equals(toast()));
        assertEquals(List.of("热卖推荐"), titles());
        assertEquals(1, showcases(502).size());
    }

    @Test
    public void showcasePageUnshelvesAndAddsToTheShop() throws Exception {
        ActivityShowCaseWebView page = openShowcase();
        WebView web = page.findViewById(R.id.webView);
        // Confirming UnShelveConfirm makes the page run its RemoveTopic.
        page(web, "callHandler", "UnShelveConfirm", new JSONObject().put("TopicId", "20002"), "cb");
        click(dialog().findViewById(R.id.positiveButton));
        assertEquals("javascript:RemoveTopic()", loaded(web));
        idleFor(600);
        // AddInStore starts AddMeshopActivity for a result, with the product id and store 501 as
        // extras.
        page(web, "callHandler", "AddInStore", new JSONObject().put("ProductTitle", "华为蓝牙耳机").put("TopicId", "20002")
                .put("ProductImgUrl", server.baseUrl() + "/img/p9100002_400.jpg").put("ProductId", "9100002").put("SkuId", "1100002"), "cb");
        Intent request = shadowOf(page).peekNextStartedActivityForResult().intent;
        assertEquals("9100002", request.getStringExtra("ProductId"));
        assertEquals("501", request.getStringExtra("StoreId"));
        next(page, AddMeshopActivity.class);
        // A result of code 100 with SUCCESS true makes the page run AddedFinish.
        shadowOf(page).receiveResult(request, 100, new Intent().putExtra("SUCCESS", true));
        assertEquals("javascript:AddedFinish()", loaded(web));
    }

    @Test
    public void productSharedToWeiboIsReportedAfterFiveSeconds() throws Exception {
        ActivityShowCaseWebView page = openShowcase();
        WebView web = page.findViewById(R.id.webView);
        // The ShareLink holds @ placeholders that the app fills in before reporting the share.
        page(web, "callHandler", "Share", new JSONObject().put("TopicId", "20001").put("Title", "小米手环 运动版")
                .put("Description", "小米手环 运动版，仅售¥129.00").put("ShareImgUrl", server.baseUrl() + "/img/p9100001_400.jpg")
                .put("ShareLink", server.baseUrl() + "/product-9100001-1100001.html?StoreManagerId=@StoreManagerId&StoreId=@StoreId"
                        + "&SharedClientId=@SharedClientId&ShareManagerId=@ShareManagerId&SharePlatformId=@SharePlatformId"), "cb");
        // Polls until the target dialog with sina_share is shown.
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.sina_share) != null);
        click(dialog().findViewById(R.id.sina_share));
        // Four seconds in, nothing is reported yet; one more second brings the report, so it goes
        // out only after five seconds of looper time.
        idleFor(4000);
        assertTrue(server.state().sharedInfos.isEmpty());
        idleFor(1000);
        waitFor(() -> server.state().sharedInfos.size() == 1);
        Map<String, String> shared = server.state().sharedInfos.get(0);
        assertEquals("9", shared.get("PlatFormId"));
        assertEquals("1", shared.get("SharedType"));
        assertEquals("20001", shared.get("ItemId"));
        // Each placeholder is filled: both manager ids become 10001, the store 501, the client 4,
        // and the platform 9, the same as PlatFormId.
        assertTrue(shared.get("SharedUrl"), shared.get("SharedUrl").endsWith("StoreManagerId=10001&StoreId=501"
                + "&SharedClientId=4&ShareManagerId=10001&SharePlatformId=9"));
        // The sina_share path leaves a non-empty access token stored.
        assertFalse(AccessTokenKeeper.readAccessToken(page).getToken().isEmpty());
    }

    @Test
    public void newAvatarIsUploadedAndSaved() {
        openMyShop("13800000001");
        tap(main.findViewById(R.id.meshop_user_edit_bt));
        ActivityEditStore edit = next(main, ActivityEditStore.class);
        // The avatar image opens a GET_CONTENT picker for a result.
        click(edit.findViewById(R.id.editstore_face_img));
        Intent pick = shadowOf(edit).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        byte[] bytes = "a picked photo".getBytes();
        // The stream is registered under the content URI before that URI is returned, so the app
        // can read the picked bytes.
        shadowOf(edit.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(bytes));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        waitFor(() -> server.state().uploads.size() == 1);
        long uploaded = System.currentTimeMillis();
        // Waits half a second of wall-clock time after the upload lands before saving.
        waitFor(() -> System.currentTimeMillis() - uploaded > 500);
        click(edit.findViewById(R.id.commom_top_title_right_btn));
        waitFor(edit::isFinishing);
        String name = server.state().uploads.keySet().iterator().next();
        // The saved face is the upload's stored name with the _400.jpg size suffix;
        // accounts.get(0) is taken as the logged-in account.
        assertEquals(server.baseUrl() + "/Upload/files/" + name + "_400.jpg", server.state().accounts.get(0).face);
    }

    @Test
    public void shareChoiceIsRemembered() {
        openMyShop("13800000001");
        tap(main.findViewById(R.id.meshop_share_bt));
        ListView cases = dialog().findViewById(R.id.shareShowCaseListView);
        layOut(dialog().getWindow().getDecorView());
        // Unchecks the second showcase, confirms, and then dismisses the target dialog.
        cases.getChildAt(1).findViewById(R.id.shareshop_item_rlayout).performClick();
        click(dialog().findViewById(R.id.positiveButton));
        dialog().dismiss();
        tap(main.findViewById(R.id.meshop_share_bt));
        ListView again = dialog().findViewById(R.id.shareShowCaseListView);
        layOut(dialog().getWindow().getDecorView());
        for (int i = 0; i < 3; i++) {
            // On reopening, only row 1 is unchecked, and the select-all control reads 全选 because
            // not all rows are chosen.
            assertEquals(i != 1, ((android.widget.CheckBox) again.getChildAt(i).findViewById(R.id.shareshopdialogCheckBox)).isChecked());
        }
        assertEquals("全选", ((TextView) dialog().findViewById(R.id.sharedialog_selectall)).getText().toString());
    }

    @Test
    public void shopCheckAndTopicDeleteTasksCarryTheirIds() {
        logIn("13800000001", "gomi1234");
        Context app = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous class write the outcome: -1 means pending, -2 a
        // failure, and otherwise the returned store id.
        int[] store = {-1};
        MeShopCheckTask check = new MeShopCheckTask(app) {
            @Override
            public void onPost(boolean success, MeShopCheckResponse response, String error) {
                store[0] = success ? response.getStoreID() : -2;
            }
        };
        // The check task takes the store id as a string, while the delete task takes an int.
        check.setStoreID("501");
        check.connect_post(app);
        waitFor(() -> store[0] != -1);
        assertEquals(501, store[0]);
        DeleteStoreTopicTask delete = new DeleteStoreTopicTask(app);
        delete.setManageID(10001);
        delete.setStoreId(501);
        delete.setTopicId(20001);
        delete.connect_post(app);
        // Polls until the server holds no item for topic 20001 in store 501.
        waitFor(() -> server.state().items.stream().noneMatch(i -> i.store == 501 && i.topic == 20001));
    }

    @Test
    public void loggedOutTabOffersToOpenAShop() {
        // No login is done here, so the tab shows the logged-out layout and list stays null.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_meshop));
        assertEquals(View.VISIBLE, main.findViewById(R.id.meshop_unlogin_ly).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.meshop_shop_ly).getVisibility());
        tap(main.findViewById(R.id.meshop_creat_bt));
        // The login screen is started with the anim extra MESHOPCREATESTORE.
        assertEquals("MESHOPCREATESTORE", next(main, ActivityLogin.class).getIntent().getStringExtra("anim"));
    }

    @Test
    public void anotherAccountSeesItsOwnShop() {
        openMyShop("13800000001");
        // Switches accounts while the activity is alive; the resume below reloads the shop for the
        // new account.
        logIn("13800000003", "gomi1234");
        controller.pause().resume();
        waitFor(() -> list.getAdapter() != null && titles().equals(List.of("热卖推荐")));
        assertEquals("张伟小铺", ((TextView) main.findViewById(R.id.meshop_user_tx)).getText().toString());
    }

    /** The shop's pictures are asked for in their list size: only the size token of the name changes. */
    @Test
    public void pictureSizeTokenIsTheOnlyPartReplaced() {
        // Only the _60 before .jpg becomes _360; the 60 inside the id 9100060 is left as it is.
        assertEquals("http://h/img/p9100060_360.jpg", ImageUrlUtils.handlerImageURL("http://h/img/p9100060_60.jpg", "360"));
        assertEquals("http://h/img/p9100001_360.jpg", ImageUrlUtils.handlerImageURL("http://h/img/p9100001_400.jpg", "360"));
    }
}
