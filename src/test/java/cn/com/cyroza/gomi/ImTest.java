/*
 * Runs the messaging screens end to end, with the app logged in as account 10001 through
 * MainActivity. Peer objects play the other accounts over HTTP against the same test server,
 * through both its signed /Api/ calls and its IM relay paths (/im/login, /im/send, /im/poll).
 * Tests act through click, type, next and waitFor. They then check the screens and the server's
 * State, which this class always reads and writes inside a lock on server.state(). Most tests
 * begin with mainLoggedIn, which keeps that screen's controller in a static field so a test can
 * pause, resume or destroy it. tapInDialog answers whatever dialog is newest.
 */
package cn.com.cyroza.gomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.fxbim.IMSDKHelper;
import com.cyroza.fxbim.IMSDKModel;
import com.cyroza.fxbim.db.InviteMessgeDao;
import com.cyroza.fxbim.domain.InviteMessage;
import com.cyroza.fxbim.manager.EMUserManager;
import com.cyroza.fxbim.ui.AddContactActivity;
import com.cyroza.fxbim.ui.ChatActivity;
import com.cyroza.fxbim.ui.ContactListActivity;
import com.cyroza.fxbim.ui.DetailInfoActivity;
import com.cyroza.fxbim.ui.EditInfoFieldActivity;
import com.cyroza.fxbim.ui.ForwardMessageActivity;
import com.cyroza.fxbim.ui.InfoSettingActivity;
import com.cyroza.fxbim.ui.MeShopDetailActivity;
import com.cyroza.fxbim.ui.NewFriendsMsgActivity;
import com.cyroza.fxbim.ui.PickContactNoCheckboxActivity;
import com.cyroza.fxbim.ui.ShowVideoActivity;
import com.cyroza.share.ui.activity.ActivityCreateStore;
import com.cyroza.share.ui.activity.AddMeshopActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.cyroza.share.base.app.AppConfig;
import com.cyroza.share.ui.activity.ActivitySetting;
import com.cyroza.share.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubserver.State;

/** Messages: the app is 10001 (李明); the test plays the other accounts over HTTP (Peer). */
public class ImTest extends AppTest {

    @Test
    public void imLoginAndLogoutFollowTheApp() {
        // A poll with timeout 0 returns at once, and "[]" shows the relay holds 10001 as logged in
        // with nothing queued.
        mainLoggedIn();
        assertEquals("10001", model().getHXId());
        assertEquals("[]", new Peer(10001).get("/im/poll?user=10001&timeout=0"));
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        click(setting.findViewById(R.id.button_login));
        // Logging out of the app from settings must also end the IM login: the model clears its id
        // to an empty string, and the relay then answers polls for 10001 as not logged in.
        waitFor(() -> !model().isImLogin());
        assertEquals("", model().getHXId());
        waitFor(() -> new Peer(10001).get("/im/poll?user=10001&timeout=0").contains("not logged in"));
    }

    @Test
    public void conversationsTabShowsLoginStateGroupRowAndConversations() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_message));
        // Before login the messages tab shows only the no-permission tip.
        assertEquals("您还没有登录，暂时不能使用美信哦~~", text(main, R.id.tv_no_permission_tip));
        logInTo(main);
        new Peer(10002).say("10001", "你好");
        ListView list = main.findViewById(R.id.list);
        // Two rows means the group row plus the one conversation that 10002's message opened.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("美聊", rowText(list, 0, R.id.name));
        assertEquals("王芳", rowText(list, 1, R.id.name));
        assertEquals("你好", rowText(list, 1, R.id.message));
        assertEquals("1", unread(main));
        // A long click on the conversation and a confirm delete it on this device: the list drops
        // to the group row and the chat manager no longer holds 10002.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        tapInDialog("确定");
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("10002"));
    }

    @Test
    public void chatShowsSendsAndLeavesTheGroupChat() {
        MainActivity main = mainLoggedIn();
        Peer wang = new Peer(10002);
        wang.say("10001", "在吗");
        // Row 0 is the group and row 1 the single conversation. What is sent is checked at the
        // other end, by 10002 polling the relay.
        ChatActivity chat = openConversation(main, 1);
        ListView messages = chat.findViewById(R.id.list);
        assertEquals("在吗", rowText(messages, 0, R.id.tv_chatcontent));
        type(chat, R.id.et_sendmessage, "在的");
        click(chat.findViewById(R.id.btn_send));
        assertEquals("在的", wang.received("txt").getString("text"));

        ChatActivity group = openConversation(main, 0);
        // The group row chats with id 80001, and another member, 10003, must receive what is sent
        // there.
        assertEquals("80001", group.getToChatUsername());
        type(group, R.id.et_sendmessage, "大家好");
        click(group.findViewById(R.id.btn_send));
        assertEquals("大家好", new Peer(10003).received("txt").getString("text"));
        click(group.findViewById(R.id.btn_comm_left));
        // The chat's cancelled result is handed to main by hand, and only after that does the
        // server drop 10001 from group 0's members.
        shadowOf(main).receiveResult(group.getIntent(), Activity.RESULT_CANCELED, null);
        waitFor(() -> !groupMembers().contains(10001L));
    }

    @Test
    public void aFailedJoinOfTheGroupChatIsTold() {
        ListView list = mainLoggedIn().findViewById(R.id.list);
        // the group row knows its group once its member count is set
        waitFor(() -> rowText(list, 0, R.id.shopname).endsWith("人"));
        // With every server group removed after the row has learned its group, the join that a
        // click starts must fail and show the failure toast.
        synchronized (server.state()) {
            server.state().groups.clear();
        }
        list.performItemClick(null, 0, 0);
        waitFor(() -> "加入美聊失败，请稍后再试试".equals(toast()));
    }

    @Test
    public void contactsAreSortedAndAFriendIsDeleted() {
        ContactListActivity contacts = openContacts(mainLoggedIn());
        ListView list = contacts.findViewById(R.id.list);
        // The fixed requests row comes first, followed by the contacts in sorted order, so
        // position 2 is 10002.
        assertEquals("新的朋友 李明 王芳", names(list));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        tapInDialog("删除联系人");
        // Deleting removes the friendship in both directions on the server and sends 10002 a
        // DeleteFriends command over the relay.
        waitFor(() -> list.getCount() == 2);
        assertFalse(friends(10001, 10002));
        assertEquals("DeleteFriends", new Peer(10002).received("cmd").getString("action"));
    }

    @Test
    public void aFriendRequestArrivesAndIsAccepted() {
        MainActivity main = mainLoggedIn();
        Peer zhang = new Peer(10003);
        // 10003 asks through the signed Api, which must raise the badge to 1 and show the contacts
        // tip.
        assertEquals("SUCCESS", zhang.api("AddFriends", "ManagerId", "10003", "FriendsManagerId", "10001").getString("StatusCode"));
        waitFor(() -> "1".equals(unread(main)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_unread_address_tip).getVisibility());
        NewFriendsMsgActivity requests = openRequests(openContacts(main));
        ListView list = requests.findViewById(R.id.list);
        // The row is built straight from the adapter, and the test watches this same view for the
        // accepted text after the click.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张伟", ((TextView) row.findViewById(R.id.name)).getText().toString());
        click(row.findViewById(R.id.indicator));
        waitFor(() -> "已添加".equals(((TextView) row.findViewById(R.id.indicator)).getText().toString()));
        // Accepting makes both directions of the pair friends and sends 10003 a
        // PassFriendsRequests command.
        assertTrue(friends(10001, 10003));
        assertEquals("PassFriendsRequests", zhang.received("cmd").getString("action"));
    }

    @Test
    public void aRecycledRequestRowShowsItsOwnRequest() {
        MainActivity main = mainLoggedIn();
        new Peer(10003).api("AddFriends", "ManagerId", "10003", "FriendsManagerId", "10001");
        waitFor(() -> "1".equals(unread(main)));
        ListView list = openRequests(openContacts(main)).findViewById(R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        click(row.findViewById(R.id.indicator));
        waitFor(() -> "已添加".equals(((TextView) row.findViewById(R.id.indicator)).getText().toString()));
        // a request kept from 10004, of whom this device holds no user record
        InviteMessage invite = new InviteMessage();
        invite.setFrom("10004");
        invite.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
        new InviteMessgeDao(main).saveMessage(invite);
        // A new screen reads both saved requests. The new one from 10004 is at position 0 and the
        // accepted one from 10003 at position 1.
        ListView rows = Robolectric.buildActivity(NewFriendsMsgActivity.class).setup().get().findViewById(R.id.list);
        // The row built for position 1 is passed back as the convert view for position 0. The
        // reused row must show an empty name, since no user record exists, and an enabled accept
        // label, with nothing kept from the accepted row.
        View reused = rows.getAdapter().getView(0, rows.getAdapter().getView(1, null, rows), rows);
        assertEquals("", ((TextView) reused.findViewById(R.id.name)).getText().toString());
        assertEquals("接受", ((TextView) reused.findViewById(R.id.indicator)).getText().toString());
        assertTrue(reused.findViewById(R.id.indicator).isEnabled());
    }

    @Test
    public void profileCardStarsRemarksRemovesAndAddsAFriend() {
        ContactListActivity contacts = openContacts(mainLoggedIn());
        ((ListView) contacts.findViewById(R.id.list)).performItemClick(null, 2, 0);
        DetailInfoActivity card = next(contacts, DetailInfoActivity.class);
        waitFor(() -> "王芳".equals(text(card, R.id.detail_info_name_tv)));
        assertEquals(View.VISIBLE, card.findViewById(R.id.send_message_tv).getVisibility());
        click(card.findViewById(R.id.iv_comm_right));
        InfoSettingActivity settings = next(card, InfoSettingActivity.class);
        click(settings.findViewById(R.id.star_check));
        // Checking the star stores level "1" on the server under the key "10001:10002", meaning
        // viewer then friend.
        waitFor(() -> "1".equals(held(server.state().levels, "10001:10002")));
        click(settings.findViewById(R.id.notes_tip_rlyt));
        EditInfoFieldActivity edit = next(settings, EditInfoFieldActivity.class);
        type(edit, R.id.c_edit, "小王");
        click(edit.findViewById(R.id.btn_comm_left));
        // The editor's result code and intent are copied into the settings screen by hand, and
        // only then is the remark saved on the server.
        shadowOf(settings).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> "小王".equals(held(server.state().notes, "10001:10002")));
        click(settings.findViewById(R.id.delete_tv));
        tapInDialog("确定");
        // Confirming the delete finishes settings and ends the friendship in both directions. The
        // card, given that result, then offers add friend, which records a request.
        waitFor(settings::isFinishing);
        assertFalse(friends(10001, 10002));
        shadowOf(card).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertEquals(View.VISIBLE, card.findViewById(R.id.add_friend_tv).getVisibility());
        click(card.findViewById(R.id.add_friend_tv));
        waitFor(() -> requested(10001, 10002));
    }

    @Test
    public void searchFindsAUserAndSendsARequest() {
        ContactListActivity contacts = openContacts(mainLoggedIn());
        click(contacts.findViewById(R.id.btn_comm_right));
        AddContactActivity add = next(contacts, AddContactActivity.class);
        type(add, R.id.query, "张伟");
        // Searching by name lists 10003's shop name. Tapping the indicator turns it to the pending
        // label, records the request, and sends 10003 an AddFriends command.
        click(add.findViewById(R.id.btn_comm_right));
        ListView list = add.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张伟小铺", ((TextView) row.findViewById(R.id.shopname)).getText().toString());
        click(row.findViewById(R.id.indicator));
        waitFor(() -> "申请中".equals(((TextView) row.findViewById(R.id.indicator)).getText().toString()));
        assertTrue(requested(10001, 10003));
        assertEquals("AddFriends", new Peer(10003).received("cmd").getString("action"));
    }

    @Test
    public void aStrangersShopAddsHimAndHisProductThenOffersToChat() {
        MainActivity main = mainLoggedIn();
        Peer zhang = new Peer(10003);
        zhang.api("AddFriends", "ManagerId", "10003", "FriendsManagerId", "10001");
        waitFor(() -> "1".equals(unread(main)));
        NewFriendsMsgActivity requests = openRequests(openContacts(main));
        ((ListView) requests.findViewById(R.id.list)).performItemClick(null, 0, 0);
        DetailInfoActivity card = next(requests, DetailInfoActivity.class);
        // The shop photo area becomes visible only after the card has loaded the user's shop.
        waitFor(() -> card.findViewById(R.id.shop_photo_total_rlyt).getVisibility() == View.VISIBLE);
        click(card.findViewById(R.id.shop_photo_total_rlyt));
        MeShopDetailActivity shop = next(card, MeShopDetailActivity.class);
        WebView web = shop.findViewById(R.id.shop_detail_web);
        // The shop page loads the server's MeShopIndex page for shop 502, with the SCN cookie
        // already set for that URL.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl() + "/App/MeShopIndex/502?"));
        assertTrue(CookieManager.getInstance().getCookie(shadowOf(web).getLastLoadedUrl()).contains("SCN="));
        click(shop.findViewById(R.id.add_friend_rlyt));
        waitFor(() -> requested(10001, 10003));

        idleFor(600);
        String product = "{\"ProductTitle\":\"罗技无线鼠标\",\"TopicId\":\"20010\",\"ProductImgUrl\":\"\",\"ProductId\":\"9100010\",\"SkuId\":\"1100010\"}";
        // The page's bridge call runs the AddInStore handler with the product object and the
        // callback name "cb", which opens the add screen. The 600 ms idle before it lets the shop
        // screen's own posted work run first.
        prompt(web, "{\"obj\":\"bridge\",\"func\":\"callHandler\",\"args\":[\"AddInStore\"," + product + ",\"cb\"]}");
        AddMeshopActivity addMeshop = next(shop, AddMeshopActivity.class);
        ListView cases = addMeshop.findViewById(R.id.addmeshop_showcase_list);
        // Three showcases load. Confirming finishes the add screen, and handing its result back
        // makes the web view run AddedFinish.
        waitFor(() -> cases.getCount() == 3);
        click(addMeshop.findViewById(R.id.addmeshop_sure_bt));
        waitFor(addMeshop::isFinishing);
        shadowOf(shop).receiveResult(addMeshop.getIntent(), shadowOf(addMeshop).getResultCode(), shadowOf(addMeshop).getResultIntent());
        assertEquals("javascript:AddedFinish()", shadowOf(web).getLastLoadedUrl());
        synchronized (server.state()) {
            // The server must now hold an item for store 501 under topic 20010, the product's
            // TopicId.
            assertTrue(server.state().items.stream().anyMatch(i -> i.store == 501 && i.topic == 20010));
        }

        zhang.api("PassFriendsRequests", "ManagerId", "10001", "FriendsManagerId", "10003");
        // Once 10003 accepts, the local user record turns related. A shop screen rebuilt from the
        // same intent then offers a chat, which opens on 10003.
        waitFor(() -> EMUserManager.getInstance().getUserByName("10003").getRelated() == 1);
        MeShopDetailActivity again = Robolectric.buildActivity(MeShopDetailActivity.class, shop.getIntent()).setup().get();
        click(again.findViewById(R.id.send_message_rlyt));
        assertEquals("10003", next(again, ChatActivity.class).getToChatUsername());
    }

    @Test
    public void aMessageIsForwardedToThePickedContact() {
        MainActivity main = mainLoggedIn();
        new Peer(10003).say("10001", "看看这个");
        ChatActivity chat = openConversation(main, 1);
        ListView messages = chat.findViewById(R.id.list);
        // A long click on message row 0 opens the item dialog, and the forward item opens the
        // contact picker.
        messages.getOnItemLongClickListener().onItemLongClick(messages, null, 0, 0);
        tapInDialog("转发");
        ForwardMessageActivity forward = next(chat, ForwardMessageActivity.class);
        ListView contacts = forward.findViewById(R.id.list);
        // The forward list has only the contacts, with no requests row. Each pick asks to confirm,
        // so the first is cancelled and the second confirmed, which opens a chat with 10002 and
        // delivers the text to them.
        assertEquals("李明 王芳", names(contacts));
        contacts.performItemClick(null, 0, 0);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认转发给李明？"));
        tapInDialog("取消");
        contacts.performItemClick(null, 1, 0);
        tapInDialog("确定");
        assertEquals("10002", next(forward, ChatActivity.class).getToChatUsername());
        assertEquals("看看这个", new Peer(10002).received("txt").getString("text"));
    }

    @Test
    public void loginElsewhereShowsTheDialogAndRefreshLogsInAgain() {
        MainActivity main = mainLoggedIn();
        // A second relay login for 10001 replaces the app's own, which must show the logged-out
        // notice.
        new Peer(10001).login();
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下线通知") != null);
        tapInDialog("确定");
        // Confirming the notice starts a fresh MainActivity, so the old one is torn down through
        // its controller before the new one is picked up.
        mainController.pause().stop().destroy();
        MainActivity again = next(main, MainActivity.class);
        click(again.findViewById(R.id.tab_message));
        assertEquals("您的账号在其他设备上登录\n点击刷新重新登录", text(again, R.id.tv_no_permission_tip));
        // The tab's refresh button logs in again. Once the conversations show, a new message from
        // 10002 must raise the badge.
        click(again.findViewById(R.id.btn_to_option));
        waitFor(() -> again.findViewById(R.id.chat_history_container).getVisibility() == View.VISIBLE);
        new Peer(10002).say("10001", "回来了");
        waitFor(() -> "1".equals(unread(again)));
    }

    @Test
    public void chatShowsAVideoAndABigPicture() throws Exception {
        MainActivity main = mainLoggedIn();
        Peer wang = new Peer(10002);
        wang.login();
        // Relay messages carry server paths for the video, its thumbnail and the picture. The app
        // downloads each one to the local path in its message body, and the test waits for those
        // files before tapping.
        wang.send(message("10001", "video").fluentPut("url", "/img/clip_320.jpg").fluentPut("thumb", "/img/thumb_120.jpg"));
        wang.send(message("10001", "image").fluentPut("url", "/img/photo_400.jpg"));
        ChatActivity chat = openConversation(main, 1);
        ListView messages = chat.findViewById(R.id.list);
        List<EMMessage> got = EMChatManager.getInstance().getConversation("10002").getAllMessages();
        VideoMessageBody video = (VideoMessageBody) got.get(0).getBody();
        waitFor(() -> new File(video.getLocalThumb()).exists());
        ImageView thumb = messages.getAdapter().getView(0, null, messages).findViewById(R.id.chatting_content_iv);
        // The thumbnail gets its click listener only once it has loaded. Tapping it opens
        // ShowVideoActivity, which downloads the video itself.
        waitFor(thumb::hasOnClickListeners);
        click(thumb);
        next(chat, ShowVideoActivity.class);
        waitFor(() -> new File(video.getLocalUrl()).exists());

        String picture = ((ImageMessageBody) got.get(1).getBody()).getLocalUrl();
        waitFor(() -> new File(picture).exists());
        click(messages.getAdapter().getView(1, null, messages).findViewById(R.id.iv_sendPicture));
        ImageView big = ShadowDialog.getLatestDialog().findViewById(R.id.image);
        // Tapping the picture opens a dialog, and its image must get a drawable once the file is
        // read.
        waitFor(() -> big.getDrawable() != null);
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void anAccountWithoutAStoreIsAskedToCreateOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Account 13800000002 owns no store, so the tab shows the create-store tip, and its button
        // opens ActivityCreateStore.
        logIn("13800000002", "gomi1234");
        click(main.findViewById(R.id.tab_message));
        assertEquals("你还没有自己的店铺哦~\n还等什么？\n有钱才能任性~快来赚取佣金吧~", text(main, R.id.tv_no_permission_tip));
        click(main.findViewById(R.id.btn_to_option));
        next(main, ActivityCreateStore.class);
    }

    @Test
    public void errorBarShowsWhileTheRelayHasLostTheLogin() {
        View bar = mainLoggedIn().findViewById(R.id.rl_error_item);
        assertEquals(View.GONE, bar.getVisibility());
        // Logging 10001 out of the relay from outside must show the error bar, which then hides
        // again with no further action from the test.
        new Peer(10001).im("/im/logout");
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        waitFor(() -> bar.getVisibility() == View.GONE);
    }

    @Test
    public void removedAccountShowsTheDialogAndTheTabSaysSo() {
        MainActivity main = mainLoggedIn();
        synchronized (server.state()) {
            // Removing the account from server state must make the app show the removal notice.
            // After a restart, the tab has no button to retry.
            server.state().accounts.removeIf(a -> a.id == 10001);
        }
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "移除通知") != null);
        tapInDialog("确定");
        mainController.pause().stop().destroy();
        MainActivity again = next(main, MainActivity.class);
        click(again.findViewById(R.id.tab_message));
        assertEquals("您的账号已经被移除\n请及时联系客服", text(again, R.id.tv_no_permission_tip));
        assertEquals(View.GONE, again.findViewById(R.id.btn_to_option).getVisibility());
    }

    @Test
    public void unreadCountAddsRequestsToMessagesAndDropsWhenRead() {
        MainActivity main = mainLoggedIn();
        new Peer(10003).api("AddFriends", "ManagerId", "10003", "FriendsManagerId", "10001");
        new Peer(10002).say("10001", "早");
        // The badge adds requests to messages: 1 request + 1 message = 2.
        waitFor(() -> "2".equals(unread(main)));
        openConversation(main, 1);
        // The badge is recounted on resume. Reading the conversation leaves 1, and viewing the
        // requests leaves none, so the badge is hidden.
        mainController.pause().resume();
        assertEquals("1", unread(main));
        openRequests(openContacts(main));
        mainController.pause().resume();
        assertEquals(View.INVISIBLE, ((View) main.findViewById(R.id.tab_message).getParent()).findViewById(R.id.unread_msg_number).getVisibility());
    }

    @Test
    public void aFriendWhoDeletesMeLeavesContactsAndConversations() {
        MainActivity main = mainLoggedIn();
        Peer wang = new Peer(10002);
        wang.say("10001", "再见");
        openConversation(main, 1);
        wang.api("DeleteFriends", "ManagerId", "10002", "FriendsManagerId", "10001");
        // When 10002 deletes 10001 through the Api, the local user record turns unrelated, the
        // conversation is dropped, and the contacts list keeps only the requests row and the
        // user's own row.
        waitFor(() -> EMUserManager.getInstance().getUserByName("10002").getRelated() == 0);
        assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("10002"));
        assertEquals("新的朋友 李明", names(openContacts(main).findViewById(R.id.list)));
    }

    @Test
    public void contactsGroupByPinyinOfRemarkOrNickWithDigitsLast() {
        synchronized (server.state()) {
            // Both pairs are added in both directions, and 10004 is given a remark starting with a
            // digit, which must sort after the letter groups.
            server.state().friendPairs.addAll(List.of("10001:10003", "10003:10001", "10001:10004", "10004:10001"));
            server.state().notes.put("10001:10004", "8号店");
        }
        ContactListActivity contacts = openContacts(mainLoggedIn());
        ListView list = contacts.findViewById(R.id.list);
        assertEquals("新的朋友 李明 王芳 张伟 8号店", names(list));
        View sidebar = contacts.findViewById(R.id.sidebar);
        // The contacts side bar has 27 equal bands, and 25.5/27 of its height is the middle of
        // band index 25. For a 540 px bar each band is 20 px, so y is 510. The touch must select
        // position 3, the first row of that band.
        float y = sidebar.getHeight() * 25.5f / 27;
        sidebar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        assertEquals(3, list.getSelectedItemPosition());
    }

    @Test
    public void pickerReturnsThePickedContact() {
        mainLoggedIn();
        // The screen's own IM login saves the user itself, which the picker lists first.
        waitFor(() -> EMUserManager.getInstance().hasUser("10001"));
        PickContactNoCheckboxActivity pick = Robolectric.buildActivity(PickContactNoCheckboxActivity.class).setup().get();
        ListView list = pick.findViewById(R.id.list);
        list.performItemClick(null, 0, 0);
        // Row 0 of the picker is the user's own record, and picking it returns its name under the
        // "username" extra.
        assertEquals("10001", shadowOf(pick).getResultIntent().getStringExtra("username"));
    }

    // ---- helpers ----

    private static ActivityController<MainActivity> mainController;

    private static IMSDKModel model() {
        return IMSDKHelper.getInstance().getImsdkModel();
    }

    /** The main screen with 10001 logged in to the app and to IM, on the messages tab. */
    private static MainActivity mainLoggedIn() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        return logInTo(mainController.get());
    }

    private static MainActivity logInTo(MainActivity main) {
        logIn("13800000001", "gomi1234");
        // The tab is opened only after the IM login and the user loading are done, so it shows the
        // logged-in state and not the tip.
        waitFor(() -> model().isImLogin() && !IMSDKHelper.getInstance().isloadingUser);
        click(main.findViewById(R.id.tab_message));
        return main;
    }

    /** The unread count on the messages tab. */
    private static String unread(MainActivity main) {
        // The unread badge is a sibling of the tab view, so it is looked up through the tab's
        // parent.
        View tab = (View) main.findViewById(R.id.tab_message).getParent();
        return ((TextView) tab.findViewById(R.id.unread_msg_number)).getText().toString();
    }

    private static String rowText(ListView list, int position, int id) {
        // A fresh row is built with no convert view, so this works for positions that are not laid
        // out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ContactListActivity openContacts(MainActivity main) {
        click(main.findViewById(R.id.tv_comm_right));
        return next(main, ContactListActivity.class);
    }

    private static NewFriendsMsgActivity openRequests(ContactListActivity contacts) {
        ((ListView) contacts.findViewById(R.id.list)).performItemClick(null, 0, 0);
        return next(contacts, NewFriendsMsgActivity.class);
    }

    /** Opens the chat of a conversations tab row (0 is the public group) once the rows are there. */
    private static ChatActivity openConversation(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.list);
        // Rows arrive from the chat manager after login, so the click waits until the list reaches
        // the position.
        waitFor(() -> list.getCount() > position);
        list.performItemClick(null, position, 0);
        return next(main, ChatActivity.class);
    }

    /** The names a contact list shows, in order. */
    private static String names(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Names are joined with single spaces, giving strings like "a b c" for direct
            // comparison.
            sb.append(i == 0 ? "" : " ").append(rowText(list, i, R.id.name));
        }
        return sb.toString();
    }

    /** Plays the page's prompt() call to the bridge. */
    private static void prompt(WebView web, String message) {
        // The prompt result's confirm does nothing, so any reply from the bridge is dropped.
        // Idling the main looper afterwards runs whatever the handler posted, such as starting the
        // next screen.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, null, message, "", new JsPromptResult(null) {
            @Override
            public void confirm(String result) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject message(String to, String type) {
        // The basic relay message shape, with a recipient, single chat type and message type. send
        // adds the sender.
        return new JSONObject().fluentPut("to", to).fluentPut("chatType", "single").fluentPut("type", type);
    }

    private static boolean friends(long a, long b) {
        synchronized (server.state()) {
            // A friendship counts only when both directed pairs, "a:b" and "b:a", are present.
            return server.state().friendPairs.contains(a + ":" + b) && server.state().friendPairs.contains(b + ":" + a);
        }
    }

    private static boolean requested(long from, long to) {
        synchronized (server.state()) {
            return server.state().requests.contains(from + ":" + to);
        }
    }

    private static String held(Map<String, String> map, String key) {
        synchronized (server.state()) {
            // The map must be one of the State's own maps so that the read happens under its lock.
            return map.get(key);
        }
    }

    private static List<Long> groupMembers() {
        synchronized (server.state()) {
            // Group 0's members are copied inside the lock so the caller can check them without
            // holding it.
            return new ArrayList<>(server.state().groups.get(0).members);
        }
    }

    /** Taps the button or list item showing this text in the newest dialog. */
    private static void tapInDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = dialog.findViewById(R.id.items);
        // The dialog's item list is searched first, and only when visible. Its items must be plain
        // strings equal to the label.
        for (int i = 0; items.getVisibility() == View.VISIBLE && i < items.getCount(); i++) {
            if (label.equals(items.getItemAtPosition(i))) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        // Otherwise any text view in the dialog with that exact text is tapped. When none exists,
        // the assert fails and names the label.
        View button = find(dialog.getWindow().getDecorView(), label);
        assertNotNull("no " + label, button);
        click(button);
    }

    /**
     * Depth-first search in child order that returns the first text view whose text equals the
     * label exactly, or null.
     */
    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Another account, played over HTTP as its own app would: a login session for /Api/, and the IM relay. */
    static final class Peer {
        final String id;
        private final String cookie;

        Peer(long id) {
            this.id = String.valueOf(id);
            // The session is written straight into server state, so the peer acts as logged in
            // with no login request. Its id "peer" + id then rides on every request as the
            // JSESSIONID cookie.
            State.Session session = new State.Session();
            session.id = "peer" + id;
            session.profile = id;
            synchronized (server.state()) {
                server.state().sessions.put(session.id, session);
            }
            cookie = "JSESSIONID=" + session.id;
        }

        /** A signed Api call, as BaseGTask signs it. */
        JSONObject api(String name, String... keysAndValues) {
            // A case-insensitive TreeMap puts the keys in alphabetical order regardless of case.
            // Keys that differ only in case collapse into one, and an odd number of arguments
            // throws on the missing value.
            Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (int i = 0; i < keysAndValues.length; i += 2) {
                params.put(keysAndValues[i], keysAndValues[i + 1]);
            }
            StringBuilder signed = new StringBuilder("api" + name.toLowerCase());
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // The signed text is "api" plus the lowercased name, then lowercased key=value
                // pairs joined by "&" with raw values. For AddFriends with ManagerId 10003 and
                // FriendsManagerId 10001 this gives
                // "apiaddfriendsfriendsmanagerid=10001&managerid=10003".
                signed.append(form.length() == 0 ? "" : "&").append(e.getKey().toLowerCase()).append('=').append(e.getValue());
                form.append(encode(e.getKey())).append('=').append(encode(e.getValue())).append('&');
            }
            // The form already ends in "&", so sign is appended last, as the MD5 of the signed
            // text followed by CLIENT_SIGNATUREKEY.
            form.append("sign=").append(md5(signed + AppConfig.CLIENT_SIGNATUREKEY));
            return JSON.parseObject(http("/Api/" + name, "application/x-www-form-urlencoded", form.toString()));
        }

        /** Logs in to the IM relay, replacing any other login of this account. */
        void login() {
            im("/im/login");
        }

        void im(String path) {
            // The relay is sent this account's id as user and a fixed password.
            http(path, "application/x-www-form-urlencoded", "user=" + id + "&password=x");
        }

        void say(String to, String text) {
            login();
            send(message(to, "txt").fluentPut("text", text));
        }

        void send(JSONObject message) {
            // The sender is added here, and any reply without "ok":true fails the test with that
            // reply as its message.
            String reply = http("/im/send", "application/json", message.fluentPut("from", id).toJSONString());
            assertTrue(reply, reply.contains("\"ok\":true"));
        }

        /** Logs in and waits for the first message of this type that comes to this account. */
        JSONObject received(String type) {
            login();
            // Up to ten polls are made, each held by the server for as much as 1000 ms. Messages
            // of other types are skipped and lost, and after the last poll the test fails.
            for (int i = 0; i < 10; i++) {
                for (Object m : JSON.parseArray(get("/im/poll?user=" + id + "&timeout=1000"))) {
                    if (type.equals(((JSONObject) m).getString("type"))) {
                        return (JSONObject) m;
                    }
                }
            }
            throw new AssertionError("no " + type + " message for " + id);
        }

        String get(String path) {
            return http(path, null, null);
        }

        private String http(String path, String type, String body) {
            try {
                // Every request carries the peer's session cookie. A body makes it a POST with the
                // given content type in UTF-8, and with no body it is a GET.
                HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
                c.setRequestProperty("Cookie", cookie);
                if (body != null) {
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", type + "; charset=utf-8");
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                // Status 400 and above is read from the error stream, so error bodies come back as
                // text rather than as an exception.
                InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (Exception e) {
                // Checked I/O failures are rethrown unchecked so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }

        private static String encode(String s) {
            return URLEncoder.encode(s, StandardCharsets.UTF_8);
        }

        private static String md5(String s) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
                // %032x pads to 32 hex digits and so keeps the leading zeros that BigInteger
                // drops; a digest starting with byte 0x0a, for example, still prints as "0a...".
                return String.format("%032x", new BigInteger(1, digest));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
