// Stand-in for the sign-in SDK (oicq.wlogin_sdk), which no package registry serves; written for
// this project from what its callers use. See WtloginHelper and stubs.server.SignInService.
package oicq.wlogin_sdk.tools;

import android.util.Log;

import java.security.SecureRandom;

/**
 * Byte helpers: integers written to and read from buffers in network (big-endian) order, reads
 * unsigned for 8 and 16 bits; bytes to and from hex text; random numbers; logging.
 */
public class util {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static void int8_to_buf(byte[] buf, int offset, int value) {
        buf[offset] = (byte) value;
    }

    public static void int16_to_buf(byte[] buf, int offset, int value) {
        buf[offset] = (byte) (value >> 8);
        buf[offset + 1] = (byte) value;
    }

    public static void int32_to_buf(byte[] buf, int offset, long value) {
        for (int i = 0; i < 4; i++) {
            buf[offset + i] = (byte) (value >> (24 - 8 * i));
        }
    }

    /** Writes the low 32 bits of value. */
    public static void int64_to_buf32(byte[] buf, int offset, long value) {
        int32_to_buf(buf, offset, value);
    }

    public static void int64_to_buf(byte[] buf, int offset, long value) {
        for (int i = 0; i < 8; i++) {
            buf[offset + i] = (byte) (value >> (56 - 8 * i));
        }
    }

    public static int buf_to_int8(byte[] buf, int offset) {
        return buf[offset] & 0xff;
    }

    public static int buf_to_int16(byte[] buf, int offset) {
        return ((buf[offset] & 0xff) << 8) | (buf[offset + 1] & 0xff);
    }

    public static int buf_to_int32(byte[] buf, int offset) {
        return (buf_to_int16(buf, offset) << 16) | buf_to_int16(buf, offset + 2);
    }

    public static long buf_to_int64(byte[] buf, int offset) {
        return ((long) buf_to_int32(buf, offset) << 32) | (buf_to_int32(buf, offset + 4) & 0xffffffffL);
    }

    /** A random number from 0 to 2^31 - 1. */
    public static int get_rand_32() {
        return RANDOM.nextInt() & 0x7fffffff;
    }

    /** The bytes as upper-case hex text; "" for null. */
    public static String buf_to_string(byte[] buf) {
        if (buf == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(buf.length * 2);
        for (byte b : buf) {
            sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
        }
        return sb.toString();
    }

    /** Undoes buf_to_string (either case); an empty array for null. */
    public static byte[] string_to_buf(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] buf = new byte[hex.length() / 2];
        for (int i = 0; i < buf.length; i++) {
            buf[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return buf;
    }

    public static void LOGW(String message, String extra1, String extra2) {
        Log.w("wlogin_sdk", message + " " + extra1 + " " + extra2);
    }
}
