/*
 * Builds outgoing login packets and parses four shapes of reply. wrapPacket puts a body between a
 * fixed 12-byte header and one trailing byte. Each parser first checks that frame again: the
 * declared total length must equal the array length, and byte 7 holds the length of a header
 * field. Only then does a parser read the return code and the fields after it. The parsers are
 * static, write into the caller's LoginContext, and return 0 on success or -1009 on any length
 * shortfall; fields written before a later failure stay set. encryptBody and parseEncryptedRsp
 * both take the MD5 of a seed as the key.
 */
package oicq.wlogin_sdk.packet;

import oicq.wlogin_sdk.tools.MD5;
import oicq.wlogin_sdk.tools.cryptor;
import oicq.wlogin_sdk.tools.util;

public class LoginPacketCodec {
    /**
     * wrapPacket adds 2 to this for its total overhead, but the body offset 12 and the header
     * field positions are hard-coded, so changing this value alone would make the length field
     * disagree with the layout.
     */
    public int headerSize = 11;
    /**
     * Written as a 16-bit value at offset 5 of every wrapped packet; LoginRequestPacket sets it to
     * 10 in its constructor.
     */
    public int ver = 0;
    /**
     * Not read here; LoginRequestPacket writes it as one byte right after its lead field.
     */
    public int clientType = 5;
    /**
     * Set by buildLoginRequest to the unwrapped body size; wrapPacket does not read it.
     */
    public int packetLength = 0;

    public int getVer() {
        return this.ver;
    }

    /**
     * Layout: byte 0 is a fixed 2, bytes 1-2 hold the total packet length, bytes 3-4 a fixed 1,
     * bytes 5-6 ver, and bytes 7-11 a header field. The body starts at 12, and the last byte is a
     * fixed 3. For a 5-byte body the packet is 11 + 2 + 5 = 18 bytes, the length field holds 18,
     * and the trailing byte sits at index 17.
     */
    public byte[] wrapPacket(byte[] body) {
        byte[] packet = new byte[this.headerSize + 2 + body.length];
        util.int8_to_buf(packet, 0, 2);
        util.int16_to_buf(packet, 1, this.headerSize + body.length + 2);
        util.int16_to_buf(packet, 3, 1);
        util.int16_to_buf(packet, 5, this.ver);
        // The 4 at byte 7 is the length of the zero field at bytes 8-11, which matches how the
        // parsers read byte 7 as a length and skip that many bytes.
        util.int8_to_buf(packet, 7, 4);
        util.int32_to_buf(packet, 8, 0);
        System.arraycopy(body, 0, packet, 12, body.length);
        util.int8_to_buf(packet, 12 + body.length, 3);
        return packet;
    }

    /**
     * After the frame header this reads a return code byte, a body with a 16-bit length, extraData
     * with an 8-bit length and rspData with a 16-bit length, then decodes the body by return code.
     * An empty body or an unhandled code still returns 0 with no code-specific field set.
     */
    public static int parseCheckValidRsp(byte[] rsp, LoginContext context) {
        int length;
        int error = -1009;
        // These frame checks are shared by all parsers. At least 3 bytes are needed to read the
        // 16-bit total length at offset 1, that length must equal rsp.length exactly, and byte 7
        // must exist because it holds the length of the field before the return code.
        if (1 > rsp.length) {
            return error;
        } else if (3 > rsp.length) {
            return error;
        } else if (util.buf_to_int16(rsp, 1) != rsp.length) {
            return error;
        } else if (7 > rsp.length) {
            return error;
        } else if (8 > rsp.length) {
            return error;
        } else {
            // Example: if byte 7 holds 4, bytes 8-11 are skipped, the return code is at 12, and
            // the body's 16-bit length is at 13-14.
            length = util.buf_to_int8(rsp, 7);
            if (length + 8 > rsp.length) {
                return error;
            } else if (length + 8 + 1 > rsp.length) {
                return error;
            } else {
                // Only this parser masks the code with 255, so returnCode here lies in 0..255.
                context.returnCode = util.buf_to_int8(rsp, length + 8) & 255;
                int offset = length + 8 + 1;
                if (offset + 2 > rsp.length) {
                    return error;
                } else {
                    length = util.buf_to_int16(rsp, offset);
                    if (offset + 2 + length > rsp.length) {
                        return error;
                    } else {
                        // The body is held in a local and decoded only after extraData and rspData
                        // pass their checks, so a truncated tail returns the error before any
                        // code-specific field is written.
                        byte[] body = new byte[length];
                        System.arraycopy(rsp, offset + 2, body, 0, length);
                        int next = offset + 2 + length;
                        if (next + 1 > rsp.length) {
                            return error;
                        } else {
                            length = util.buf_to_int8(rsp, next);
                            if (next + 1 + length > rsp.length) {
                                return error;
                            } else {
                                context.extraData = new byte[length];
                                System.arraycopy(rsp, next + 1, context.extraData, 0, length);
                                offset = next + 1 + length;
                                if (offset + 2 > rsp.length) {
                                    return error;
                                } else {
                                    length = util.buf_to_int16(rsp, offset);
                                    if (offset + 2 + length > rsp.length) {
                                        return error;
                                    } else {
                                        context.rspData = new byte[length];
                                        System.arraycopy(rsp, offset + 2, context.rspData, 0, length);
                                        // the body layout depends on the return code
                                        if (body.length > 0) {
                                            // Code 0: a 32-bit validValue at body offset 0, then
                                            // validData with an 8-bit length prefix at offset 4.
                                            if (context.returnCode == 0) {
                                                if (4 > body.length) {
                                                    return error;
                                                }

                                                context.validValue = util.buf_to_int32(body, 0);
                                                if (5 > body.length) {
                                                    return error;
                                                }

                                                length = util.buf_to_int8(body, 4);
                                                if (5 + length > body.length) {
                                                    return error;
                                                }

                                                context.validData = new byte[length];
                                                System.arraycopy(body, 5, context.validData, 0, length);
                                            } else if (context.returnCode == 2) {
                                                if (1 > body.length) {
                                                    return error;
                                                }

                                                length = util.buf_to_int8(body, 0);
                                                if (1 + length > body.length) {
                                                    return error;
                                                }

                                                context.code2Data = new byte[length];
                                                System.arraycopy(body, 1, context.code2Data, 0, length);
                                                context.randomDigits = new byte[6];

                                                // six random ASCII digits
                                                for (int i = 0; i < context.randomDigits.length; ++i) {
                                                    // Each byte is 48 plus get_rand_32() % 10, so a
                                                    // remainder of 7 gives byte 55.
                                                    context.randomDigits[i] = (byte) ((byte) (util.get_rand_32() % 10) + 48);
                                                }
                                            } else if (context.returnCode == 3) {
                                                if (2 > body.length) {
                                                    return error;
                                                }

                                                length = util.buf_to_int16(body, 0);
                                                if (2 + length > body.length) {
                                                    return error;
                                                }

                                                context.code3Data = new byte[length];
                                                System.arraycopy(body, 2, context.code3Data, 0, length);
                                            } else if (context.returnCode == 4) {
                                                if (2 > body.length) {
                                                    return error;
                                                }

                                                context.shortValue1 = util.buf_to_int16(body, 0);
                                                if (4 > body.length) {
                                                    return error;
                                                }

                                                context.shortValue2 = util.buf_to_int16(body, 2);
                                            } else if (context.returnCode == 5) {
                                                if (2 > body.length) {
                                                    return error;
                                                }

                                                context.shortValue1 = util.buf_to_int16(body, 0);
                                                if (4 > body.length) {
                                                    return error;
                                                }

                                                context.shortValue2 = util.buf_to_int16(body, 2);
                                            } else {
                                                // Any other code is logged and its body ignored; the
                                                // method still returns 0.
                                                util.LOGW("unhandle return code int parse_checkvalid_rsp", "", "");
                                            }
                                        }

                                        return 0;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same frame and return code as parseCheckValidRsp but with no body field: extraData with an
     * 8-bit length and rspData with a 16-bit length follow the code directly. The code is stored
     * without the 255 mask.
     */
    public static int parseSimpleRsp(byte[] rsp, LoginContext context) {
        int length;
        int error = -1009;
        if (1 > rsp.length) {
            return error;
        } else if (3 > rsp.length) {
            return error;
        } else if (util.buf_to_int16(rsp, 1) != rsp.length) {
            return error;
        } else if (7 > rsp.length) {
            return error;
        } else if (8 > rsp.length) {
            return error;
        } else {
            length = util.buf_to_int8(rsp, 7);
            if (length + 8 > rsp.length) {
                return error;
            } else if (length + 8 + 1 > rsp.length) {
                return error;
            } else {
                context.returnCode = util.buf_to_int8(rsp, length + 8);
                int offset = length + 8 + 1;
                if (offset + 1 > rsp.length) {
                    return error;
                } else {
                    // Example: with a 4-byte header field, the return code is at 12, the extraData
                    // length at 13, and extraData starts at 14.
                    length = util.buf_to_int8(rsp, offset);
                    ++offset;
                    if (offset + length > rsp.length) {
                        return error;
                    } else {
                        context.extraData = new byte[length];
                        System.arraycopy(rsp, offset, context.extraData, 0, length);
                        offset += length;
                        if (offset + 2 > rsp.length) {
                            return error;
                        } else {
                            length = util.buf_to_int16(rsp, offset);
                            offset += 2;
                            if (offset + length > rsp.length) {
                                return error;
                            } else {
                                context.rspData = new byte[length];
                                System.arraycopy(rsp, offset, context.rspData, 0, length);
                                return 0;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * After the return code come an encrypted block with an 8-bit length, then extraData and
     * rspData as in parseSimpleRsp. The block is always stepped over, but it is decrypted and
     * parsed only when the return code is 0.
     */
    public static int parseEncryptedRsp(byte[] rsp, LoginContext context) {
        int headLength;
        int length;
        int error = -1009;
        if (1 > rsp.length) {
            return error;
        } else if (3 > rsp.length) {
            return error;
        } else if (util.buf_to_int16(rsp, 1) != rsp.length) {
            return error;
        } else if (7 > rsp.length) {
            return error;
        } else if (8 > rsp.length) {
            return error;
        } else {
            headLength = util.buf_to_int8(rsp, 7);
            if (headLength + 8 > rsp.length) {
                return error;
            } else if (headLength + 8 + 1 > rsp.length) {
                return error;
            } else {
                context.returnCode = util.buf_to_int8(rsp, headLength + 8);
                if (headLength + 8 + 1 + 1 > rsp.length) {
                    return error;
                } else {
                    length = util.buf_to_int8(rsp, headLength + 8 + 1);
                    int offset = headLength + 8 + 1 + 1;
                    if (offset + length > rsp.length) {
                        return error;
                    } else {
                        byte[] encrypted = new byte[length];
                        System.arraycopy(rsp, offset, encrypted, 0, length);
                        offset += length;
                        // The key is the MD5 of keySeed when keySeed is non-empty, otherwise the
                        // bytes of LoginContext.defaultKey; only the first case matches
                        // encryptBody's key.
                        if (context.returnCode == 0) {
                            byte[] key;
                            if (null != context.keySeed && context.keySeed.length > 0) {
                                key = MD5.toMD5Byte(context.keySeed);
                            } else {
                                key = LoginContext.defaultKey.getBytes();
                            }
                            byte[] plain = cryptor.decrypt(encrypted, 0, encrypted.length, key);

                            // A null result from cryptor.decrypt is reported with the same -1009
                            // as a length error.
                            if (null == plain) {
                                return error;
                            }

                            if (1 > plain.length) {
                                return error;
                            }

                            // The first plaintext byte is the length of a leading field; a value
                            // of 3 means that field spans bytes 1-3 and longValue starts at byte
                            // 4.
                            int pos = util.buf_to_int8(plain, 0);
                            if (pos + 1 > plain.length) {
                                return error;
                            }

                            // skip the length-prefixed leading field
                            ++pos;
                            if (pos + 8 > plain.length) {
                                return error;
                            }

                            // Next come an 8-byte longValue, decryptedData with a 16-bit length,
                            // and a one-byte count of tag entries.
                            context.longValue = util.buf_to_int64(plain, pos);
                            pos += 8;
                            if (pos + 2 > plain.length) {
                                return error;
                            }

                            int dataLength = util.buf_to_int16(plain, pos);
                            pos += 2;
                            if (pos + dataLength > plain.length) {
                                return error;
                            }

                            context.decryptedData = new byte[dataLength];
                            System.arraycopy(plain, pos, context.decryptedData, 0, dataLength);
                            pos += dataLength;
                            if (pos + 1 > plain.length) {
                                return error;
                            }

                            int tlvCount = util.buf_to_int8(plain, pos);
                            ++pos;

                            // entries of one-byte tag, one-byte length and value
                            for (int i = 0; i < tlvCount; ++i) {
                                if (pos + 2 > plain.length) {
                                    return error;
                                }

                                // Bounds are checked before the tag is looked at, so an entry that
                                // runs past the end fails even if its tag would be ignored.
                                int tag = util.buf_to_int8(plain, pos);
                                ++pos;
                                int tlvLength = util.buf_to_int8(plain, pos);
                                int valueOffset = pos + 1;
                                if (valueOffset + tlvLength > plain.length) {
                                    return error;
                                }

                                // Only tags 7 and 12 are kept; other entries are skipped by their
                                // length, and a repeated tag overwrites the earlier value.
                                switch (tag) {
                                    case 7:
                                        context.tag7Data = new byte[tlvLength];
                                        System.arraycopy(plain, valueOffset, context.tag7Data, 0, tlvLength);
                                        break;
                                    case 12: {
                                        byte[] value = new byte[tlvLength];
                                        System.arraycopy(plain, valueOffset, value, 0, tlvLength);
                                        // tag12Value is static on LoginContext, so every context
                                        // shares it instead of keeping one per response.
                                        LoginContext.tag12Value = util.buf_to_int64(value, 0);
                                        break;
                                    }
                                    default:
                                        break;
                                }

                                pos = valueOffset + tlvLength;
                            }
                        }

                        // Whether or not the block was decrypted, offset now points just past it,
                        // where extraData and rspData begin.
                        if (offset + 1 > rsp.length) {
                            return error;
                        } else {
                            length = util.buf_to_int8(rsp, offset);
                            ++offset;
                            if (offset + length > rsp.length) {
                                return error;
                            } else {
                                context.extraData = new byte[length];
                                System.arraycopy(rsp, offset, context.extraData, 0, length);
                                offset += length;
                                if (offset + 2 > rsp.length) {
                                    return error;
                                } else {
                                    length = util.buf_to_int16(rsp, offset);
                                    if (offset + 2 + length > rsp.length) {
                                        return error;
                                    } else {
                                        context.rspData = new byte[length];
                                        System.arraycopy(rsp, offset + 2, context.rspData, 0, length);
                                        return 0;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads only the return code and rspData with a 16-bit length after the frame header; as in
     * the other parsers, bytes after rspData are not examined.
     */
    public static int parseHeaderRsp(byte[] rsp, LoginContext context) {
        int offset;
        int error = -1009;
        if (1 > rsp.length) {
            return error;
        } else if (3 > rsp.length) {
            return error;
        } else if (util.buf_to_int16(rsp, 1) != rsp.length) {
            return error;
        } else if (7 > rsp.length) {
            return error;
        } else if (8 > rsp.length) {
            return error;
        } else {
            // offset first holds the header field length, then becomes the position just past the
            // return code.
            offset = util.buf_to_int8(rsp, 7);
            if (offset + 8 > rsp.length) {
                return error;
            } else if (offset + 8 + 1 > rsp.length) {
                return error;
            } else {
                context.returnCode = util.buf_to_int8(rsp, offset + 8);
                offset = offset + 8 + 1;
                if (offset + 2 > rsp.length) {
                    return error;
                } else {
                    int length = util.buf_to_int16(rsp, offset);
                    offset += 2;
                    if (offset + length > rsp.length) {
                        return error;
                    } else {
                        context.rspData = new byte[length];
                        System.arraycopy(rsp, offset, context.rspData, 0, length);
                        return 0;
                    }
                }
            }
        }
    }

    /**
     * Prefixes the body with its length as one byte, then encrypts it with the MD5 of keySeed as
     * the key. Unlike parseEncryptedRsp there is no defaultKey fallback. Reassigning the parameter
     * does not change the caller's reference.
     */
    public byte[] encryptBody(byte[] body, byte[] keySeed) {
        byte[] plain = new byte[body.length + 1];
        util.int8_to_buf(plain, 0, body.length);
        System.arraycopy(body, 0, plain, 1, body.length);
        keySeed = MD5.toMD5Byte(keySeed);
        return cryptor.encrypt(plain, 0, plain.length, keySeed);
    }
}
