/*
 * Builds a login request by packing fixed fields and the caller's byte arrays into a 98-byte plain
 * buffer. That buffer is encrypted by cryptor with an MD5-derived key, then framed under type 262
 * with the inherited writers. Each null array argument becomes an empty array, so every later copy
 * and length read works. Fields are written one after another, so the offset of each later field
 * depends on the lengths of the variable arrays before it.
 */
package oicq.wlogin_sdk.packet2;

import oicq.wlogin_sdk.tools.MD5;
import oicq.wlogin_sdk.tools.cryptor;
import oicq.wlogin_sdk.tools.util;

public class LoginPacket extends PacketBase
{
  int headerVersion = 3;
  int sdkVersion = 5;
  int bufferSize = 98;

  public LoginPacket()
  {
    this.type = 262;
  }

  public byte[] buildLogin(long appId, long subAppId, int clientVersion, long account, byte[] headBytes, byte[] extraBytes, int flag, byte[] keySeed, long saltAccount, byte[] tailBytes, int typeFlag, byte[] randomKey, int trailingValue)
  {
    if (headBytes == null)
      headBytes = new byte[0];
    if (extraBytes == null)
      extraBytes = new byte[0];
    if (keySeed == null)
      keySeed = new byte[0];
    if (tailBytes == null)
      tailBytes = new byte[0];
    if (randomKey == null)
      randomKey = new byte[0];
    // Fixed prefix: headerVersion in 2 bytes at 0, a random 32-bit value at 2, sdkVersion at 6,
    // appId cut to 32 bits at 10, clientVersion at 14 and the 8-byte account at 18, so variable
    // data starts at offset 26.
    byte[] plain = new byte[this.bufferSize];
    util.int16_to_buf(plain, 0, this.headerVersion);
    util.int32_to_buf(plain, 2, util.get_rand_32());
    util.int32_to_buf(plain, 6, this.sdkVersion);
    util.int32_to_buf(plain, 10, (int)appId);
    util.int32_to_buf(plain, 14, clientVersion);
    util.int64_to_buf(plain, 18, account);
    System.arraycopy(headBytes, 0, plain, 26, headBytes.length);
    // Example: a 16-byte headBytes puts the cursor at 42, where extraBytes begins.
    int offset = headBytes.length + 26;
    System.arraycopy(extraBytes, 0, plain, offset, extraBytes.length);
    offset += extraBytes.length;
    util.int8_to_buf(plain, offset, flag);
    offset += 1;
    System.arraycopy(keySeed, 0, plain, offset, keySeed.length);
    offset += keySeed.length;
    System.arraycopy(tailBytes, 0, plain, offset, tailBytes.length);
    offset += tailBytes.length;
    // A 4-byte zero field separates tailBytes from typeFlag.
    util.int32_to_buf(plain, offset, 0);
    offset += 4;
    util.int8_to_buf(plain, offset, typeFlag);
    offset += 1;
    // A supplied key is copied at its own length; an empty one, including one that was null on
    // entry, is replaced by 16 random bytes.
    if ((randomKey != null) && (randomKey.length > 0))
    {
      System.arraycopy(randomKey, 0, plain, offset, randomKey.length);
      offset += randomKey.length;
    }
    else
    {
      // random bytes are generated and copied into the buffer
      byte[] randomBytes = new byte[16];
      util.int32_to_buf(randomBytes, 0, util.get_rand_32());
      util.int32_to_buf(randomBytes, 4, util.get_rand_32());
      util.int32_to_buf(randomBytes, 8, util.get_rand_32());
      util.int32_to_buf(randomBytes, 12, util.get_rand_32());
      System.arraycopy(randomBytes, 0, plain, offset, randomBytes.length);
      offset += randomBytes.length;
    }
    // The cursor advances by 4 after this write, so subAppId occupies a 4-byte slot, not 8.
    util.int64_to_buf32(plain, offset, subAppId);
    offset += 4;
    util.int32_to_buf(plain, offset, trailingValue);
    offset += 4;
    // the encryption key is the MD5 of the seed followed by an 8-byte account value
    byte[] keySource = new byte[24];
    System.arraycopy(keySeed, 0, keySource, 0, keySeed.length);
    // A zero saltAccount falls back to the login account for the last 8 bytes of the key source.
    if (saltAccount == 0L)
      util.int64_to_buf(keySource, 16, account);
    else
      util.int64_to_buf(keySource, 16, saltAccount);
    byte[] key = MD5.toMD5Byte(keySource);
    byte[] encrypted = cryptor.encrypt(plain, 0, plain.length, key);
    // bufferSize now holds the ciphertext length, which is the count writeBody is told to copy.
    this.bufferSize = encrypted.length;
    writeHeader(this.type);
    writeBody(encrypted, this.bufferSize);
    writeLength();
    return getBuffer();
  }
}
