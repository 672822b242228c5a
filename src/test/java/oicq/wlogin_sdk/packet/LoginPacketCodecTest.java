/*
 * Round-trips packets through LoginRequestPacket.wrapPacket and LoginPacketCodec's static parsers,
 * which return 0 on success and store what they read in a LoginContext. Both failing cases here
 * return -1009. Bodies are built byte by byte with bytes() and join(). In the encrypted case,
 * cryptor encrypts the inner block with the MD5 of a seed, so the parser reads it back only when
 * the context's keySeed holds the same seed.
 */
package oicq.wlogin_sdk.packet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import oicq.wlogin_sdk.tools.MD5;
import oicq.wlogin_sdk.tools.cryptor;
import oicq.wlogin_sdk.tools.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Packets framed by LoginPacketCodec and read back by its parsers; the login request's layout. */
@RunWith(RobolectricTestRunner.class)
public class LoginPacketCodecTest {
    private final LoginRequestPacket codec = new LoginRequestPacket();

    /**
     * Narrows each int to a byte, so chars and values such as 0x88 can be written as ints; values
     * above 127 wrap to negative bytes.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    private static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    @Test
    public void encryptedResponseIsReadBack() {
        byte[] seed = "seed".getBytes();
        byte[] plain = join(bytes(2, 9, 9), bytes(0, 0, 0, 0, 0, 0, 0x27, 0x11), bytes(0, 3, 'a', 'b', 'c'),
                bytes(3, 7, 2, 'x', 'y', 12, 8, 0, 0, 0, 0, 0, 0, 1, 2, 5, 1, 0));
        byte[] encrypted = cryptor.encrypt(plain, 0, plain.length, MD5.toMD5Byte(seed));
        // Frame body: a two-byte length and the ciphertext, then "e" after a one-byte length, then
        // "ok" after a two-byte length.
        byte[] rsp = codec.wrapPacket(join(bytes(0, encrypted.length), encrypted, bytes(1, 'e'), bytes(0, 2, 'o', 'k')));
        LoginContext context = new LoginContext();
        context.keySeed = seed;

        assertEquals(0, LoginPacketCodec.parseEncryptedRsp(rsp, context));
        // The bytes 0x27 and 0x11 read big-endian give 0x2711 = 10001.
        assertEquals(10001L, context.longValue);
        assertArrayEquals("abc".getBytes(), context.decryptedData);
        assertArrayEquals("xy".getBytes(), context.tag7Data);
        // tag12Value is static on LoginContext, so it is read from the class and keeps its value
        // after this test.
        assertEquals(0x0102L, LoginContext.tag12Value);
        assertArrayEquals("e".getBytes(), context.extraData);
        assertArrayEquals("ok".getBytes(), context.rspData);
    }

    @Test
    public void checkValidResponseWithCodeZeroIsReadBack() {
        byte[] body = bytes(0, 0, 0, 0x30, 2, 'v', 'd');
        byte[] rsp = codec.wrapPacket(join(bytes(0, 0, body.length), body, bytes(1, 'e'), bytes(0, 1, 'r')));
        LoginContext context = new LoginContext();

        assertEquals(0, LoginPacketCodec.parseCheckValidRsp(rsp, context));
        assertEquals(0x30, context.validValue);
        assertArrayEquals("vd".getBytes(), context.validData);
        assertArrayEquals("e".getBytes(), context.extraData);
        assertArrayEquals("r".getBytes(), context.rspData);
    }

    @Test
    public void checkValidCodeFourBodyCutShortFailsAfterFirstValue() {
        // The first short value (bytes 0, 5, read as 5) is stored before the cut-short body fails,
        // so a failed parse can leave the context partly filled.
        byte[] rsp = codec.wrapPacket(bytes(4, 0, 2, 0, 5, 0, 0, 0));
        LoginContext context = new LoginContext();

        assertEquals(-1009, LoginPacketCodec.parseCheckValidRsp(rsp, context));
        assertEquals(5, context.shortValue1);
    }

    @Test
    public void responseWhoseLengthFieldDisagreesIsRejected() {
        byte[] rsp = codec.wrapPacket(bytes(0, 0, 0));
        // One extra byte makes the frame longer than its length field says.
        assertEquals(-1009, LoginPacketCodec.parseHeaderRsp(Arrays.copyOf(rsp, rsp.length + 1), new LoginContext()));
    }

    @Test
    public void loginRequestFillsItsFrameExactly() {
        byte[] packet = codec.buildLoginRequest(bytes(1, 2), bytes(3), bytes(4, 5), 6, 7, 8, 0x11223344L, 0x55667788L,
                bytes(9, 9, 9, 9), bytes(10), bytes(11), null, 0x0102030405060708L, bytes(12), bytes(13, 14));
        // The OS release string goes in the request after its one-byte length, so the expected
        // bytes depend on the release string of the Robolectric SDK.
        byte[] os = Build.VERSION.RELEASE.getBytes();
        byte[] expected = join(bytes(2, 1, 2, 5, os.length), os, bytes(1, 3, 2, 4, 5, 6, 7, 8, 0x11, 0x22, 0x33, 0x44,
                9, 9, 9, 9, 1, 10, 1, 11, 5, 1, 0, 2, 8, 1, 2, 3, 4, 5, 6, 7, 8, 3, 1, 12, 4, 2, 13, 14,
                13, 4, 0x55, 0x66, 0x77, 0x88));

        // Reads a two-byte value at offset 1 of the packet; it must equal the whole packet's
        // length.
        assertEquals(packet.length, util.buf_to_int16(packet, 1));
        assertEquals(10, util.buf_to_int16(packet, 5));
        // The body runs from offset 12 up to, but not including, the last byte; apart from the two
        // length fields, the header is not compared.
        assertArrayEquals(expected, Arrays.copyOfRange(packet, 12, packet.length - 1));
        assertEquals(3, packet[packet.length - 1]);
    }
}
