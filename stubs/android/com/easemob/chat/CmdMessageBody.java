// Stand-in for the IM SDK's com.easemob.chat.CmdMessageBody: a command that is handed to the app, not shown.
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class CmdMessageBody extends MessageBody {
    public String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }

    @Override
    void write(JSONObject json, boolean local) throws JSONException {
        json.put("action", action);
    }
}
