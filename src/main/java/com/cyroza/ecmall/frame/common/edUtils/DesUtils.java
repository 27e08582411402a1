package com.cyroza.ecmall.frame.common.edUtils;

import android.util.Base64;

import com.cyroza.Common.b.b;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The services' text encoding, the same as the main version's (Common.b.b): Triple-DES (ECB,
 * PKCS5 padding) with the key text repeated to 24 bytes, as Base64.
 */
public class DesUtils {

	public static String encrypt(String data, String key) throws Exception {
		return b.a(data, key);
	}

	public static String decrypt(String data, String key) throws Exception {
		byte[] k = key.getBytes("utf-8");
		byte[] key24 = new byte[24];
		for (int i = 0; i < key24.length; i++) {
			key24[i] = k[i % k.length];
		}
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key24, "DESede"));
		return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), "utf-8");
	}
}
