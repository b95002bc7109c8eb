/*
 * Turns text into UTF-8 bytes and then into Base64, and back again; both directions share FLAGS,
 * so any value encoded here also decodes here.
 */
package com.weather.airquality.network.helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encoding of the weather server's requests and answers: UTF-8 text in URL-safe Base64
 * without padding or line breaks.
 */
public final class EncodeHelper {
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    public static String encodeBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    /**
     * Throws IllegalArgumentException for text that is not in this encoding.
     */
    public static String decodeBase64(String text) {
        // trim drops surrounding whitespace first, so an answer that ends in a newline still
        // decodes.
        return new String(Base64.decode(text.trim(), FLAGS), StandardCharsets.UTF_8);
    }
}
