/*
 * Main screen with four tabs. All four fragments are added once in onCreate and afterwards only
 * shown or hidden. tabIds and fragments are parallel arrays indexed by currentId, so tab i's view
 * and fragment share index i. The IM hooks overridden from BaseActivity update the chat fragment
 * at index 3, but only once its view exists. They also refresh a badge that totals unread messages
 * and unread requests.
 */
package com.cyroza.share.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.cyroza.fxbim.ui.BaseActivity;
import com.cyroza.fxbim.ui.ChatAllHistoryFragment;
import com.cyroza.share.base.ui.FragmentBase;
import com.cyroza.share.ui.fragment.FragmentChoiceness;
import com.cyroza.share.ui.fragment.FragmentCommission;
import com.cyroza.share.ui.fragment.FragmentMeShop;

/**
 * 主界面：爆料、Me店、佣金、美信四个页签
 */
public class MainActivity extends BaseActivity implements ChatAllHistoryFragment.OnUserLoginListener {

    /**
     * 当前页签
     */
    int currentId;

    /**
     * The order must match the fragments array: index 0 is cast to FragmentChoiceness and index 3
     * to ChatAllHistoryFragment.
     */
    private final int[] tabIds = {R.id.tab_choiceness, R.id.tab_meshop, R.id.tab_commission, R.id.tab_message};
    private FragmentBase[] fragments;
    private TextView unreadLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unreadLabel = (TextView) findViewById(R.id.unread_msg_number);
        fragments = new FragmentBase[]{new FragmentChoiceness(), new FragmentMeShop(), new FragmentCommission(),
                new ChatAllHistoryFragment()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.fragment_container, fragments[i]);
            // currentId starts at 0, so on creation the first tab's fragment is the only one left
            // visible.
            if (i != currentId) {
                transaction.hide(fragments[i]);
            }
            findViewById(tabIds[i]).setOnClickListener(this);
        }
        transaction.commit();
        findViewById(tabIds[currentId]).setSelected(true);
        // Only the launching intent is checked here; onNewIntent repeats the check for intents
        // delivered later.
        showUpdateDialog(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showUpdateDialog(intent);
    }

    /**
     * 从下载通知进入时显示下载进度或安装对话框
     */
    private void showUpdateDialog(Intent intent) {
        if (intent.getBooleanExtra("isUpdateSoftShowDialog", false)) {
            startActivity(new Intent(this, ActivitySoftwareUpdateDownloader.class));
        }
    }

    @Override
    protected void onClientClick(View view) {
        // Every index is compared, and only the tab whose id matches the clicked view is switched
        // to.
        for (int i = 0; i < tabIds.length; i++) {
            if (view.getId() == tabIds[i]) {
                switchTab(i);
            }
        }
    }

    final void switchTab(int index) {
        // Tapping the current tab runs no transaction, but the fragment is still notified below.
        if (index != currentId) {
            getSupportFragmentManager().beginTransaction().hide(fragments[currentId]).show(fragments[index]).commit();
            findViewById(tabIds[currentId]).setSelected(false);
            findViewById(tabIds[index]).setSelected(true);
            currentId = index;
        }
        // 每次点击页签都通知页签刷新
        fragments[index].clickFragmentItme();
    }

    /**
     * 刷新爆料列表
     */
    public void reFreshBaoliao() {
        ((FragmentChoiceness) fragments[0]).onRefresh();
    }

    @Override
    public void onLogin() {
        chatFragment().showDialog(true);
        login(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 页签内Fragment发起的请求已由FragmentActivity分发，其余交给各页签
        if (requestCode >> 16 == 0) {
            for (FragmentBase fragment : fragments) {
                // Every fragment receives every such result, so each one has to filter by request
                // code itself.
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The visible fragment sees the key first, and default handling runs only if it returns
        // false.
        return fragments[currentId].onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    private ChatAllHistoryFragment chatFragment() {
        // Relies on the chat fragment staying at index 3 of the array built in onCreate.
        return (ChatAllHistoryFragment) fragments[3];
    }

    /**
     * 美信页签的界面是否已建好：登录结果和广播可能先于界面到达
     */
    private boolean chatReady() {
        // getView stays null until the fragment has created its view, so every IM hook below tests
        // this first.
        return chatFragment().getView() != null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefreshIM();
    }

    @Override
    public boolean isRegisterIM() {
        return true;
    }

    @Override
    public boolean isRegisterIMMsg() {
        return true;
    }

    @Override
    public boolean isRegisterIMCmd() {
        return true;
    }

    @Override
    protected boolean isCheckImConnect() {
        return true;
    }

    @Override
    protected void imConnected() {
        if (chatReady()) {
            chatFragment().errorItem.setVisibility(View.GONE);
        }
        // onRefreshIM checks readiness itself, so calling it here is harmless before the view
        // exists.
        onRefreshIM();
    }

    @Override
    protected void imDisconnected() {
        if (chatReady()) {
            chatFragment().errorItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void imLoginStart() {
        if (chatReady()) {
            chatFragment().imLoginStart();
        }
    }

    @Override
    protected void imLoginError() {
        super.imLoginError();
        if (chatReady()) {
            chatFragment().imLoginError();
        }
    }

    @Override
    protected void imLoginSuccess() {
        if (chatReady()) {
            chatFragment().closeLoginDialog();
        }
        onRefreshIM();
    }

    @Override
    protected void onRefreshIM() {
        if (chatReady()) {
            chatFragment().refresh();
            // The badge is only updated once the chat view exists, since the count includes the
            // chat fragment's unread requests.
            updateUnreadLabel();
        }
    }

    /**
     * 未读消息数加未读申请与通知数
     */
    @Override
    protected void updateUnreadLabel() {
        // For example, 2 unread requests plus conversations with 3 and 1 unread messages give 6,
        // so the label is shown. A total of 0 makes it INVISIBLE, which still keeps its layout
        // space.
        int count = chatFragment().getUnreadAddressCountTotal();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        unreadLabel.setText(String.valueOf(count));
        unreadLabel.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
