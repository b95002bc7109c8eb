/*
 * Converts text to and from the form the weather server expects: UTF-8 bytes in URL-safe Base64
 * ('-' and '_' instead of '+' and '/'), without '=' padding or line breaks. For example "hi"
 * encodes to "aGk".
 */
package app.datastore;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encoding of the weather server's single "param" value and of its answers: UTF-8 text in
 * URL-safe Base64 without padding or line breaks, so it travels in a query string as it is.
 */
public final class ParamEncoder {
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    /**
     * Throws IllegalArgumentException for text that is not in this encoding.
     */
    public static String decode(String text) {
        // Surrounding whitespace, such as a trailing newline in a server answer, is trimmed before
        // decoding; bytes that are not valid UTF-8 become replacement characters.
        return new String(Base64.decode(text.trim(), FLAGS), StandardCharsets.UTF_8);
    }
}
