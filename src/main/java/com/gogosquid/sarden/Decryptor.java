package com.gogosquid.sarden;

/**
 * Decrypts the app's stored request strings; here they are kept as plain text, so it returns them unchanged.
 */
public class Decryptor {
    public static String decrypt(String text, String key) {
        return text;
    }
}
