/*
 * Encrypts and decrypts byte arrays with a 16-round cipher on 8-byte blocks under a 16-byte key,
 * chaining each block to the one before it. encrypt writes a header byte that carries a random
 * padding length, then that many random bytes, two random salt bytes, the data and seven zero
 * bytes. It enciphers them block by block through encryptBlock. decrypt reverses this through
 * readNextBlock and returns null on a bad length, a bad padding count or a non-zero trailer.
 * Buffers and offsets are instance fields shared by both directions, so one instance must not run
 * two calls at once.
 */
package qrom.component.push.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

/**
 * TEA 字节加密类，可以对数据加解密
 */
public final class ByteCipher {
    /**
     * Supplies the header, padding and salt bytes, so the same input encrypts differently on each
     * call.
     */
    private static Random random = new SecureRandom();
    /**
     * Held by reference, so later changes to the caller's array change the key.
     */
    private byte key[];
    private byte plainBlock[];
    /**
     * During encryption this is the previous block's chained plaintext; during decryption it is
     * the running deciphered block.
     */
    private byte prevBlock[];
    private byte output[];
    private int blockPos;
    private int inOffset;
    private int padCount;
    private int outOffset;
    private int prevOffset;
    private boolean firstBlock;

    /**
     * Only the length is checked; any 16-byte array is accepted.
     */
    public ByteCipher(byte key[]) {
        if (key == null || key.length != 16) {
            throw new IllegalArgumentException("Key length must be 16!");
        } else {
            firstBlock = true;
            this.key = key;
            return;
        }
    }

    public final byte[] encrypt(byte plain[]) {
        if (plain == null) {
            return null;
        }
        int plainLen = plain.length;
        plainBlock = new byte[8];
        prevBlock = new byte[8];
        blockPos = 1;
        padCount = 0;
        outOffset = 0;
        prevOffset = 0;
        firstBlock = true;
        // Padding makes header, padding, two salt bytes, data and seven zeros a multiple of 8. For
        // 5 data bytes, (5+10)%8 is 7, giving 1 padding byte and 16 output bytes. For 6 bytes the
        // remainder is 0, so there is no padding and the output is again 16.
        blockPos = (plainLen + 10) % 8;
        if (blockPos != 0) {
            blockPos = 8 - blockPos;
        }
        output = new byte[plainLen + blockPos + 10];
        // The top five bits are random and the low three carry the padding count, which decrypt
        // reads back with & 7.
        plainBlock[0] = (byte) (random.nextInt() & 0xf8 | blockPos);
        for (int i = 1; i <= blockPos; i++) {
            plainBlock[i] = (byte) (random.nextInt() & 0xff);
        }

        // Moves past the header and padding bytes so the next byte lands right after them.
        blockPos++;
        for (int i = 0; i < 8; i++) {
            prevBlock[i] = 0;
        }
        // Two random salt bytes; encryptBlock runs whenever the block fills and resets blockPos to
        // 0.
        for (padCount = 1; padCount <= 2; ) {
            if (blockPos < 8) {
                plainBlock[blockPos++] = (byte) (random.nextInt() & 0xff);
                padCount++;
            }
            if (blockPos == 8) {
                encryptBlock();
            }
        }
        for (int i = 0; plainLen > 0;) {
            if (blockPos < 8) {
                plainBlock[blockPos++] = plain[i++];
                plainLen--;
            }
            if (blockPos == 8) {
                encryptBlock();
            }
        }
        // The length was chosen so the last of these seven zeros fills the final block and
        // triggers its encryption.
        for (padCount = 1; padCount <= 7; ) {
            if (blockPos < 8) {
                plainBlock[blockPos++] = 0;
                padCount++;
            }
            if (blockPos == 8) {
                encryptBlock();
            }
        }
        return output;
    }

    public final byte[] decrypt(byte cipher[]) {
        if (cipher == null) {
            return null;
        }
        int len = cipher.length;
        outOffset = 0;
        prevOffset = 0;
        byte prevCrypt[] = new byte[8];
        byte crypt[] = null;
        // encrypt never produces fewer than 16 bytes: empty input gets 6 padding bytes, so 1+6+2+7
        // = 16.
        if (len % 8 == 0 && len >= 16) {
            prevBlock = decipherBlock(cipher);
            if (prevBlock == null) {
                return null;
            }
            blockPos = prevBlock[0] & 7;
            // Data length is the total minus the padding and the ten fixed bytes (header, two
            // salt, seven zeros); for 16 bytes with padding 1 this is 5. A negative result means a
            // corrupt header.
            int count = (len - blockPos) - 10;
            if (count < 0) {
                return null;
            }
            for (int i = 0; i < prevCrypt.length; i++) {
                prevCrypt[i] = 0;
            }
            output = new byte[count];
            prevOffset = 0;
            outOffset = 8;
            // For the first block the feedback bytes are zeros, matching the zeroed prevBlock that
            // encryptBlock starts from.
            crypt = prevCrypt;
            inOffset = 8;
            // blockPos++ steps over the header byte, and starting at the padding count already
            // skips the padding; the loop then passes the two salt bytes without output.
            for (blockPos++, padCount = 1; padCount <= 2;) {
                if (blockPos < 8) {
                    blockPos++;
                    padCount++;
                }
                if (blockPos == 8) {
                    if (!readNextBlock(cipher, len)) {
                        return null;
                    }
                    crypt = cipher;
                }
            }

            for (int i = 0; count != 0;) {
                if (blockPos < 8) {
                    // prevBlock still carries the previous ciphertext block XORed in, so XORing
                    // the matching byte of that block gives the plaintext byte.
                    output[i] = (byte) (crypt[prevOffset + 0 + blockPos] ^ prevBlock[blockPos]);
                    i++;
                    count--;
                    blockPos++;
                }
                if (blockPos == 8) {
                    prevOffset = outOffset - 8;
                    if (!readNextBlock(cipher, len)) {
                        return null;
                    }
                    crypt = cipher;
                }
            }

            for (padCount = 1; padCount < 8;) {
                if (blockPos < 8) {
                    // Each trailing byte must decode to 0; any other value rejects the whole input
                    // with null.
                    if ((crypt[prevOffset + 0 + blockPos] ^ prevBlock[blockPos]) != 0) {
                        return null;
                    }
                    blockPos++;
                }
                if (blockPos == 8) {
                    prevOffset = outOffset;
                    if (!readNextBlock(cipher, len)) {
                        return null;
                    }
                    crypt = cipher;
                }
                padCount++;
            }

        } else {
            return null;
        }
        return output;
    }

    private byte[] encipherBlock(byte block[]) {
        long v0;
        long v1;
        if (block == null) {
            return null;
        }
        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        try {
            long sum = 0L;
            long delta = 0x9e3779b9L;
            v0 = readUnsignedInt(block, 0);
            v1 = readUnsignedInt(block, 4);
            long k0 = readUnsignedInt(key, 0);
            long k1 = readUnsignedInt(key, 4);
            long k2 = readUnsignedInt(key, 8);
            long k3 = readUnsignedInt(key, 12);
            for (int n = 16; n-- > 0;) {
                sum += delta;
                sum = sum & 0xffffffffL;
                // + binds tighter than ^, so each half-round XORs three sums, ((v1<<4)+k0) ^
                // (v1+sum) ^ ((v1>>>5)+k1); masking after every step keeps values as unsigned
                // 32-bit numbers inside a long.
                v0 += (v1 << 4) + k0 ^ v1 + sum ^ (v1 >>> 5) + k1;
                v0 = v0 & 0xffffffffL;
                v1 += (v0 << 4) + k2 ^ v0 + sum ^ (v0 >>> 5) + k3;
                v1 = v1 & 0xffffffffL;
            }

            baos = new ByteArrayOutputStream(8);
            dos = new DataOutputStream(baos);
            // writeInt is big-endian, matching readUnsignedInt, so the 8-byte result has the same
            // layout as the input.
            dos.writeInt((int) v0);
            dos.writeInt((int) v1);
            return baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (dos != null)
                    dos.close();
                if (baos != null)
                    baos.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    private byte[] decipherBlock(byte crypt[]) {
        long v0;
        long v1;
        if (crypt == null) {
            return null;
        }
        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        try {
            // Starts at delta added 16 times and truncated to 32 bits (0x9e3779b9 × 16 =
            // 0x9e3779b90, masked to 0xe3779b90), then subtracts delta each round, replaying
            // encipherBlock's sums in reverse.
            long sum = 0xe3779b90L;
            long delta = 0x9e3779b9L;
            v0 = readUnsignedInt(crypt, 0);
            v1 = readUnsignedInt(crypt, 4);
            long k0 = readUnsignedInt(key, 0);
            long k1 = readUnsignedInt(key, 4);
            long k2 = readUnsignedInt(key, 8);
            long k3 = readUnsignedInt(key, 12);
            for (int n = 16; n-- > 0;) {
                // Undoes each round in reverse order, v1 before v0.
                v1 -= (v0 << 4) + k2 ^ v0 + sum ^ (v0 >>> 5) + k3;
                v1 = v1 & 0xffffffffL;
                v0 -= (v1 << 4) + k0 ^ v1 + sum ^ (v1 >>> 5) + k1;
                v0 = v0 & 0xffffffffL;
                sum -= delta;
                sum = sum & 0xffffffffL;
            }

            baos = new ByteArrayOutputStream(8);
            dos = new DataOutputStream(baos);
            dos.writeInt((int) v0);
            dos.writeInt((int) v1);
            return baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (dos != null)
                    dos.close();
                if (baos != null)
                    baos.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * XORs the plaintext with the previous ciphertext block (zeros for the first block), enciphers
     * it, then XORs the result with the previous chained plaintext. The chained plaintext becomes
     * prevBlock for the next call. outOffset moves on by 8 and blockPos resets so the caller
     * starts filling a new block.
     */
    private void encryptBlock() {
        int i;
        for (i = 0; i < 8; i++) {
            if (firstBlock)
                plainBlock[i] ^= prevBlock[i];
            else
                plainBlock[i] ^= output[prevOffset + i];
        }

        byte crypt[] = encipherBlock(plainBlock);
        System.arraycopy(crypt, 0, output, outOffset, 8);
        for (i = 0; i < 8; i++) {
            output[outOffset + i] ^= prevBlock[i];
        }

        System.arraycopy(plainBlock, 0, prevBlock, 0, 8);
        prevOffset = outOffset;
        outOffset += 8;
        blockPos = 0;
        firstBlock = false;
    }

    /**
     * XORs the next ciphertext block into prevBlock and deciphers it, moving inOffset and
     * outOffset on by 8. It returns true without deciphering once the input is used up, so the
     * trailer check can finish. It returns false only when deciphering fails.
     */
    private boolean readNextBlock(byte crypt[], int len) {
        blockPos = 0;
        while (blockPos < 8) {
            if (inOffset + blockPos >= len)
                return true;
            prevBlock[blockPos] ^= crypt[outOffset + 0 + blockPos];
            blockPos++;
        }
        prevBlock = decipherBlock(prevBlock);
        if (prevBlock == null) {
            return false;
        } else {
            inOffset += 8;
            outOffset += 8;
            blockPos = 0;
            return true;
        }
    }

    /**
     * Reads four bytes at offset as a big-endian unsigned 32-bit value; offset+4 must not pass the
     * array end. value never exceeds 32 bits, so the final expression returns it unchanged.
     */
    private static long readUnsignedInt(byte b[], int offset) {
        long value = 0L;
        int limit = offset + 4;
        for (int i = offset; i < limit; i++) {
            int b_i = b[i] & 0xff;
            value = value << 8 | (long) b_i;
        }

        return 0xffffffffL & value | value >>> 32;
    }
}
