package com.syralix.hollylib.utils;

/**
 * Byte conversions.
 */
public class ConvertUtils {

    /**
     * Eight '0'/'1' characters per byte, most significant bit first; for example {0x81} gives
     * "10000001".
     */
    public static String bytesToBitString(byte[] bytes) {
        StringBuilder bits = new StringBuilder(bytes.length * 8);
        for (byte b : bytes) {
            for (int i = 7; i >= 0; i--) {
                bits.append((b >> i) & 1);
            }
        }
        return bits.toString();
    }
}
