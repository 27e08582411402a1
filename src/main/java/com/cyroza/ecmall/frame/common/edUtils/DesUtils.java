package com.cyroza.ecmall.frame.common.edUtils;

import android.util.Base64;

import com.cyroza.Common.b.b;

import javax.crypto.Cipher;

/**
 * The services' text encoding, the same as the main version's (Common.b.b): Triple-DES (ECB,
 * PKCS5 padding) with the key text repeated to 24 bytes, as Base64.
 */
public class DesUtils {

	public static String encrypt(String data, String key) throws Exception {
		return b.encrypt(data, key);
	}

	public static String decrypt(String data, String key) throws Exception {
		return new String(b.cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP)), "utf-8");
	}
}
