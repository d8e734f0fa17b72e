package com.syralix.hollylib;

/**
 * String helpers.
 */
public class StrUtil {

    /**
     * Keeps only the digit characters, in order; for example "6a1" gives "61" and "E" gives "".
     */
    public static String toNumericString(String text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }
}
