/*
 * Connects the chat SDK to every screen that extends this activity. Subclasses opt in by
 * overriding isCheckImConnect, isRegisterIM, isRegisterIMCmd and isRegisterIMMsg, which all return
 * false by default; onCreate reads these to attach listeners and receivers, and onDestroy reads
 * the same three receiver flags to detach them. An app-level broadcast can start server-side
 * account verification followed by SDK login, re-save the current user, or log out. Command
 * messages keep friend requests, acceptances and deletions in step with the invite-message store
 * and the local user cache. New-message and ack broadcasts update read state, a notification and
 * empty UI hooks that subclasses fill in. The static isConflict and isCurrentAccountRemoved flags
 * are shared by every instance.
 */
package com.cyroza.fxbim.ui;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMNotifier;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.EasyUtils;
import com.cyroza.Common.c.a;
import com.cyroza.fxbim.Constant;
import com.cyroza.fxbim.IMSDKHelper;
import com.cyroza.fxbim.R;
import com.cyroza.fxbim.db.InviteMessgeDao;
import com.cyroza.fxbim.domain.InviteMessage;
import com.cyroza.fxbim.domain.InviteMessage.InviteMesageStatus;
import com.cyroza.fxbim.domain.User;
import com.cyroza.fxbim.domain.response.UserResponse;
import com.cyroza.fxbim.manager.EMUserManager;
import com.cyroza.fxbim.task.IMRegisterTask;
import com.cyroza.share.base.UIBaseActivity;
import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.base.response.BaseResponse;
import com.cyroza.share.base.view.CustomDialog;

import java.lang.reflect.Field;

/**
 * 手机端的基本Activity,处理IM消息和用户资料,以及相关联系人处理,也定义了如何刷新UI
 */
public class BaseActivity extends UIBaseActivity implements View.OnClickListener {
    private static final String TAG = "BaseActivity";

    /**
     * Static, so every instance sees it. It is set true when the connection drops with
     * USER_REMOVED, and cleared by control 0 of the process broadcast and by a successful login.
     */
    protected static boolean isCurrentAccountRemoved = false;
    /**
     * Static like isCurrentAccountRemoved. It is set true on CONNECTION_CONFLICT and cleared on
     * the same two paths.
     */
    protected static boolean isConflict = false;
    /**
     * Used in notifyNewMessage both as the PendingIntent request code and as the notification id.
     */
    private static final int notifiId = 11;

    /**
     * Kept in a field so the dialog's OK handler can null it and the next showAccountRemovedDialog
     * builds a fresh builder.
     */
    protected CustomDialog.Builder accountRemovedBuilder;
    /**
     * Nulled by the dialog's OK handler and also released in onDestroy.
     */
    protected CustomDialog.Builder conflictBuilder;

    /**
     * Set true at the start of showConflictDialog, before the finishing check, so it is set even
     * when no dialog appears.
     */
    protected boolean isConflictDialogShow;
    /**
     * Set true at the start of showAccountRemovedDialog, whether or not the dialog is actually
     * shown.
     */
    protected boolean isAccountRemovedDialogShow;
    protected NotificationManager notificationManager;
    /**
     * Each receiver field stays null unless its opt-in method returned true during onCreate;
     * meiXinNewAddressReceiever is set only by registerAdressChangeReciever.
     */
    private NewMessageBroadcastReceiver msgReceiver;
    private CmdMessageReceiver cmdMessageReceiver;
    private AckMessageReceiver ackMessageReceiver;
    private MeiXinNewAddressReceiever meiXinNewAddressReceiever;
    private IMReceiverBroadcast imReceiverBroadcast;

    /**
     * Assigned this in onCreate.
     */
    private Context context;

    /**
     * Finishes the activity. The View parameter lets it be bound directly as a click handler.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Handles the app's IM process broadcast using the int extra as a command: 0 verifies the
     * stored profile id on the server and then logs in, 1 re-saves the current user, 2 logs out.
     * Any other value does nothing.
     */
    class IMReceiverBroadcast extends BroadcastReceiver {

        public IMReceiverBroadcast() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.cyroza.android.intent.ACTION_IM_PROCESS".equals(intent.getAction())) {
                // The default of -1 means an intent without this extra matches no branch and is
                // ignored.
                int control = intent.getIntExtra("BROADCAST_TO_MEIXIN_BYTE", -1);
                // 验证IM账号或者注销账号
                if (control == 0) {
                    // Both flags are cleared before re-verifying, so a new session does not keep
                    // an earlier removal or conflict state.
                    isCurrentAccountRemoved = false;
                    BaseActivity.isConflict = false;
                    // The profile id comes from the app's shared storage with an empty default,
                    // and is sent as the ManagerId parameter.
                    String imCode = AppShare.getStringValue(context, "profileID", "");
                    // login runs only when the task reports success and the response status is
                    // also success; otherwise nothing but the branch in onPost happens.
                    IMRegisterTask task = new IMRegisterTask(context) {
                        @Override
                        public void onPost(boolean flag, BaseResponse result, String promptInfo) {
                            if (flag && result.isStatusSuccess()) {
                                a.i(TAG, "调用服务端验证IM账号成功，开始进行登陆IM....");
                                // Uses the activity, not the receiver's context, so the login
                                // callbacks can reach runOnUiThread and the hooks of this screen.
                                login(BaseActivity.this);
                            } else {
                                a.i(TAG, "调用服务端验证IM账号失败....");
                            }
                        }
                    };
                    // Both task fields are set before connect_post, so they apply to this request.
                    task.mShowProgress = false;
                    task.mShowError = false;
                    task.addParam("ManagerId", imCode);
                    task.connect_post(context);
                } else if (control == 1) {
                    String imCode = AppShare.getStringValue(context, "profileID", "");
                    // Unlike control 0, this does no server check and no login; it only re-saves
                    // the current user under the stored profile id.
                    EMUserManager.getInstance().saveOrUpdateCurrentUser(imCode);
                } else if (control == 2) {
                    // 如果当前IM是有账号的则注销
                    if (!TextUtils.isEmpty(IMSDKHelper.getInstance().getImsdkModel().getHXId())) {
                        EMUserManager.getInstance().logout();
                    }
                }
            }
        }
    }

    /**
     * Reads the profile id and does nothing at all when it is empty, so imLoginStart is not called
     * either. Otherwise it fires imLoginStart and then starts the SDK login. Error and success
     * work is posted to the UI thread with runOnUiThread, so the hooks and the model updates run
     * there.
     */
    public void login(final Context context) {
        final String imCode = AppShare.getStringValue(context, "profileID");
        if (!TextUtils.isEmpty(imCode)) {
            imLoginStart();
            EMChatManager.getInstance().login(imCode, "PASSWORD_PLACEHOLDER", new EMCallBack() {
                @Override
                public void onError(int code, final String message) {
                    a.i(TAG, "登陆IM服务器失败 " + code + " " + message);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The default imLoginError clears the login flag and the stored HX id.
                            // An override that skips super leaves stale login state, which the
                            // control 2 logout check relies on.
                            imLoginError();
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {
                    a.i(TAG, "正在登陆IM服务器 " + progress + " " + status);
                }

                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Order matters here: the flags are cleared and the login state and HX
                            // id are saved first. The user manager gets its context before users
                            // are saved or loaded. imLoginSuccess fires after local users load but
                            // before groups and the contact sync from the server.
                            BaseActivity.isConflict = false;
                            BaseActivity.isCurrentAccountRemoved = false;
                            a.i(TAG, "登陆IM服务器成功,开始获取相关联系人设置");
                            IMSDKHelper.getInstance().getImsdkModel().setImLogin(true);
                            IMSDKHelper.getInstance().getImsdkModel().saveHXId(imCode);
                            EMUserManager.getInstance().setApplicationContext(BaseActivity.this);
                            EMUserManager.getInstance().saveOrUpdateCurrentUser(imCode);
                            EMUserManager.getInstance().loadAllUsers();
                            imLoginSuccess();

                            EMGroupManager.getInstance().loadAllGroups();
                            // The context is set again right before syncUserContactFromServer,
                            // which receives the activity as well.
                            EMUserManager.getInstance().setApplicationContext(BaseActivity.this);
                            EMUserManager.getInstance().syncUserContactFromServer(BaseActivity.this);
                        }
                    });
                }
            });
        }
    }

    /**
     * Called from MyConnectionListener, which is attached only when isCheckImConnect returns true.
     */
    protected void imConnected() {
    }

    /**
     * Runs on every disconnect, before the USER_REMOVED and CONNECTION_CONFLICT handling.
     */
    protected void imDisconnected() {
    }


    /**
     * Runs on the UI thread once the local users are loaded.
     */
    protected void imLoginSuccess() {
    }

    /**
     * Runs just before the SDK login call, and only when the profile id is not empty.
     */
    protected void imLoginStart() {
    }

    /**
     * Resets the login state, so the next control 2 broadcast finds no HX id to log out.
     */
    protected void imLoginError() {
        IMSDKHelper.getInstance().getImsdkModel().setImLogin(false);
        IMSDKHelper.getInstance().getImsdkModel().saveHXId("");
    }


    /**
     * Unregisters only what the opt-in methods report, so they must return the same values as
     * during onCreate. The command, message and ack receivers are wrapped in try because
     * unregisterReceiver throws for a receiver that was never registered. The address-change
     * receiver is handled by unRegisterAdressChangeReciever instead.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.isRegisterIM() && imReceiverBroadcast != null) {
            unregisterReceiver(imReceiverBroadcast);
        }
        if (this.isRegisterIMCmd()) {
            try {
                unregisterReceiver(cmdMessageReceiver);
            } catch (Exception e) {
            }
        }

        if (isRegisterIMMsg()) {
            try {
                unregisterReceiver(msgReceiver);
            } catch (Exception e) {
            }
            try {
                unregisterReceiver(ackMessageReceiver);
            } catch (Exception e) {

            }
        }

        if (conflictBuilder != null) {
            conflictBuilder.create().dismiss();
            conflictBuilder = null;
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes both static flags into the state bundle under "isConflict" and
        // Constant.ACCOUNT_REMOVED.
        outState.putBoolean("isConflict", isConflict);
        outState.putBoolean(Constant.ACCOUNT_REMOVED, isCurrentAccountRemoved);
        super.onSaveInstanceState(outState);
    }

    /**
     * Override to return true to get connection events. A new MyConnectionListener is then added
     * in each onCreate.
     */
    protected boolean isCheckImConnect() {
        return false;
    }

    /**
     * notificationManager is set before the receivers are registered, because
     * NewMessageBroadcastReceiver reaches notifyNewMessage, which uses it. With every opt-in left
     * false, the only SDK call made here is none of the registrations.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        context = this;
        reigsterImListener();
        registerCmdReceiver();
        registerMsgReceiver();
        registerImReceiver();
    }

    /**
     * On disconnect it always calls imDisconnected first. USER_REMOVED and CONNECTION_CONFLICT
     * then log out, set the matching static flag and show a blocking dialog; other error codes
     * only reach the hook.
     */
    private class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
            imConnected();
        }

        @Override
        public void onDisconnected(final int error) {
            imDisconnected();

            if (error == EMError.USER_REMOVED) {
                EMUserManager.getInstance().logout();
                BaseActivity.isCurrentAccountRemoved = true;
                showAccountRemovedDialog();
            } else if (error == EMError.CONNECTION_CONFLICT) {
                EMUserManager.getInstance().logout();
                BaseActivity.isConflict = true;
                showConflictDialog();
            }
        }

    }

    private void reigsterImListener() {
        if (isCheckImConnect()) {
            EMConnectionListener connectionListener = new MyConnectionListener();
            EMChatManager.getInstance().addConnectionListener(connectionListener);
        }

    }

    private void registerCmdReceiver() {
        if (isRegisterIMCmd()) {
            // Priority 3 places this receiver ahead of lower-priority receivers of the same
            // ordered broadcast. Its abortBroadcast then stops those from receiving the message.
            IntentFilter cmdIntentFilter = new IntentFilter(EMChatManager.getInstance().getCmdMessageBroadcastAction());
            cmdIntentFilter.setPriority(3);
            cmdMessageReceiver = new CmdMessageReceiver();
            registerReceiver(cmdMessageReceiver, cmdIntentFilter);
        }
    }

    /**
     * Registers the process receiver and then calls setAppInited, so that call only happens for
     * activities that opt in through isRegisterIM.
     */
    private void initIMOption() {
        imReceiverBroadcast = new IMReceiverBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyroza.android.intent.ACTION_IM_PROCESS");
        registerReceiver(imReceiverBroadcast, intentFilter);
        EMChat.getInstance().setAppInited();
    }

    private void registerImReceiver() {
        if (this.isRegisterIM()) {
            initIMOption();
        }
    }

    private void registerMsgReceiver() {
        // One opt-in covers both the new-message and the ack receiver, matching the single check
        // that unregisters both in onDestroy.
        if (this.isRegisterIMMsg()) {
            msgReceiver = new NewMessageBroadcastReceiver();
            // Also priority 3, so NewMessageBroadcastReceiver's abortBroadcast takes effect before
            // lower-priority receivers.
            IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
            intentFilter.setPriority(3);
            registerReceiver(msgReceiver, intentFilter);
            IntentFilter ackMessageIntentFilter = new IntentFilter(EMChatManager.getInstance()
                    .getAckMessageBroadcastAction());
            ackMessageIntentFilter.setPriority(3);
            ackMessageReceiver = new AckMessageReceiver();
            registerReceiver(ackMessageReceiver, ackMessageIntentFilter);
        }
    }


    /**
     * The three opt-in methods default to false. A subclass returns true from the ones whose
     * receivers it needs.
     */
    public boolean isRegisterIMCmd() {
        return false;
    }

    public boolean isRegisterIM() {
        return false;
    }

    public boolean isRegisterIMMsg() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the chat manager on each resume that this activity is in front.
        EMChatManager.getInstance().activityResumed();
    }

    @Override
    public void onClick(View view) {
        // Forwards every click to onClientClick, so subclasses override that hook rather than
        // onClick.
        onClientClick(view);
    }

    protected void onClientClick(View view) {

    }

    /**
     * 显示移除通知dialog
     */
    protected void showAccountRemovedDialog() {
        // Logs out before the dialog even exists. The builder is reused if one is held. No dialog
        // is built when the activity is finishing, since a dialog cannot be shown for it, and any
        // exception while building or showing is only logged.
        isAccountRemovedDialogShow = true;
        EMUserManager.getInstance().logout();
        if (!this.isFinishing()) {
            try {
                if (accountRemovedBuilder == null) {
                    accountRemovedBuilder = new CustomDialog.Builder(this);
                }
                accountRemovedBuilder.setTitle("移除通知");
                accountRemovedBuilder.setMessage(R.string.em_user_remove);
                accountRemovedBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Dismisses the dialog, drops the builder, finishes this activity and
                        // opens the main screen, whose class is looked up by name at run time.
                        dialogInterface.dismiss();
                        accountRemovedBuilder = null;
                        finish();
                        Class<?> mainActivity = null;
                        try {
                            mainActivity = Class.forName("com.cyroza.share.ui.activity.MainActivity");
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        startActivity(new Intent(BaseActivity.this, mainActivity));
                    }
                });
                Dialog alertDialog = accountRemovedBuilder.create();
                // Not cancelable, so the back key cannot close the dialog; only the OK button
                // does.
                alertDialog.setCancelable(false);
                alertDialog.show();
            } catch (Exception e) {
                EMLog.e(TAG, "---------color userRemovedBuilder error" + e.getMessage());
            }

        }

    }

    /**
     * 显示帐号在别处登录dialog
     */
    protected void showConflictDialog() {
        // Same flow as showAccountRemovedDialog, except the OK handler also adds
        // FLAG_ACTIVITY_NEW_TASK to the intent it starts.
        isConflictDialogShow = true;
        EMUserManager.getInstance().logout();

        if (!this.isFinishing()) {
            try {
                if (conflictBuilder == null) {
                    conflictBuilder = new CustomDialog.Builder(this);
                }
                conflictBuilder.setTitle("下线通知");
                conflictBuilder.setMessage(R.string.connect_conflict);
                conflictBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        conflictBuilder = null;
                        finish();
                        Class<?> mainActivity = null;
                        try {
                            mainActivity = Class.forName("com.cyroza.share.ui.activity.MainActivity");
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Reflection builds a separate MainActivity object and sets its non-public
                        // int field currentId to 1; setAccessible is what allows the write. The
                        // three checked failures are only printed, and the activity is started
                        // afterwards in any case.
                        try {
                            Object instance = mainActivity.newInstance();
                            Field idField = mainActivity.getDeclaredField("currentId");
                            idField.setAccessible(true);
                            idField.setInt(instance, 1);
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(BaseActivity.this, mainActivity);
                        // NEW_TASK is added to the intent before starting the main screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }
                });
                Dialog alertDialog = conflictBuilder.create();
                alertDialog.setCancelable(false);
                alertDialog.show();
            } catch (Exception e) {
                EMLog.e(TAG, "---------color conflictBuilder error" + e.getMessage());
            }

        }

    }


    /**
     * Called after each new message; empty by default.
     */
    protected void updateUnreadLabel() {
    }

    /**
     * Called after each new message and after each friend request command; empty by default.
     */
    protected void onRefreshIM() {
    }

    /**
     * Called by MeiXinNewAddressReceiever on every address-change broadcast.
     */
    protected void onRefreshNewChange() {

    }

    /**
     * Not tied to any opt-in method or to onDestroy. Callers pair it with
     * unRegisterAdressChangeReciever.
     */
    protected void registerAdressChangeReciever() {
        IntentFilter filter = new IntentFilter(Constant.BROADCAST_MEIXIN_NEW_ADDRESS_CHANGE);
        meiXinNewAddressReceiever = new MeiXinNewAddressReceiever();
        registerReceiver(meiXinNewAddressReceiever, filter);
    }

    /**
     * 通讯录变化广播接收者
     */
    private class MeiXinNewAddressReceiever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores the intent's content; every broadcast of this action only triggers the hook.
            onRefreshNewChange();
        }
    }

    /**
     * 消息广播接收者
     */
    private class NewMessageBroadcastReceiver extends BroadcastReceiver {

        /**
         * Looks up the message by the "msgid" extra, posts the foreground notification, runs both
         * UI hooks and then aborts the ordered broadcast so lower-priority receivers do not get
         * it.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 消息id
            String msgId = intent.getStringExtra("msgid");
            // 更新界面
            EMMessage message = EMChatManager.getInstance().getMessage(msgId);
            notifyNewMessage(message);
            updateUnreadLabel();
            onRefreshIM();
            abortBroadcast();
        }
    }

    /**
     * Dispatches on the command body's action. Add-friend records a new request, accept-friend
     * marks or creates an accepted record, and delete-friend unlinks the user. Any other action
     * only aborts the broadcast and creates the DAO.
     */
    class CmdMessageReceiver extends BroadcastReceiver {

        public CmdMessageReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            String msgId = intent.getStringExtra("msgid");
            // Aborted before any processing, so the broadcast stays stopped even if a later step
            // throws.
            abortBroadcast();
            // A new DAO is created for each command and kept in the field that saveInviteMsg uses.
            // saveInviteMsg therefore needs at least one command broadcast to have arrived first.
            inviteMessgeDao = new InviteMessgeDao(context);
            EMLog.d(TAG, "收到透传消息");
            EMMessage message = intent.getParcelableExtra("message");
            //获取消息body
            CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
            String action = cmdMsgBody.action;
            EMLog.d(TAG, String.format("透传消息：action:%s,message:%s", action, message.toString()));
            // A repeated request from the same sender finds the existing record, so it adds no
            // second record and no notification, yet the user info is still updated and
            // onRefreshIM still runs.
            if (Constant.ACTION_ADDFRIENDS.equals(action)) {
                //收到添加好友请求
                try {
                    String userInfoStr = message.getStringAttribute("userInfo");
                    if (!TextUtils.isEmpty(userInfoStr)) {
                        UserResponse user = JSON.parseObject(userInfoStr, UserResponse.class);
                        if (user != null) {
                            // The second argument to convertToUser is false here and true in the
                            // accept branch.
                            User convertToUser = EMUserManager.getInstance().convertToUser(user, false);
                            EMUserManager.getInstance().updateLocalUser(convertToUser);
                            //检测是否已经有该好友申请
                            InviteMessage findMessage = inviteMessgeDao.getMessageByUser(message.getFrom());
                            if (findMessage == null) {
                                InviteMessage inviteMessage = new InviteMessage();
                                inviteMessage.setFrom(message.getFrom());
                                inviteMessage.setTime(message.getMsgTime());
                                EMLog.d(TAG, message.getFrom() + " 申请你加好友：");
                                inviteMessage.setStatus(InviteMesageStatus.BEAPPLYED);
                                notifyNewIviteMessage(inviteMessage);
                            }
                            onRefreshIM();
                        }
                    }
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
            } else if (Constant.ACTION_PASSFRIENDSREQUESTS.equals(action)) {
                //
                // 对方已经同意添加好友
                //
                try {
                    String userInfoStr = message.getStringAttribute("userInfo");
                    if (!TextUtils.isEmpty(userInfoStr)) {
                        UserResponse user = JSON.parseObject(userInfoStr, UserResponse.class);
                        if (user != null) {
                            EMLog.d(TAG, message.getFrom() + " 已经同意添加你为好友");
                            //用户信息同步
                            User convertToUser = EMUserManager.getInstance().convertToUser(user, true);

                            EMUserManager.getInstance().updateLocalUser(convertToUser);
                            // Either path raises the new-friends unread count by one. An existing
                            // record is switched to BEAGREED and its count is bumped directly, for
                            // example from 2 to 3. With no record, a new one is saved through
                            // saveInviteMsg, which bumps the count too but only when it is not
                            // negative.
                            InviteMessage findMessage =inviteMessgeDao.getMessageByUser(message.getFrom());
                            if(findMessage!=null){
                                findMessage.setStatus(InviteMesageStatus.BEAGREED);
                                ContentValues values = new ContentValues();
                                // The status is stored as its enum ordinal, so reordering
                                // InviteMesageStatus would change the meaning of rows already
                                // stored.
                                values.put("status",InviteMesageStatus.BEAGREED.ordinal());
                                inviteMessgeDao.updateMessage(findMessage.getId(),values);
                                // Assumes the user map holds an entry under NEW_FRIENDS_USERNAME.
                                User mUser = EMUserManager.getInstance().getAllUsers().get(
                                        Constant.NEW_FRIENDS_USERNAME);
                                mUser.setUnreadMsgCount(mUser.getUnreadMsgCount() + 1);
                            }else{
                                InviteMessage inviteMessage = new InviteMessage();
                                inviteMessage.setFrom(message.getFrom());
                                inviteMessage.setTime(message.getMsgTime());
                                inviteMessage.setStatus(InviteMesageStatus.BEAGREED);
                                saveInviteMsg(inviteMessage);
                            }

                        }
                    }
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
            } else if (Constant.ACTION_DELETEFRIENDS.equals(action)) {
                //
                // 对方删除好友
                //
                User toDeleteUser = EMUserManager.getInstance().getUserByName(message.getFrom());
                //删除本地好友用户数据
                if (toDeleteUser != null) {
                    // The user record is kept with its relation set to 0 rather than removed,
                    // while the conversation with that user is deleted.
                    toDeleteUser.setRelated(0);
                    EMUserManager.getInstance().updateLocalUser(toDeleteUser);
                    EMChatManager.getInstance().deleteConversation(toDeleteUser.getUsername());
                }
                //删除通知消息
                inviteMessgeDao.deleteMessage(message.getFrom());
            }
        }
    }


    /**
     * Marks an acknowledged message as acked. It skips this when the message is a one-to-one chat
     * with the user currently open in ChatActivity.
     */
    private class AckMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Aborted before lookup, so lower-priority receivers never see the ack.
            abortBroadcast();

            String msgid = intent.getStringExtra("msgid");
            String from = intent.getStringExtra("from");

            EMConversation conversation = EMChatManager.getInstance().getConversation(from);
            if (conversation != null) {
                // 把message设为已读
                EMMessage msg = conversation.getMessage(msgid);

                // For example, with ChatActivity open on user X, an ack from X for a Chat message
                // is skipped, while an ack from Y, or for a group message, sets isAcked. No
                // conversation or no message means nothing changes.
                if (msg != null && !(ChatActivity.activityInstance != null
                        && msg.getChatType() == ChatType.Chat
                        && from.equals(ChatActivity.activityInstance.getToChatUsername())
                )) {
                    msg.isAcked = true;
                }
            }

        }
    }

    public void unRegisterAdressChangeReciever() {
        // Unregisters only if registerAdressChangeReciever ran. The field is not cleared
        // afterwards.
        if (meiXinNewAddressReceiever != null) {
            unregisterReceiver(meiXinNewAddressReceiever);
        }
    }

    /**
     * Set by CmdMessageReceiver on each command. It is null until the first command arrives.
     */
    InviteMessgeDao inviteMessgeDao;


    /**
     * save friend invitation message
     *
     * @param msg
     */
    final void saveInviteMsg(InviteMessage msg) {
        // Saves first, then raises the new-friends unread count only when it is zero or more: 0
        // becomes 1, while -1 stays -1. Requires inviteMessgeDao to be set and the user map to
        // hold NEW_FRIENDS_USERNAME.
        inviteMessgeDao.saveMessage(msg);
        User user = EMUserManager.getInstance().getAllUsers().get(Constant.NEW_FRIENDS_USERNAME);
        if (user.getUnreadMsgCount() >= 0) {
            user.setUnreadMsgCount(user.getUnreadMsgCount() + 1);
        }
    }

    final void notifyNewIviteMessage(InviteMessage msg) {
        // Saves and counts the message first, then triggers the SDK's new-message notifier.
        saveInviteMsg(msg);
        // 提示有新消息
        EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();
    }

    protected void notifyNewMessage(EMMessage message) {
        //程序在前台时发出新消息提示
        if(EasyUtils.isAppRunningForeground(this)){
            // Uses the app icon, the current time, the ticker text and auto-cancel.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(this.getApplicationInfo().icon)
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true);
            mBuilder.setTicker(getString(R.string.notify_msg_tip));

            Class<?> mainActivity=null;
            try {
                mainActivity=Class.forName("com.cyroza.share.ui.activity.MainActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            Intent resultIntent = new Intent(this, mainActivity);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


            // FLAG_ONE_SHOT lets this PendingIntent be sent only once. It opens the main screen,
            // looked up by name, in a new task.
            PendingIntent resultPendingIntent =

                    PendingIntent.getActivity(this,notifiId,resultIntent,PendingIntent.FLAG_ONE_SHOT);
            mBuilder.setContentIntent(resultPendingIntent);

            Notification notification = mBuilder.getNotification();
            // Both notify and cancel use the same notifiId.
            notificationManager.notify(notifiId,notification );
            notificationManager.cancel(notifiId);
        }
    }
}
