/*
 * Builds a login request body field by field in a buffer sized exactly in advance, then passes it
 * to wrapPacket, whose version field is 10 from the constructor. Variable fields carry a one-byte
 * length prefix and fixed fields use fixed widths. The body ends with five tag/length/value
 * entries with tags 1, 2, 3, 4 and 13.
 */
package oicq.wlogin_sdk.packet;

import android.os.Build;

import oicq.wlogin_sdk.tools.util;

public class LoginRequestPacket extends LoginPacketCodec {
    public LoginRequestPacket() {
        this.ver = 10;
    }

    /**
     * Only tag1Data and fourBytes may be null; the other arrays are read for their lengths. A
     * fourBytes that is null or not exactly 4 bytes long becomes four zero bytes. intValue and
     * tag13Value take 4 bytes and tag2Value takes 8.
     */
    public byte[] buildLoginRequest(byte[] leadBytes, byte[] firstBytes, byte[] secondBytes, int firstFlag, int secondFlag, int thirdFlag, long intValue, long tag13Value, byte[] fourBytes, byte[] thirdBytes, byte[] fourthBytes, byte[] tag1Data, long tag2Value, byte[] tag3Data, byte[] tag4Data) {
        String osVersion = Build.VERSION.RELEASE;
        if (null == tag1Data) {
            tag1Data = new byte[0];
        }

        // This is the sum of every field written below, prefixes included: tag 13 takes 6 bytes
        // (tag, length, 4 value bytes) and tag 2 takes 10. With all arrays empty and a
        // two-character OS release the body is 43 bytes, and wrapPacket makes it 56.
        this.packetLength = leadBytes.length + 1 + 1 + 1 + osVersion.length() + 1 + firstBytes.length + 1 + secondBytes.length + 1 + 1 + 1 + 4 + 4 + 1 + thirdBytes.length + 1 + fourthBytes.length + 1 + (tag1Data.length + 2) + 6 + 10 + (tag3Data.length + 2) + (tag4Data.length + 2);
        byte[] buffer = new byte[this.packetLength];
        util.int8_to_buf(buffer, 0, leadBytes.length);
        System.arraycopy(leadBytes, 0, buffer, 1, leadBytes.length);
        int offset = leadBytes.length + 1;
        util.int8_to_buf(buffer, offset, this.clientType);
        ++offset;
        util.int8_to_buf(buffer, offset, osVersion.length());
        ++offset;
        System.arraycopy(osVersion.getBytes(), 0, buffer, offset, osVersion.length());
        offset += osVersion.length();
        util.int8_to_buf(buffer, offset, firstBytes.length);
        ++offset;
        System.arraycopy(firstBytes, 0, buffer, offset, firstBytes.length);
        offset += firstBytes.length;
        util.int8_to_buf(buffer, offset, secondBytes.length);
        ++offset;
        System.arraycopy(secondBytes, 0, buffer, offset, secondBytes.length);
        offset += secondBytes.length;
        util.int8_to_buf(buffer, offset, firstFlag);
        ++offset;
        util.int8_to_buf(buffer, offset, secondFlag);
        ++offset;
        util.int8_to_buf(buffer, offset, thirdFlag);
        ++offset;
        util.int64_to_buf32(buffer, offset, intValue);
        offset += 4;
        if (null != fourBytes && fourBytes.length == 4) {
            System.arraycopy(fourBytes, 0, buffer, offset, 4);
        } else {
            util.int32_to_buf(buffer, offset, 0);
        }
        offset += 4;
        util.int8_to_buf(buffer, offset, thirdBytes.length);
        ++offset;
        System.arraycopy(thirdBytes, 0, buffer, offset, thirdBytes.length);
        offset += thirdBytes.length;
        util.int8_to_buf(buffer, offset, fourthBytes.length);
        ++offset;
        System.arraycopy(fourthBytes, 0, buffer, offset, fourthBytes.length);
        offset += fourthBytes.length;
        // five tag/length/value entries follow
        util.int8_to_buf(buffer, offset, 5);
        ++offset;
        // Each entry is a one-byte tag, a one-byte length, then the value; the lengths of tags 2
        // and 13 are fixed at 8 and 4 to match int64_to_buf and int64_to_buf32.
        util.int8_to_buf(buffer, offset, 1);
        ++offset;
        util.int8_to_buf(buffer, offset, tag1Data.length);
        ++offset;
        System.arraycopy(tag1Data, 0, buffer, offset, tag1Data.length);
        offset += tag1Data.length;
        util.int8_to_buf(buffer, offset, 2);
        ++offset;
        util.int8_to_buf(buffer, offset, 8);
        ++offset;
        util.int64_to_buf(buffer, offset, tag2Value);
        offset += 8;
        util.int8_to_buf(buffer, offset, 3);
        ++offset;
        util.int8_to_buf(buffer, offset, tag3Data.length);
        ++offset;
        System.arraycopy(tag3Data, 0, buffer, offset, tag3Data.length);
        offset += tag3Data.length;
        util.int8_to_buf(buffer, offset, 4);
        ++offset;
        util.int8_to_buf(buffer, offset, tag4Data.length);
        ++offset;
        System.arraycopy(tag4Data, 0, buffer, offset, tag4Data.length);
        offset += tag4Data.length;
        util.int8_to_buf(buffer, offset, 13);
        ++offset;
        util.int8_to_buf(buffer, offset, 4);
        ++offset;
        // No offset step follows, because this last field fills the buffer exactly.
        util.int64_to_buf32(buffer, offset, tag13Value);
        return this.wrapPacket(buffer);
    }
}
