// Stand-in for the IM SDK's com.easemob.chat.FileMessageBody: a body whose file is fetched from a URL.
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FileMessageBody extends MessageBody {
    String localUrl;
    String remoteUrl;
    String secret;

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    @Override
    void write(JSONObject json, boolean local) throws JSONException {
        json.put("url", remoteUrl);
        json.putOpt("secret", secret);
        if (local) {
            json.putOpt("localUrl", localUrl);
        }
    }

    void read(JSONObject json) {
        remoteUrl = json.optString("url", null);
        secret = json.optString("secret", null);
        localUrl = json.optString("localUrl", null);
    }
}
