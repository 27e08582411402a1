// Stand-in for the IM SDK's com.easemob.chat.EMChatManager: logs in to the IM relay of the stub server,
// long-polls it for messages, sends messages through it, keeps the conversations (saved per user in a
// file) and hands what arrives to the app through ordered broadcasts, as the real SDK does.
// Beyond the relay's own message kinds it sends {"type":"ack","ackMsgId":...} (a read receipt) and
// {"type":"image"|"video","url","thumb","secret"} (files fetched by URL). A poll answered 409
// (a newer login of the user replaced this one) or 410 (the account was removed) ends the session.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.util.EMLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Conversations, messages and listeners are touched on the main thread only; network calls run on
 * background threads and post their results to it.
 */
public class EMChatManager {
    private static final String TAG = "EMChatManager";
    private static EMChatManager instance;

    Context context;
    final Handler main = new Handler(Looper.getMainLooper());
    /** Sends in order, off the main thread. */
    final ExecutorService sender = Executors.newSingleThreadExecutor();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    /** Broadcasts that came before setAppInited, when the app had not registered its receivers yet. */
    private final List<Intent> heldBroadcasts = new ArrayList<Intent>();
    private final List<Intent> outbox = new ArrayList<Intent>();
    private boolean appInited;
    private Session session;

    public static synchronized EMChatManager getInstance() {
        if (instance == null) {
            instance = new EMChatManager();
        }
        return instance;
    }

    /**
     * From EMChat.init, once per start of the app: forgets any earlier app object's state, then logs in
     * again the user who was logged in when the app last ran.
     */
    void init(Context context) {
        Session old = session;
        session = null;
        if (old != null) {
            old.ended = true;
            // the app object that asked for that login is gone: its callbacks are not called
            synchronized (this) {
                old.waiting.clear();
            }
            old.logout();
        }
        conversations.clear();
        connectionListeners.clear();
        heldBroadcasts.clear();
        outbox.clear();
        appInited = false;
        EMGroupManager.getInstance().groups.clear();
        EMContactManager.getInstance().getBlackListUsernames().clear();
        this.context = context.getApplicationContext();
        String user = prefs().getString("user", null);
        if (user != null) {
            login(user, prefs().getString("password", ""), null);
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("easemob_sdk", Context.MODE_PRIVATE);
    }

    /** The logged in (or logging in) user, else null. */
    synchronized String getCurrentUser() {
        return session == null ? null : session.user;
    }

    /**
     * Logs in in the background; a second login of the user who is logged in or logging in joins it.
     */
    public synchronized void login(String user, String password, EMCallBack callback) {
        if (session != null && session.user.equals(user) && !session.ended) {
            session.whenLoggedIn(callback);
            return;
        }
        if (session != null) {
            logout();
        }
        session = new Session(user, password);
        session.whenLoggedIn(callback);
        new Thread(session, "EMChat-" + user).start();
    }

    public void logout() {
        final Session s;
        synchronized (this) {
            s = session;
            session = null;
        }
        prefs().edit().clear().commit();
        conversations.clear();
        EMGroupManager.getInstance().groups.clear();
        if (s != null && !s.ended) {
            s.ended = true;
            sender.execute(new Runnable() {
                public void run() {
                    s.logout();
                }
            });
        }
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /** An activity of the app came to the front; the stand-in keeps no per-screen state. */
    public void activityResumed() {
    }

    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg." + context.getPackageName();
    }

    public String getCmdMessageBroadcastAction() {
        return "easemob.cmdmsg." + context.getPackageName();
    }

    public String getAckMessageBroadcastAction() {
        return "easemob.ackmsg." + context.getPackageName();
    }

    /** From EMChat.setAppInited: the app's receivers are registered, so held broadcasts go out. */
    void setAppInited() {
        appInited = true;
        for (Intent intent : heldBroadcasts) {
            broadcast(intent);
        }
        heldBroadcasts.clear();
    }

    private void broadcast(Intent intent) {
        intent.setPackage(context.getPackageName());
        if (!appInited) {
            heldBroadcasts.add(intent);
            return;
        }
        outbox.add(intent);
        if (outbox.size() == 1) {
            main.post(sendNext);
        }
    }

    /**
     * Sends the broadcasts one a turn of the main looper, each after the previous one has reached its
     * first receiver: Robolectric's ordered broadcasts fail ("Broadcast already finished") when a
     * receiver is handed a second broadcast before it has taken the first.
     */
    private final Runnable sendNext = new Runnable() {
        public void run() {
            context.sendOrderedBroadcast(outbox.remove(0), null);
            if (!outbox.isEmpty()) {
                main.post(this);
            }
        }
    };

    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /** The conversation with this user or group, made when there is none. */
    public EMConversation getConversation(String username) {
        boolean group = false;
        for (EMGroup g : EMGroupManager.getInstance().getAllGroups()) {
            group |= g.getGroupId().equals(username);
        }
        return getConversation(username, group);
    }

    public EMConversation getConversation(String username, boolean isGroup) {
        EMConversation c = conversations.get(username);
        if (c == null) {
            c = new EMConversation(username, isGroup);
            conversations.put(username, c);
        }
        return c;
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation c : conversations.values()) {
            EMMessage m = c.getMessage(msgId);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    public boolean deleteConversation(String username) {
        boolean had = conversations.remove(username) != null;
        save();
        return had;
    }

    public boolean deleteConversation(String username, boolean isGroup) {
        return deleteConversation(username);
    }

    public void deleteAllConversation() {
        conversations.clear();
        save();
    }

    public boolean clearConversation(String username) {
        EMConversation c = conversations.get(username);
        if (c == null) {
            return false;
        }
        c.messages.clear();
        c.unreadMsgCount = 0;
        save();
        return true;
    }

    /**
     * Sends a message that is already in its conversation; its status becomes SUCCESS or FAIL.
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        Session s = session;
        if (s == null || !s.loggedIn) {
            message.status = EMMessage.Status.FAIL;
            save();
            if (callback != null) {
                callback.onError(EMError.GENERAL_ERROR, "not logged in");
            }
            return;
        }
        message.from = s.user;
        message.status = EMMessage.Status.INPROGRESS;
        final JSONObject json = message.toJson(false);
        sender.execute(new Runnable() {
            public void run() {
                final Relay.Reply reply = Relay.postJson("/send", json);
                main.post(new Runnable() {
                    public void run() {
                        message.status = reply.ok() ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
                        save();
                        if (callback == null) {
                            return;
                        }
                        if (reply.ok()) {
                            callback.onSuccess();
                        } else {
                            callback.onError(EMError.GENERAL_ERROR, reply.error());
                        }
                    }
                });
            }
        });
    }

    /** Tells the sender that his message was read; he gets it through the ack broadcast. */
    public void ackMessageRead(String from, String msgId) {
        Session s = session;
        save();
        if (s == null) {
            return;
        }
        final JSONObject json = new JSONObject();
        try {
            json.put("from", s.user).put("to", from).put("chatType", "single").put("type", "ack").put("ackMsgId", msgId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sender.execute(new Runnable() {
            public void run() {
                Relay.postJson("/send", json);
            }
        });
    }

    /**
     * Fetches the file of a received picture, or the thumbnail of a video, to its local path; blocks,
     * so it is called off the main thread. A failed fetch marks the message FAIL.
     */
    public void asyncFetchMessage(final EMMessage message) {
        try {
            if (message.body instanceof VideoMessageBody) {
                VideoMessageBody video = (VideoMessageBody) message.body;
                Relay.download(video.thumbnailUrl, new File(video.localThumb));
            } else if (message.body instanceof ImageMessageBody) {
                FileMessageBody file = (FileMessageBody) message.body;
                Relay.download(file.remoteUrl, new File(file.localUrl));
            }
            message.status = EMMessage.Status.SUCCESS;
        } catch (Exception e) {
            EMLog.e(TAG, "fetch " + message.msgId + ": " + e);
            message.status = EMMessage.Status.FAIL;
        }
        main.post(new Runnable() {
            public void run() {
                save();
            }
        });
    }

    /** Where this user's files live: the conversations and the fetched attachments. */
    private File userDir(String user) {
        return new File(context.getFilesDir(), "easemob/" + user);
    }

    /** Writes the conversations that hold messages to the user's file. */
    void save() {
        Session s = session;
        if (s == null || !s.loggedIn) {
            return;
        }
        try {
            JSONArray list = new JSONArray();
            for (EMConversation c : conversations.values()) {
                if (c.messages.isEmpty()) {
                    continue;
                }
                JSONArray messages = new JSONArray();
                for (EMMessage m : c.messages) {
                    messages.put(m.toJson(true));
                }
                list.put(new JSONObject().put("name", c.getUserName()).put("group", c.isGroup())
                        .put("unread", c.unreadMsgCount).put("messages", messages));
            }
            File file = new File(userDir(s.user), "conversations.json");
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(list.toString().getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            EMLog.e(TAG, "save: " + e);
        }
    }

    private void load(String user) {
        conversations.clear();
        File file = new File(userDir(user), "conversations.json");
        if (!file.exists()) {
            return;
        }
        try {
            byte[] data = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            in.read(data);
            in.close();
            JSONArray list = new JSONArray(new String(data, "UTF-8"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                EMConversation c = getConversation(o.getString("name"), o.optBoolean("group"));
                c.unreadMsgCount = o.optInt("unread");
                JSONArray messages = o.getJSONArray("messages");
                for (int j = 0; j < messages.length(); j++) {
                    EMMessage m = EMMessage.fromJson(messages.getJSONObject(j));
                    if (m != null) {
                        c.messages.add(m);
                    }
                }
            }
        } catch (IOException | JSONException e) {
            EMLog.e(TAG, "load: " + e);
        }
    }

    /** On the main thread: what one poll brought. */
    private void receive(Session s, JSONArray list) {
        if (session != s) {
            return;
        }
        List<String> blackList = EMContactManager.getInstance().getBlackListUsernames();
        for (int i = 0; i < list.length(); i++) {
            JSONObject json = list.optJSONObject(i);
            if (json == null || blackList.contains(json.optString("from"))) {
                continue;
            }
            if ("ack".equals(json.optString("type"))) {
                String msgId = json.optString("ackMsgId");
                EMConversation c = conversations.get(json.optString("from"));
                EMMessage acked = c == null ? null : c.getMessage(msgId);
                if (acked != null) {
                    acked.isAcked = true;
                }
                broadcast(new Intent(getAckMessageBroadcastAction()).putExtra("msgid", msgId).putExtra("from", json.optString("from")));
                continue;
            }
            EMMessage m = EMMessage.fromJson(json);
            if (m == null) {
                continue;
            }
            if (m.type == EMMessage.Type.CMD) {
                broadcast(new Intent(getCmdMessageBroadcastAction()).putExtra("msgid", m.msgId).putExtra("message", m));
                continue;
            }
            if (m.body instanceof FileMessageBody) {
                FileMessageBody file = (FileMessageBody) m.body;
                file.localUrl = new File(userDir(s.user), m.msgId + (m.type == EMMessage.Type.VIDEO ? ".mp4" : ".jpg")).getPath();
                if (file instanceof VideoMessageBody) {
                    ((VideoMessageBody) file).localThumb = new File(userDir(s.user), m.msgId + "_thumb.jpg").getPath();
                }
            }
            EMConversation c = getConversation(m.conversationName(), m.chatType == EMMessage.ChatType.GroupChat);
            c.messages.add(m);
            c.unreadMsgCount++;
            broadcast(new Intent(getNewMessageBroadcastAction()).putExtra("msgid", m.msgId).putExtra("from", m.from)
                    .putExtra("type", m.type.ordinal()));
        }
        save();
    }

    /** On the main thread: the login's outcome. */
    private void loggedIn(Session s, Relay.Reply reply) {
        List<EMCallBack> callbacks;
        synchronized (this) {
            callbacks = new ArrayList<EMCallBack>(s.waiting);
            s.waiting.clear();
            if (session == s && reply.ok()) {
                s.loggedIn = true;
            } else if (session == s) {
                session = null;
            } else {
                reply = new Relay.Reply(0, "{\"error\":\"logged out\"}");
            }
        }
        if (s.loggedIn) {
            prefs().edit().putString("user", s.user).putString("password", s.password).commit();
            load(s.user);
            EMGroupManager.getInstance().loadAllGroups();
        }
        for (EMCallBack callback : callbacks) {
            if (s.loggedIn) {
                callback.onSuccess();
            } else {
                callback.onError(reply.code == -1 ? EMError.UNABLE_CONNECT_TO_SERVER : EMError.GENERAL_ERROR, reply.error());
            }
        }
        if (s.loggedIn) {
            connection(s, true, 0);
        }
    }

    /** On the main thread: the link came up or went down; a conflict or a removal ends the session. */
    private void connection(Session s, boolean connected, int error) {
        if (session != s) {
            return;
        }
        if (error == EMError.CONNECTION_CONFLICT || error == EMError.USER_REMOVED) {
            s.ended = true;
        }
        for (EMConnectionListener listener : connectionListeners) {
            if (connected) {
                listener.onConnected();
            } else {
                listener.onDisconnected(error);
            }
        }
    }

    /** One login: logs in, then polls until logged out or put out by the server. */
    private class Session implements Runnable {
        final String user;
        final String password;
        final List<EMCallBack> waiting = new ArrayList<EMCallBack>();
        /** The relay's id of this login, when it gives one: a newer login of the user ends it. */
        volatile String relaySession;
        volatile boolean ended;
        volatile boolean loggedIn;

        Session(String user, String password) {
            this.user = user;
            this.password = password;
        }

        /** Called with the manager's lock held. */
        void whenLoggedIn(final EMCallBack callback) {
            if (callback == null) {
                return;
            }
            if (loggedIn) {
                main.post(new Runnable() {
                    public void run() {
                        callback.onSuccess();
                    }
                });
            } else {
                waiting.add(callback);
            }
        }

        private Relay.Reply login() {
            Relay.Reply reply = Relay.post("/login", "user", user, "password", password);
            relaySession = reply.json().optString("session", null);
            return reply;
        }

        void logout() {
            if (relaySession == null) {
                Relay.post("/logout", "user", user);
            } else {
                Relay.post("/logout", "user", user, "session", relaySession);
            }
        }

        public void run() {
            final Relay.Reply login = login();
            main.post(new Runnable() {
                public void run() {
                    loggedIn(Session.this, login);
                }
            });
            if (!login.ok()) {
                return;
            }
            boolean up = true;
            while (!ended) {
                Relay.Reply reply = Relay.poll(user, relaySession, 25000);
                if (ended) {
                    return;
                }
                if (reply.code == 200) {
                    final JSONArray list = reply.array();
                    post(list.length() > 0 ? list : null, up ? -1 : 0);
                    up = true;
                    continue;
                }
                if (reply.code == 409 || reply.code == 410) {
                    post(null, reply.code == 409 ? EMError.CONNECTION_CONFLICT : EMError.USER_REMOVED);
                    return;
                }
                if (up) {
                    post(null, EMError.UNABLE_CONNECT_TO_SERVER);
                    up = false;
                }
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    return;
                }
                if (reply.code == 401 && login().ok()) {
                    // the server had lost the login (it was restarted): logged in again, the link is up
                    post(null, 0);
                    up = true;
                }
            }
        }

        /** Hands messages (or null) and a link change (0 up, an error down, -1 none) to the main thread. */
        private void post(final JSONArray messages, final int change) {
            main.post(new Runnable() {
                public void run() {
                    if (change >= 0) {
                        connection(Session.this, change == 0, change);
                    }
                    if (messages != null) {
                        receive(Session.this, messages);
                    }
                }
            });
        }
    }
}
