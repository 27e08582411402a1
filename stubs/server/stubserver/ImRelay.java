// Stands in for the IM service behind the com.easemob SDK: a small HTTP long-poll message relay.
package stubserver;

/*
 * Protocol. Users are the accounts; the IM username is the ManagerId as text (e.g. "10001").
 * Form fields may also be given in the query. Replies are JSON (UTF-8).
 *
 *   POST /im/login   user, password     -> {"ok":true,"session":"..."} | {"ok":false,"error":"..."}
 *        the account must exist; any non-empty password is accepted (the app sends a fixed one).
 *        A login replaces the user's earlier one: that session's poll is then answered 409.
 *   POST /im/logout  user, session (optional: when given, only that session is ended) -> {"ok":true}
 *   POST /im/send    JSON body, a message:
 *        {"from":"10001", "to":"10003" or a group id, "chatType":"single"|"group",
 *         "type":"txt"|"cmd"|..., "msgId":"..." (optional), "text":"..." (txt), "action":"..." (cmd),
 *         "attributes":{"key":"value", ...} (optional)}
 *        -> {"ok":true,"msgId":"...","time":<ms>} | {"ok":false,"error":"..."}
 *        from must be logged in. single: to must be an account. group: to must be a group that
 *        holds from; every other member gets the message. The relay adds "time" (ms) and a
 *        "msgId" when missing, and passes every other field through unchanged.
 *   GET  /im/poll?user=10001&timeout=25000&session=... (session optional)
 *        -> a JSON array of the messages waiting for user (then removed), waiting up to timeout ms
 *           (at most 60000) for the first; [] when none came. HTTP 401 {"ok":false,...} when user
 *           is not logged in, 409 when the session was replaced by a newer login of the user (he
 *           logged in elsewhere), 410 when his account is gone (removed from State.accounts).
 *           Messages sent while a user is logged out wait for his next poll.
 *        A test puts a user out: logged in elsewhere = POST /im/login as him; account removed =
 *        synchronized (server.state()) { server.state().accounts.removeIf(a -> a.id == 10001); }
 *   GET  /im/groups?user=10001  -> [{"groupId","groupName","members":["10001",...]}], the user's groups
 *   POST /im/join    user, groupId      -> {"ok":true}   (leave: POST /im/leave, same fields)
 *
 * Groups are those of /Api/SelectGroupList (GroupId). The Api service itself sends cmd messages
 * when friend calls succeed, from the acting manager to the other one:
 *   {"msgId":"...","from":"10001","to":"10003","chatType":"single","type":"cmd","action":"AddFriends",
 *    "time":..., "attributes":{"userInfo":"<UserResponse of the sender as JSON text: ManagerId,
 *    NickName, FaceImageUrl, Sex, IsFriends, StoreList:[{StoreId,StoreName}]>"}}
 * action "AddFriends" goes to the asked manager, "PassFriendsRequests" (userInfo = the accepter) to
 * the requester, "DeleteFriends" (no attributes) to the removed friend.
 */

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

class ImRelay {
    private final State state;
    private final Map<String, String> online = new HashMap<>();       // user -> session; guarded by this
    private final Map<String, List<JSONObject>> queues = new HashMap<>(); // guarded by this
    private long nextMsg = 1;

    ImRelay(State state) { this.state = state; }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/im/send")) {
            JSONObject m;
            try {
                m = JSON.parseObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                m = null;
            }
            json(ex, 200, m == null ? error("message is not JSON") : send(m));
            return;
        }
        Map<String, String> p = params(ex);
        String user = p.getOrDefault("user", "");
        switch (path) {
            case "/im/login": {
                boolean known;
                synchronized (state) { known = account(user) != null; }
                if (!known || p.getOrDefault("password", "").isEmpty()) {
                    json(ex, 200, error(known ? "empty password" : "no such user"));
                    return;
                }
                String session = token();
                synchronized (this) {
                    online.put(user, session);
                    notifyAll();
                }
                json(ex, 200, obj("ok", true, "session", session));
                return;
            }
            case "/im/logout":
                synchronized (this) {
                    if (!p.containsKey("session") || p.get("session").equals(online.get(user))) online.remove(user);
                    notifyAll();
                }
                json(ex, 200, obj("ok", true));
                return;
            case "/im/poll": {
                long timeout = Math.min(60000, Long.parseLong(p.getOrDefault("timeout", "25000")));
                List<JSONObject> got = new ArrayList<>();
                int code = poll(user, p.get("session"), timeout, got);
                json(ex, code, code == 200 ? got : error(code == 401 ? "not logged in" : code == 409 ? "logged in elsewhere" : "account removed"));
                return;
            }
            case "/im/groups": {
                JSONArray list = new JSONArray();
                synchronized (state) {
                    for (State.Group g : state.groups) {
                        if (g.members.contains(id(user))) {
                            list.add(obj("groupId", g.id, "groupName", g.name, "members", g.members.stream().map(String::valueOf).toArray()));
                        }
                    }
                }
                json(ex, 200, list);
                return;
            }
            case "/im/join":
            case "/im/leave": {
                JSONObject reply = obj("ok", true);
                synchronized (state) {
                    State.Group g = state.groups.stream().filter(x -> x.id.equals(p.get("groupId"))).findFirst().orElse(null);
                    if (g == null || account(user) == null) reply = error("no such group or user");
                    else if (path.equals("/im/leave")) g.members.remove(Long.valueOf(id(user)));
                    else if (!g.members.contains(id(user))) g.members.add(id(user));
                }
                json(ex, 200, reply);
                return;
            }
            default:
                json(ex, 404, error("unknown path"));
        }
    }

    private JSONObject send(JSONObject m) {
        String from = m.getString("from"), to = m.getString("to");
        synchronized (this) {
            if (!online.containsKey(from)) return error("sender is not logged in");
        }
        List<String> recipients = new ArrayList<>();
        synchronized (state) {
            if ("group".equals(m.getString("chatType"))) {
                State.Group g = state.groups.stream().filter(x -> x.id.equals(to)).findFirst().orElse(null);
                if (g == null || !g.members.contains(id(from))) return error("no such group for sender");
                for (Long member : g.members) if (member != id(from)) recipients.add(String.valueOf(member));
            } else {
                if (account(to) == null) return error("no such user");
                recipients.add(to);
            }
        }
        deliver(recipients, m);
        return obj("ok", true, "msgId", m.getString("msgId"), "time", m.getLong("time"));
    }

    /** A cmd message from the server on behalf of a manager (see the protocol above). */
    void command(long from, long to, String action, String userInfo) {
        JSONObject m = obj("from", String.valueOf(from), "to", String.valueOf(to), "chatType", "single", "type", "cmd", "action", action);
        if (userInfo != null) m.put("attributes", obj("userInfo", userInfo));
        deliver(List.of(String.valueOf(to)), m);
    }

    private synchronized void deliver(List<String> recipients, JSONObject m) {
        if (m.getString("msgId") == null) m.put("msgId", "m" + System.currentTimeMillis() + "-" + nextMsg++);
        m.put("time", System.currentTimeMillis());
        for (String r : recipients) queues.computeIfAbsent(r, k -> new ArrayList<>()).add(m);
        notifyAll();
    }

    /** Waits for messages (into got): 200, or 401, 409, 410 as the protocol says. The account is looked at every 200 ms. */
    private int poll(String user, String session, long timeout, List<JSONObject> got) {
        long end = System.currentTimeMillis() + timeout;
        while (true) {
            synchronized (state) {
                if (account(user) == null) return 410;
            }
            synchronized (this) {
                String current = online.get(user);
                if (current == null) return 401;
                if (session != null && !session.equals(current)) return 409;
                List<JSONObject> waiting = queues.remove(user);
                if (waiting != null || System.currentTimeMillis() >= end) {
                    if (waiting != null) got.addAll(waiting);
                    return 200;
                }
                try {
                    wait(Math.max(1, Math.min(200, end - System.currentTimeMillis())));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return 200;
                }
            }
        }
    }

    private State.Account account(String user) {
        try {
            return state.account(Long.parseLong(user));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static long id(String user) {
        try {
            return Long.parseLong(user);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JSONObject error(String text) { return obj("ok", false, "error", text); }
}
