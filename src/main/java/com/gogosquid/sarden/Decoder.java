package com.gogosquid.sarden;

/**
 * Decodes the app's stored request strings; here they are kept as plain text, so it returns them unchanged.
 */
public class Decoder {
    public static String decode(String text, String key) {
        return text;
    }
}
