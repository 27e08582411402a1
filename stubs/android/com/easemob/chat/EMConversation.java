// Stand-in for the IM SDK's com.easemob.chat.EMConversation: the messages of one chat, oldest first.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Changed only on the main thread.
 */
public class EMConversation {
    private final String username;
    private final boolean group;
    final List<EMMessage> messages = new ArrayList<EMMessage>();
    int unreadMsgCount;

    EMConversation(String username, boolean group) {
        this.username = username;
        this.group = group;
    }

    /** The other user, or the group id of a group chat. */
    public String getUserName() {
        return username;
    }

    public boolean isGroup() {
        return group;
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public EMMessage getMessage(String msgId) {
        for (EMMessage m : messages) {
            if (m.msgId.equals(msgId)) {
                return m;
            }
        }
        return null;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void resetUnreadMsgCount() {
        unreadMsgCount = 0;
        EMChatManager.getInstance().save();
    }

    /** Adds a message this device sends; EMChatManager.sendMessage then sends it. */
    public void addMessage(EMMessage message) {
        messages.add(message);
        EMChatManager.getInstance().save();
    }
}
