/*
 * encode turns UTF-8 text into unwrapped Base64 of the 3DES ciphertext, and decode reverses it.
 * Both build a fresh Cipher on each call from the same key and IV, so they are inverse only when
 * both sides use the same properties. Any failure is printed and null is returned instead of
 * throwing; examples are a null input, bad Base64 or wrong padding.
 */
package com.eldarix.voice.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES (DESede/CBC/PKCS5Padding) + Base64 of the request and response bodies (encryptStr). Key and
 * IV are shared with the server; the system properties voice.des3Key (24 chars) and voice.des3Iv
 * (8 chars) replace them.
 */
public class Des3Util {

    /**
     * Read once when the class loads; changing the property later has no effect.
     */
    private static final String KEY = System.getProperty("voice.des3Key", "eldarixVoiceDes3Key2024!");

    private static final String IV = System.getProperty("voice.des3Iv", "voice3iv");

    public static String encode(String plainText) {
        try {
            return Base64.encodeToString(
                    cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decode(String encryptText) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encryptText, Base64.NO_WRAP)),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        // DESedeKeySpec takes the first 24 bytes of the key and needs at least that many. The IV
        // must be exactly 8 bytes, or init throws.
        cipher.init(mode, SecretKeyFactory.getInstance("desede")
                        .generateSecret(new DESedeKeySpec(KEY.getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
