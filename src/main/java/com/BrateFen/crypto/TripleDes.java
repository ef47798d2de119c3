/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, carrying the
 * ciphertext as Base64 through the Base64 class. Both methods build the key and IV the same way,
 * so a value decrypts only with the same key string.
 */
package com.BrateFen.crypto;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDes {
    /**
     * Its eight bytes form the CBC IV, matching the 8-byte DES block, and encrypt and decrypt must
     * use the same value.
     */
    private static final String IV = "01234567";
    private static final String CHARSET_NAME = "UTF-8";

    public static String encrypt(String data, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // key.getBytes() uses the platform default charset. DESedeKeySpec needs at least 24 key
        // bytes and throws InvalidKeyException otherwise; only the first 24 are used.
        SecretKey secretKey = SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(key.getBytes()));
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(IV.getBytes()));
        // The Base64 text is then URL-encoded, so '+', '/' and '=' become percent escapes.
        return URLEncoder.encode(Base64.encode(cipher.doFinal(data.getBytes(CHARSET_NAME))), CHARSET_NAME);
    }

    public static String decrypt(String data, String key) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKey secretKey = SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(key.getBytes()));
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(IV.getBytes()));
        // data is Base64-decoded directly, so output of encrypt must be URL-decoded first, because
        // Base64.decode throws on '%'.
        return new String(cipher.doFinal(Base64.decode(data)), CHARSET_NAME);
    }
}
