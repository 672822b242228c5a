/*
 * Builds an 8-byte body holding a 16-bit, a 32-bit and a 16-bit value at offsets 0, 2 and 6, then
 * frames it under type 8 with the inherited writers.
 */
package oicq.wlogin_sdk.packet2;

import oicq.wlogin_sdk.tools.util;

public class ShortPacket extends PacketBase
{
  int packetLength = 0;

  public ShortPacket()
  {
    this.type = 8;
  }

  public byte[] buildPacket(int leading, int middle, int trailing)
  {
    this.packetLength = 8;
    byte[] body = new byte[this.packetLength];
    util.int16_to_buf(body, 0, leading);
    util.int32_to_buf(body, 2, middle);
    util.int16_to_buf(body, 6, trailing);
    writeHeader(this.type);
    writeBody(body, this.packetLength);
    writeLength();
    return getBuffer();
  }
}
