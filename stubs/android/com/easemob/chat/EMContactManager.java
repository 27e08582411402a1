// Stand-in for the IM SDK's com.easemob.chat.EMContactManager: the black list; messages from the
// users on it are dropped when they arrive.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();
    private final List<String> blackList = new CopyOnWriteArrayList<String>();

    public static EMContactManager getInstance() {
        return instance;
    }

    public List<String> getBlackListUsernames() {
        return blackList;
    }

    /** both: also keep the user from getting this user's messages; the relay has no such rule. */
    public void addUserToBlackList(String username, boolean both) throws EaseMobException {
        if (EMChatManager.getInstance().getCurrentUser() == null) {
            throw new EaseMobException("not logged in");
        }
        if (!blackList.contains(username)) {
            blackList.add(username);
        }
    }
}
