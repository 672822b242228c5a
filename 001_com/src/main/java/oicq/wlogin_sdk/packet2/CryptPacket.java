/*
 * Frames a copy of the caller's body under type 1025 with the inherited header, body and length
 * writers, and returns getBuffer's result.
 */
package oicq.wlogin_sdk.packet2;

public class CryptPacket extends PacketBase
{
  public CryptPacket()
  {
    this.type = 1025;
  }

  public byte[] encrypt(byte[] data)
  {
    // a missing body is replaced by 16 zero bytes
    if (data == null)
      data = new byte[16];
    byte[] body = new byte[data.length];
    System.arraycopy(data, 0, body, 0, data.length);
    int length = 0 + data.length;
    writeHeader(this.type);
    writeBody(body, body.length);
    writeLength();
    return getBuffer();
  }
}
