package com.syralix.hollylib.utils;

/**
 * Hex dumps of byte arrays for the logs.
 */
public class HexUtil {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Two upper-case hex digits per byte, without separators; for example {0x0A, (byte) 0xFF}
     * gives "0AFF".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    public static String toHexString(byte[] bytes) {
        return bytesToHex(bytes);
    }
}
