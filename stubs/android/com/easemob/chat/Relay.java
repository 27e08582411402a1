// Part of the IM SDK stand-in: HTTP calls to the IM relay of the stub server, AppURI.BASE_URL + "/im"
// (the protocol is written at the top of stubs/server/stubserver/ImRelay.java).
package com.easemob.chat;

import com.cyroza.share.base.app.AppURI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

final class Relay {
    /** HTTP status and body; code -1 when the server could not be reached. */
    static final class Reply {
        final int code;
        final String body;

        Reply(int code, String body) {
            this.code = code;
            this.body = body;
        }

        JSONObject json() {
            try {
                return new JSONObject(body);
            } catch (JSONException e) {
                return new JSONObject();
            }
        }

        boolean ok() {
            return code == 200 && json().optBoolean("ok");
        }

        String error() {
            return code == -1 ? body : json().optString("error", "HTTP " + code);
        }

        JSONArray array() {
            try {
                return new JSONArray(body);
            } catch (JSONException e) {
                return new JSONArray();
            }
        }
    }

    /** A form post: name, value, name, value, ... */
    static Reply post(String path, String... form) {
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; i < form.length; i += 2) {
                sb.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return call("POST", path, "application/x-www-form-urlencoded", sb.toString(), 15000);
    }

    static Reply postJson(String path, JSONObject message) {
        return call("POST", path, "application/json; charset=utf-8", message.toString(), 15000);
    }

    /** A long poll for the user's messages (of this login session, if the relay gave one), waiting up to timeout ms. */
    static Reply poll(String user, String session, int timeout) {
        try {
            return call("GET", "/poll?user=" + URLEncoder.encode(user, "UTF-8") + "&timeout=" + timeout
                    + (session == null ? "" : "&session=" + URLEncoder.encode(session, "UTF-8")), null, null, timeout + 15000);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Reply get(String pathAndQuery) {
        return call("GET", pathAndQuery, null, null, 15000);
    }

    private static Reply call(String method, String path, String type, String body, int readTimeout) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(AppURI.BASE_URL + "/im" + path).openConnection();
            c.setRequestMethod(method);
            c.setConnectTimeout(10000);
            c.setReadTimeout(readTimeout);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", type);
                OutputStream out = c.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            return new Reply(code, in == null ? "" : new String(readAll(in), "UTF-8"));
        } catch (IOException e) {
            return new Reply(-1, String.valueOf(e));
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }

    /** Saves the file at url (absolute, or relative to the server) to the given file. */
    static void download(String url, File to) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url.startsWith("/") ? AppURI.BASE_URL + url : url).openConnection();
        try {
            c.setConnectTimeout(10000);
            c.setReadTimeout(30000);
            if (c.getResponseCode() != 200) {
                throw new IOException("HTTP " + c.getResponseCode() + " for " + url);
            }
            to.getParentFile().mkdirs();
            File part = new File(to.getPath() + ".part");
            FileOutputStream out = new FileOutputStream(part);
            try {
                out.write(readAll(c.getInputStream()));
            } finally {
                out.close();
            }
            if (!part.renameTo(to)) {
                throw new IOException("cannot write " + to);
            }
        } finally {
            c.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
