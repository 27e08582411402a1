// Stand-in for the IM SDK's com.easemob.chat.TextMessageBody: a text message.
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class TextMessageBody extends MessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    void write(JSONObject json, boolean local) throws JSONException {
        json.put("text", message);
    }
}
