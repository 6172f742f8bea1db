package core.android.library.util;

import android.util.Base64;

import java.io.IOException;

/**
 * Decodes the Base64 text the server sends in extra.content and jump_css_value.
 */
public class DecodeUtils {

    public static byte[] decode(String text) throws IOException {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
