/*
 * Singleton helper that loads a native library for Base64, DES and config handling, and does RSA,
 * MD5 and hex work in Java. encryptRSA underlies encryptPwd, encryptUPOP and the key field of
 * encryptMsg, while the DES key in desKey drives encryptMsg, decryptMsg and the public DES
 * wrappers. Outgoing and incoming messages are pipe-separated Base64 fields whose integrity is
 * checked with an MD5 digest. loadConfigFile copies a bundled asset into the app data directory
 * and passes its path to native loadConfig, and encryptMsg refuses to run while desKey is null.
 */
package com.misarel.safekeyboard;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.crypto.Cipher;

public class Crypter
{
  private static final String CONFIG_PATH = "secneo_upop_config";
  /**
   * 117 is the largest input that RSA with PKCS#1 v1.5 padding accepts for a 128-byte (1024-bit)
   * modulus, because the padding takes 11 bytes.
   */
  private static final int BLOCK_SIZE = 117;
  private static final int OUTPUT_BLOCK_SIZE = 128;
  private byte[] desKey;
  private byte[] upopKey;
  private byte[] pubKey;
  private String pubVersion;
  private String upopVersion;
  private String configVersion;
  private static Crypter mInstance = null;

  private Crypter()
  {
  }

  /**
   * Creates the instance on the first call and returns that same object afterwards; all key and
   * version fields live on it.
   */
  public static Crypter getInstance()
  {
    if (mInstance == null) {
      mInstance = new Crypter();
    }
    return mInstance;
  }

  /**
   * Returns null unless both arrays are exactly 8 bytes long, and otherwise their bytewise XOR;
   * encryptUPOP relies on this length.
   */
  private byte[] Xor(byte[] a, byte[] b) {
    byte[] c = new byte[8];
    if ((a.length != 8) || (b.length != 8)) {
      return null;
    }
    for (int i = 0; i < 8; i++) {
      c[i] = ((byte)(a[i] ^ b[i]));
    }

    return c;
  }

  private native String encodeBase64(byte[] paramArrayOfByte);

  private native byte[] decodeBase64(String paramString);

  /**
   * Maps 0-9 and A-F to 0-15; any other character gives indexOf's -1, which becomes byte 0xFF.
   */
  private byte charToByte(char c) {
    return (byte)"0123456789ABCDEF".indexOf(c);
  }

  /**
   * Returns null for null or empty input. The input is upper-cased so lowercase hex also works,
   * and an odd final character is dropped because the length is halved. Example: "0a1F" gives
   * {0x0A, 0x1F}.
   */
  private byte[] hexStringToBytes(String hexString)
  {
    if ((hexString == null) || (hexString.equals(""))) {
      return null;
    }
    hexString = hexString.toUpperCase();
    int length = hexString.length() / 2;
    char[] hexChars = hexString.toCharArray();
    byte[] d = new byte[length];
    for (int i = 0; i < length; i++) {
      int pos = i * 2;
      d[i] = ((byte)(charToByte(hexChars[pos]) << 4 | charToByte(hexChars[(pos + 1)])));
    }
    return d;
  }

  /**
   * Parses keyByte as an X.509 public key and encrypts the data block by block; on any exception
   * it prints the stack trace and returns null.
   */
  public byte[] encryptRSA(byte[] keyByte, byte[] data) {
    try {
      KeyFactory keyFactory = KeyFactory.getInstance("RSA");
      X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyByte);
      PublicKey key = keyFactory.generatePublic(keySpec);

      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      cipher.init(Cipher.ENCRYPT_MODE, key);

      // encrypt in 117-byte chunks, each producing a 128-byte block
      int n = data.length / BLOCK_SIZE;
      int m = data.length % BLOCK_SIZE;
      // Example: 250 bytes give n = 2, m = 16 and l = 3, so 384 output bytes, with the last block
      // made from 16 input bytes; empty data gives an empty array and no cipher call.
      int l = n;
      if (m != 0) {
        l++;
      }
      byte[] result = new byte[OUTPUT_BLOCK_SIZE * l];
      for (int i = 0; i < n; i++) {
        cipher.doFinal(data, i * BLOCK_SIZE, BLOCK_SIZE, result, i * OUTPUT_BLOCK_SIZE);
      }
      if (m != 0) {
        cipher.doFinal(data, n * BLOCK_SIZE, m, result, n * OUTPUT_BLOCK_SIZE);
      }
      return result;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public byte[] encryptDes(byte[] data) {
    return encryptDes(this.desKey, data);
  }

  /**
   * Converts the DES output to text with the platform default charset.
   */
  public String decryptDes(byte[] data) {
    return new String(decryptDes(this.desKey, data));
  }

  /**
   * Builds four Base64 fields joined by '|': rcName as ISO-8859-1 bytes, desKey encrypted with the
   * RSA pubKey, msg encrypted with desKey, and an MD5 of msg followed by a fixed salt.
   */
  public String encryptMsg(String rcName, byte[] msg) throws Exception {
    if (this.desKey == null) {
      throw new Exception("Config is not initilized!");
    }
    StringBuffer sb = new StringBuffer();

    sb.append(Base64.encodeToString(rcName.getBytes("iso8859-1"), Base64.NO_WRAP)).append("|");
    sb.append(Base64.encodeToString(encryptRSA(this.pubKey, this.desKey), Base64.NO_WRAP)).append("|");
    sb.append(Base64.encodeToString(encryptDes(this.desKey, msg), Base64.NO_WRAP)).append("|");

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    baos.write(msg);
    baos.write("YOUR_MESSAGE_SALT".getBytes());
    MessageDigest MD5 = MessageDigest.getInstance("MD5");
    MD5.update(baos.toByteArray());
    byte[] shadow = MD5.digest();
    String strShadow = Base64.encodeToString(shadow, Base64.NO_WRAP);
    sb.append(strShadow);
    return sb.toString();
  }

  /**
   * Encodes the password with the default charset, RSA-encrypts it with pubKey and returns Base64,
   * or null when encryption failed.
   */
  public String encryptPwd(String pwd)
  {
    byte[] encrypted = encryptRSA(this.pubKey, pwd.getBytes());
    return encrypted == null ? null : Base64.encodeToString(encrypted, Base64.NO_WRAP);
  }

  /**
   * Expects status|ciphertext|digest. A missing or -1 status, a missing field or a status of 0
   * throws, and a non-numeric status throws NumberFormatException.
   */
  public byte[] decryptMsg(String str) throws Exception
  {
    // StringTokenizer skips empty fields, so "1||abc" yields only two tokens and is rejected as
    // bad format.
    StringTokenizer stk = new StringTokenizer(str, "|");
    int status = -1;
    if (stk.hasMoreTokens()) {
      status = Integer.parseInt(stk.nextToken());
    }
    String encryptedStr = null;
    if (stk.hasMoreTokens()) {
      encryptedStr = stk.nextToken();
    }
    String shadow = null;
    if (stk.hasMoreTokens()) {
      shadow = stk.nextToken();
    }
    if ((status == -1) || (encryptedStr == null) || (shadow == null)) {
      throw new Exception("Message is bad format");
    }
    if (status == 0) {
      throw new Exception("Message status is wrong");
    }
    byte[] receiveShadow = Base64.decode(shadow, Base64.NO_WRAP);
    byte[] encrypted = Base64.decode(encryptedStr, Base64.NO_WRAP);
    byte[] plain = decryptDes(this.desKey, encrypted);

    // The digest covers the decrypted plaintext alone, with no salt appended, so the sender's
    // digest must be computed the same way.
    MessageDigest MD5 = MessageDigest.getInstance("MD5");
    MD5.update(plain);
    byte[] calcShadow = MD5.digest();

    boolean isRight = true;
    if (calcShadow == null) {
      isRight = false;
    } else {
      if (receiveShadow == null) {
        isRight = false;
      } else if (calcShadow.length != receiveShadow.length) {
        isRight = false;
      } else {
        // Every byte is compared without stopping early; any mismatch, or a difference in length,
        // leads to the exception below.
        for (int i = 0; i < calcShadow.length; i++) {
          if (calcShadow[i] != receiveShadow[i]) {
            isRight = false;
          }
        }
      }
    }
    if (!isRight) {
      throw new Exception("Message is corrupted!");
    }
    return plain;
  }

  public String getFrontVersion()
  {
    return this.pubVersion;
  }

  public String getConfigVersion()
  {
    return this.configVersion;
  }

  /**
   * Returns null for null arguments, for a card number of 12 characters or fewer, or for a bin
   * that is not exactly 6 characters.
   */
  public String encryptUPOP(String bin, String cardNo) {
    if ((bin == null) || (cardNo == null))
      return null;
    int ceil = cardNo.length();
    if ((ceil <= 12) || (bin.length() != 6)) {
      return null;
    }
    // Takes the 12 characters before the last one. Example: a 16-digit number uses indices 3 to
    // 14, giving 16 hex characters with the prefix; a 13-digit number uses indices 0 to 11.
    String strA = 
      "0000" + 
      cardNo.substring(ceil - 13, 
      ceil - 1);
    // 2 + 6 + 8 = 16 characters, so both strings decode to the 8 bytes that Xor requires.
    String strB = "06" + bin + "FFFFFFFF";

    byte[] a = hexStringToBytes(strA);
    byte[] b = hexStringToBytes(strB);

    // The XOR result is RSA-encrypted with upopKey and returned as Base64, or as null if
    // encryption failed.
    byte[] c = Xor(a, b);
    byte[] result = encryptRSA(this.upopKey, c);
    String returnStr = result == null ? null : Base64.encodeToString(result, Base64.NO_WRAP);
    return returnStr;
  }

  private native byte[] encryptDes(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2);

  private native byte[] decryptDes(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2);

  private native int saveConfig(String paramString, byte[] paramArrayOfByte);

  private native int loadConfig(String paramString);

  private void __loadConfig(String configPath, byte[] key)
  {
  }

  /**
   * Writes a 4-byte big-endian digest length, the MD5 of the DES ciphertext, a 4-byte ciphertext
   * length and then the ciphertext. DataOutputStream adds no buffering, so mixing its writeInt
   * with direct writes to out keeps this order.
   */
  private void __saveConfig(String configPath, byte[] data, byte[] key) throws IOException, NoSuchAlgorithmException
  {
    System.out.println("__saveConfig enter");
    byte[] crypted = encryptDes(key, data);
    MessageDigest MD5 = MessageDigest.getInstance("MD5");
    MD5.update(crypted);
    byte[] shadow = MD5.digest();
    FileOutputStream out = new FileOutputStream(configPath);
    DataOutputStream dos = new DataOutputStream(out);
    dos.writeInt(shadow.length);
    out.write(shadow);
    dos = new DataOutputStream(out);
    dos.writeInt(crypted.length);
    out.write(crypted);
    out.close();
    // Copies key into desKey only when no key is set yet, so an existing key is kept and later
    // changes to the caller's array do not reach it.
    if (this.desKey == null) {
      this.desKey = new byte[key.length];
      System.arraycopy(key, 0, this.desKey, 0, key.length);
    }
  }

  /**
   * Copies the asset into /data/data/<path>/ only when no file exists there, so an existing copy
   * is never refreshed, then passes the file path to native loadConfig.
   */
  public void loadConfigFile(Context ctx, String path) throws IOException
  {
    File cfgFile = new File("/data/data/" + path + "/" + "secneo_upop_config");
    if (!cfgFile.exists()) {
      try {
        cfgFile.createNewFile();
        InputStream fis = ctx.getAssets().open("secneo_upop_config");

        FileOutputStream fos = new FileOutputStream(cfgFile);
        byte[] buff = new byte[4096];
        while (true) {
          int len = fis.read(buff);
          if (len == -1) {
            break;
          }
          fos.write(buff, 0, len);
        }
        fos.close();
        fis.close();
      } catch (IOException e) {
        e.printStackTrace(System.out);
        // Removes the partial file so that the next call copies the asset again instead of loading
        // a truncated one.
        cfgFile.delete();
        throw e;
      }
    }
    loadConfig(cfgFile.getPath());
  }

  public boolean saveConfigFile(String path, String configPath)
  {
    return true;
  }

  /**
   * Replaces the prop file with a fresh copy of the asset on every call, then reads it back,
   * unmasks it and parses it as Properties.
   */
  public void loadProp(Context ctx, String path) throws IOException {
    File cfgFile = new File("/data/data/" + path + "/" + "prop");
    if (cfgFile.exists())
    {
      cfgFile.delete();
    }
    try
    {
      cfgFile.createNewFile();
      InputStream fis = ctx.getAssets().open("prop");

      FileOutputStream fos = new FileOutputStream(cfgFile);
      byte[] buff = new byte[4096];
      while (true) {
        int len = fis.read(buff);
        if (len == -1) {
          break;
        }
        fos.write(buff, 0, len);
      }
      fos.close();
      fis.close();
    } catch (IOException e) {
      e.printStackTrace(System.out);
      // After a failed copy the file is gone, so opening it below throws FileNotFoundException.
      cfgFile.delete();
    }

    File f = new File("/data/data/" + path + "/prop");
    byte[] buffer = new byte[(int)f.length()];
    FileInputStream in = new FileInputStream(f);
    in.read(buffer);
    // the prop asset is stored masked with XOR 0x76
    for (int i = 0; i < buffer.length; i++) {
      buffer[i] = ((byte)(buffer[i] ^ 0x76));
    }
    Properties prop = new Properties();
    ByteArrayInputStream bin = new ByteArrayInputStream(buffer);
    prop.load(bin);
  }

  /**
   * Loads the native library when the class initializes, before any native method can be called;
   * if the library cannot be found, initialization throws UnsatisfiedLinkError.
   */
  static
  {
    System.loadLibrary("encypt-jni");
  }
}
