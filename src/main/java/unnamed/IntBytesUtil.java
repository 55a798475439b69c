/*
 * Splits an int into four big-endian bytes, most significant first; 258 gives 0, 0, 1, 2.
 */
package unnamed;

public final class IntBytesUtil {
    public static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        // Negative values work too: value % 256 differs from value by a multiple of 256, and the
        // byte cast keeps the low eight bits.
        bytes[3] = ((byte)(value % 256));
        int shifted = value >> 8;
        bytes[2] = ((byte)(shifted % 256));
        shifted >>= 8;
        bytes[1] = ((byte)(shifted % 256));
        bytes[0] = ((byte)((shifted >> 8) % 256));
        return bytes;
    }
}
