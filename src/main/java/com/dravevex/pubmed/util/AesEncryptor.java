package com.dravevex.pubmed.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts passwords before they are sent. AES/ECB with a fixed key, so the same password always
 * gives the same text; the result is Base64 without line breaks.
 */
public class AesEncryptor {

    private static final String KEY = "pubmedAesKey2017";

    /**
     * PKCS5 padding rounds up to 16-byte blocks. A 10-byte password gives 16 bytes, which is 24
     * Base64 characters, and a 16-byte one gives 32 bytes. A null input throws.
     */
    public static String encryptString(String plain) throws Exception {
        // The key must encode to 16, 24 or 32 bytes, or init throws.
        SecretKeySpec keySpec = new SecretKeySpec(KEY.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        byte[] encrypted = cipher.doFinal(plain.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
