// Stand-in for the sign-in SDK (oicq.wlogin_sdk), which no package registry serves; written for
// this project from what its callers (ShortPacket, LoginPacket, CryptPacket) use.
package oicq.wlogin_sdk.packet2;

import oicq.wlogin_sdk.tools.util;

import java.util.Arrays;

/**
 * Base of the packet2 entries: a type-length-value entry written as a two-byte type, a two-byte
 * body length (network order) and the body. A subclass sets type, then calls writeHeader,
 * writeBody, writeLength and getBuffer in that order.
 */
public class PacketBase {
    private static final int HEADER_SIZE = 4;

    protected int type;
    private byte[] buffer = new byte[HEADER_SIZE];
    private int position = HEADER_SIZE;

    /** Starts a new entry of this type; the length field stays 0 until writeLength. */
    protected void writeHeader(int type) {
        buffer = new byte[HEADER_SIZE];
        util.int16_to_buf(buffer, 0, type);
        position = HEADER_SIZE;
    }

    /** Appends the first length bytes of body. */
    protected void writeBody(byte[] body, int length) {
        if (position + length > buffer.length) {
            buffer = Arrays.copyOf(buffer, position + length);
        }
        System.arraycopy(body, 0, buffer, position, length);
        position += length;
    }

    /** Writes the number of body bytes written since writeHeader into the length field. */
    protected void writeLength() {
        util.int16_to_buf(buffer, 2, position - HEADER_SIZE);
    }

    /** The entry as written: header and body. */
    public byte[] getBuffer() {
        return Arrays.copyOf(buffer, position);
    }
}
