// Stand-in for the IM SDK's com.easemob.chat.EMGroupManager: the groups of the logged in user, kept by
// the IM relay of the stub server (/im/groups, /im/join, /im/leave).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();
    final List<EMGroup> groups = new CopyOnWriteArrayList<EMGroup>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** Fetches the user's groups in the background. */
    public void loadAllGroups() {
        // Unlike the SDK, which loads stored groups here, this stub fetches them from the relay in
        // the background, so getAllGroups may lag.
        final String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        EMChatManager.getInstance().sender.execute(new Runnable() {
            public void run() {
                Relay.Reply reply = Relay.get("/groups?user=" + user);
                if (reply.code != 200 || !user.equals(EMChatManager.getInstance().getCurrentUser())) {
                    return;
                }
                JSONArray list = reply.array();
                groups.clear();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject g = list.optJSONObject(i);
                    groups.add(new EMGroup(g.optString("groupId")));
                }
            }
        });
    }

    public List<EMGroup> getAllGroups() {
        return groups;
    }

    /** Blocks: joins the group on the relay. */
    public void joinGroup(String groupId) throws EaseMobException {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null) {
            throw new EaseMobException("not logged in");
        }
        Relay.Reply reply = Relay.post("/join", "user", user, "groupId", groupId);
        if (!reply.ok()) {
            throw new EaseMobException(reply.error());
        }
        exitLocally(groupId);
        groups.add(new EMGroup(groupId));
    }

    /** Leaves the group: at once here, on the relay in the background. */
    public void exitFromGroup(final String groupId) throws EaseMobException {
        final String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null) {
            throw new EaseMobException("not logged in");
        }
        exitLocally(groupId);
        // The SDK's exitFromGroup blocks on the server and throws on failure; here the relay reply
        // is ignored.
        EMChatManager.getInstance().sender.execute(new Runnable() {
            public void run() {
                Relay.post("/leave", "user", user, "groupId", groupId);
            }
        });
    }

    private void exitLocally(String groupId) {
        for (EMGroup g : groups) {
            if (g.getGroupId().equals(groupId)) {
                groups.remove(g);
            }
        }
    }
}
