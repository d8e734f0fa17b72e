package com.syralix.hollylib.utils;

/**
 * Integer to byte conversions for the device protocol, little-endian (low byte first), the order
 * in which the frame decoder reads the length (readUnsignedIntLE).
 */
public class NumberUtil {

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * Reads the four bytes from offset; for example {1, 0, 0, 0} gives 1.
     */
    public static int bytesToInt(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF)
                | (bytes[offset + 1] & 0xFF) << 8
                | (bytes[offset + 2] & 0xFF) << 16
                | (bytes[offset + 3] & 0xFF) << 24;
    }

    public static byte[] intToTwoBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    /**
     * Reads the first two bytes as an unsigned value (0..65535).
     */
    public static int twoBytesToInt(byte[] bytes) {
        return (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8;
    }
}
