package com.cyroza.Common.b;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple-DES (ECB, PKCS5 padding) of a text for the login service, as Base64. The key text is
 * repeated to the 24 bytes the cipher takes.
 */
public class b {

    public static String encrypt(String plain, String key) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes("utf-8")), Base64.NO_WRAP);
    }

    /** The cipher in the given mode, its key the key text repeated to 24 bytes. */
    public static Cipher cipher(int mode, String key) throws Exception {
        byte[] k = key.getBytes("utf-8");
        byte[] key24 = new byte[24];
        for (int i = 0; i < key24.length; i++) {
            key24[i] = k[i % k.length];
        }
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key24, "DESede"));
        return cipher;
    }
}
