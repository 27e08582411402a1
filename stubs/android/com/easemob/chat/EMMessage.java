// Stand-in for the IM SDK's com.easemob.chat.EMMessage: one message, as kept on this device and as
// carried by the IM relay of the stub server (the JSON fields of its /im/send protocol).
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class EMMessage implements Parcelable {
    public enum Type { TXT, IMAGE, VIDEO, CMD }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    public enum ChatType { Chat, GroupChat }

    private static final String[] WIRE_TYPES = {"txt", "image", "video", "cmd"};

    public Direct direct;
    public boolean isAcked;
    public Status status = Status.CREATE;
    String msgId;
    String from;
    String to;
    long msgTime;
    Type type;
    ChatType chatType = ChatType.Chat;
    MessageBody body;
    JSONObject attributes = new JSONObject();

    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage();
        m.type = type;
        m.direct = Direct.SEND;
        m.msgId = UUID.randomUUID().toString();
        m.msgTime = System.currentTimeMillis();
        m.from = EMChatManager.getInstance().getCurrentUser();
        return m;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getStringAttribute(String key) throws EaseMobException {
        if (!attributes.has(key)) {
            throw new EaseMobException("attribute " + key + " not found");
        }
        return attributes.optString(key);
    }

    /** The conversation the message belongs to: the group, or the other side of a one to one chat. */
    String conversationName() {
        return chatType == ChatType.GroupChat || direct == Direct.SEND ? to : from;
    }

    /** The relay's JSON; local adds what only this device keeps (direction, state, downloaded files). */
    JSONObject toJson(boolean local) {
        try {
            JSONObject json = new JSONObject();
            json.put("msgId", msgId);
            json.put("from", from);
            json.put("to", to);
            json.put("chatType", chatType == ChatType.GroupChat ? "group" : "single");
            json.put("type", WIRE_TYPES[type.ordinal()]);
            if (attributes.length() > 0) {
                json.put("attributes", attributes);
            }
            body.write(json, local);
            if (local) {
                json.put("time", msgTime);
                json.put("direct", direct.name());
                json.put("status", status.name());
                json.put("isAcked", isAcked);
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A message from the relay (direct RECEIVE) or from local storage; null for a kind this SDK does not know. */
    static EMMessage fromJson(JSONObject json) {
        EMMessage m = new EMMessage();
        for (int i = 0; i < WIRE_TYPES.length; i++) {
            if (WIRE_TYPES[i].equals(json.optString("type"))) {
                m.type = Type.values()[i];
            }
        }
        if (m.type == null) {
            return null;
        }
        m.msgId = json.optString("msgId");
        m.from = json.optString("from");
        m.to = json.optString("to");
        m.msgTime = json.optLong("time", System.currentTimeMillis());
        m.chatType = "group".equals(json.optString("chatType")) ? ChatType.GroupChat : ChatType.Chat;
        m.direct = Direct.valueOf(json.optString("direct", Direct.RECEIVE.name()));
        m.status = Status.valueOf(json.optString("status", Status.SUCCESS.name()));
        m.isAcked = json.optBoolean("isAcked");
        JSONObject attributes = json.optJSONObject("attributes");
        if (attributes != null) {
            m.attributes = attributes;
        }
        switch (m.type) {
            case TXT:
                m.body = new TextMessageBody(json.optString("text"));
                break;
            case CMD:
                m.body = new CmdMessageBody(json.optString("action"));
                break;
            default:
                FileMessageBody file = m.type == Type.IMAGE ? new ImageMessageBody() : new VideoMessageBody();
                file.read(json);
                m.body = file;
        }
        return m;
    }

    @Override
    public String toString() {
        return toJson(true).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toString());
    }

    public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel source) {
            try {
                return fromJson(new JSONObject(source.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
