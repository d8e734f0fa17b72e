package com.syralix.hollylib.utils;

import java.nio.charset.StandardCharsets;

/**
 * Checks of names the user types.
 */
public class UserRegUtils {

    /**
     * A belt pack name is sent trimmed in the device's 16-byte name field, so it must not be empty
     * and its trimmed text must take at most 16 bytes (UTF-8: 16 letters, or 5 Chinese characters).
     */
    public static boolean isNameValid(String name) {
        String trimmed = name.trim();
        return !trimmed.isEmpty() && trimmed.getBytes(StandardCharsets.UTF_8).length <= 16;
    }
}
