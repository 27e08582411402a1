// Stand-in for the IM SDK's com.easemob.chat.VideoMessageBody: a video with a thumbnail picture;
// asyncFetchMessage fetches the thumbnail, the video is fetched by whoever plays it.
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoMessageBody extends FileMessageBody {
    String localThumb;
    String thumbnailUrl;

    public String getLocalThumb() {
        return localThumb;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    void write(JSONObject json, boolean local) throws JSONException {
        super.write(json, local);
        json.putOpt("thumb", thumbnailUrl);
        if (local) {
            json.putOpt("localThumb", localThumb);
        }
    }

    @Override
    void read(JSONObject json) {
        super.read(json);
        thumbnailUrl = json.optString("thumb", null);
        localThumb = json.optString("localThumb", null);
    }
}
