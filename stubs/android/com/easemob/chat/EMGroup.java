// Stand-in for the IM SDK's com.easemob.chat.EMGroup: a group the user belongs to.
package com.easemob.chat;

public class EMGroup {
    private final String groupId;

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
