package com.cyroza.Common.b;

import java.security.MessageDigest;

/**
 * MD5 of a text, as lower-case hex.
 */
public class d {

    public static String md5(String text, String charset) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(charset)));
        } catch (Exception e) {
            return null;
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
