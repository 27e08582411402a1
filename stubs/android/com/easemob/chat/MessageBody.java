// Stand-in for the IM SDK's com.easemob.chat.MessageBody: the content of a message, by kind.
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageBody {
    /** Writes the body's relay fields (and, when local, the fields only this device keeps). */
    abstract void write(JSONObject json, boolean local) throws JSONException;
}
