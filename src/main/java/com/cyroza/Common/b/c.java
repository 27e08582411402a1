package com.cyroza.Common.b;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 of a file's contents, as lower-case hex; null when the file cannot be read.
 */
public class c {

    public static String md5OfFile(String filePath) {
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                md.update(buffer, 0, n);
            }
            return d.hex(md.digest());
        } catch (Exception e) {
            return null;
        }
    }
}
