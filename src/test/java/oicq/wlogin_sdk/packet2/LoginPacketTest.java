/*
 * Tests the packet2 builders. LoginPacket.buildLogin output is checked by decrypting its body with
 * cryptor, using an MD5 key built from the seed and an account, and then reading fields at fixed
 * offsets. ShortPacket and CryptPacket output is compared byte by byte. The helpers build, key and
 * body share the fixed arguments, so each test changes only the salt account or the random key.
 */
package oicq.wlogin_sdk.packet2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import oicq.wlogin_sdk.tools.MD5;
import oicq.wlogin_sdk.tools.cryptor;
import oicq.wlogin_sdk.tools.util;

import org.junit.Test;

/** The packet2 entries: the sign-in entry opened again with its key, and the short and crypt entries. */
public class LoginPacketTest {
    /**
     * Both are 16-byte MD5 digests, the same length as the plaintext slices they are compared with
     * below.
     */
    private static final byte[] SEED = MD5.toMD5Byte("password".getBytes());
    private static final byte[] RANDOM_KEY = MD5.toMD5Byte("random".getBytes());

    /**
     * Every argument except saltAccount is fixed. With 0 the key comes from the account 10001,
     * while saltAccountReplacesAccountInKey shows that 20002 takes its place.
     */
    private static byte[] build(long saltAccount) {
        return new LoginPacket().buildLogin(1600000196L, 77L, 0x010203, 10001L, new byte[] {1, 2, 3, 4},
                new byte[] {5, 6}, 9, SEED, saltAccount, new byte[] {7, 8, 9, 10}, 1, RANDOM_KEY, 42);
    }

    /**
     * The 16 seed bytes are padded to 24 with zeros, the account is written as 8 bytes at offset
     * 16, and the 24 bytes are hashed. For example, 10001 fills bytes 16 to 23.
     */
    private static byte[] key(long account) {
        byte[] source = Arrays.copyOf(SEED, 24);
        util.int64_to_buf(source, 16, account);
        return MD5.toMD5Byte(source);
    }

    /**
     * Drops the 4-byte header, which holds a 2-byte value (262 for the login entry) and a 2-byte
     * body length.
     */
    private static byte[] body(byte[] entry) {
        return Arrays.copyOfRange(entry, 4, entry.length);
    }

    @Test
    public void loginEntryOpensWithSeedAndAccountKey() {
        byte[] entry = build(0L);
        assertEquals(262, util.buf_to_int16(entry, 0));
        assertEquals(entry.length - 4, util.buf_to_int16(entry, 2));

        // A wrong key yields null (see saltAccountReplacesAccountInKey), so reading fields from
        // the result also proves the key.
        byte[] plain = cryptor.decrypt(body(entry), 0, entry.length - 4, key(10001L));
        assertEquals(98, plain.length);
        assertEquals(3, util.buf_to_int16(plain, 0));
        assertEquals(5, util.buf_to_int32(plain, 6));
        assertEquals(1600000196, util.buf_to_int32(plain, 10));
        assertEquals(0x010203, util.buf_to_int32(plain, 14));
        assertEquals(10001L, util.buf_to_int64(plain, 18));
        // Bytes 26 to 32 hold {1,2,3,4}, then {5,6}, then the 9 as a single byte, back to back.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 9}, Arrays.copyOfRange(plain, 26, 33));
        assertArrayEquals(SEED, Arrays.copyOfRange(plain, 33, 49));
        // After the seed come {7,8,9,10}, four zero bytes, and then the 1 as a single byte.
        assertArrayEquals(new byte[] {7, 8, 9, 10, 0, 0, 0, 0, 1}, Arrays.copyOfRange(plain, 49, 58));
        assertArrayEquals(RANDOM_KEY, Arrays.copyOfRange(plain, 58, 74));
        // 77 and 42 end at offset 82, so the last 16 of the 98 bytes are not checked here.
        assertEquals(77, util.buf_to_int32(plain, 74));
        assertEquals(42, util.buf_to_int32(plain, 78));
    }

    @Test
    public void loginEntryWithoutRandomKeyCarriesAGeneratedOne() {
        byte[] entry = new LoginPacket().buildLogin(1600000196L, 77L, 0x010203, 10001L, new byte[] {1, 2, 3, 4},
                new byte[] {5, 6}, 9, SEED, 0L, new byte[] {7, 8, 9, 10}, 1, null, 42);
        byte[] plain = cryptor.decrypt(body(entry), 0, entry.length - 4, key(10001L));
        // With null passed for the random key, bytes 58 to 73 must still hold a value rather than
        // all zeros.
        assertFalse(Arrays.equals(new byte[16], Arrays.copyOfRange(plain, 58, 74)));
        assertEquals(77, util.buf_to_int32(plain, 74));
    }

    @Test
    public void saltAccountReplacesAccountInKey() {
        byte[] entry = build(20002L);
        assertNotNull(cryptor.decrypt(body(entry), 0, entry.length - 4, key(20002L)));
        // Only the key built from 20002 opens the entry; the key from the account 10001 gives
        // null.
        assertNull(cryptor.decrypt(body(entry), 0, entry.length - 4, key(10001L)));
    }

    @Test
    public void shortEntryCarriesItsThreeValues() {
        byte[] entry = new ShortPacket().buildPacket(0x0102, 0x7fff0001, 0x0304);
        // 12 bytes: 0x0008, then 0x0008 as the body length after the 4-byte header, then 0x0102 in
        // 2 bytes, 0x7fff0001 in 4 bytes and 0x0304 in 2 bytes.
        assertArrayEquals(new byte[] {0, 8, 0, 8, 1, 2, 0x7f, (byte) 0xff, 0, 1, 3, 4}, entry);
    }

    @Test
    public void cryptEntryWithoutDataCarriesSixteenZeros() {
        byte[] entry = new CryptPacket().encrypt(null);
        assertEquals(1025, util.buf_to_int16(entry, 0));
        assertEquals(16, util.buf_to_int16(entry, 2));
        // With null data, the header reads 1025 and 16, and the body is 16 zero bytes.
        assertArrayEquals(new byte[16], body(entry));
    }
}
