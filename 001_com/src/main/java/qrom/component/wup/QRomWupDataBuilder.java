package qrom.component.wup;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import qrom.component.log.QRomLog;

/**
 * Builds WUP request packets and reads answers. Strings are encoded in UTF-8. An answer carries
 * its result code under the empty name and its struct under the name the caller asks for.
 */
public final class QRomWupDataBuilder
{
  private static final String TAG = "QRomWupDataBuilder";
  private static final String CHARSET = "UTF-8";

  /** Result of getuniPacketResultUTF8 when there is no answer or it cannot be read. */
  public static final int RESULT_INVALID = -1000;

  private QRomWupDataBuilder()
  {
  }

  /** A request in packet version 3, the version the v3 parse methods read. */
  public static UniPacket createReqUnipackageV3(String servantName, String funcName, String reqName, JceStruct req)
  {
    UniPacket packet = createReqUnipackage(servantName, funcName, reqName, req);
    // Answers meant for the v3 parse methods must come from requests built here, not from
    // createReqUnipackage.
    packet.useVersion3();
    return packet;
  }

  public static UniPacket createReqUnipackage(String servantName, String funcName, String reqName, JceStruct req)
  {
    UniPacket packet = new UniPacket();
    // This is the same charset that decode uses, so strings come back as they were written.
    packet.setEncodeName(CHARSET);
    packet.setServantName(servantName);
    packet.setFuncName(funcName);
    packet.put(reqName, req);
    return packet;
  }

  /** The struct under rspName in an answer, read as the type of proto; null when absent or unreadable. */
  public static JceStruct parseWupResponseByFlgV3(byte[] data, String rspName, JceStruct proto)
  {
    if (data == null || data.length == 0)
      return null;
    try
    {
      return decode(data).getByClass(rspName, proto);
    }
    catch (RuntimeException e)
    {
      QRomLog.w(TAG, "parseWupResponseByFlgV3 " + rspName + ": " + e);
      return null;
    }
  }

  /** The result code an answer carries under the empty name, or RESULT_INVALID. */
  public static int getuniPacketResultUTF8(byte[] data)
  {
    if (data == null || data.length == 0)
      return RESULT_INVALID;
    try
    {
      // Integer.valueOf(0) only names the type to read. A missing result gives null and therefore
      // RESULT_INVALID.
      Integer result = decode(data).getByClass("", Integer.valueOf(0));
      return result == null ? RESULT_INVALID : result.intValue();
    }
    catch (RuntimeException e)
    {
      QRomLog.w(TAG, "getuniPacketResultUTF8: " + e);
      return RESULT_INVALID;
    }
  }

  private static UniPacket decode(byte[] data)
  {
    UniPacket packet = new UniPacket();
    packet.setEncodeName(CHARSET);
    packet.decode(data);
    return packet;
  }

  /** Fills struct from bytes written by parseJceStructToBytesInUTF_8; null when they cannot be read. */
  public static JceStruct parseBytesToJceStructInUTF_8(byte[] data, JceStruct struct)
  {
    if (data == null || struct == null)
      return null;
    try
    {
      JceInputStream in = new JceInputStream(data);
      in.setServerEncoding(CHARSET);
      // The struct passed in is filled and returned; no new object is made.
      struct.readFrom(in);
      return struct;
    }
    catch (RuntimeException e)
    {
      QRomLog.w(TAG, "parseBytesToJceStructInUTF_8: " + e);
      return null;
    }
  }

  public static byte[] parseJceStructToBytesInUTF_8(JceStruct struct)
  {
    JceOutputStream out = new JceOutputStream();
    out.setServerEncoding(CHARSET);
    struct.writeTo(out);
    return out.toByteArray();
  }

  /**
   * Encrypts data with DES (ECB, PKCS5 padding) under the first eight bytes of key. Type 1 is the
   * only kind there is; for any other type, and when encryption fails, the data is returned as it is.
   */
  public static byte[] encodeDesEncrypt(byte[] key, byte[] data, int type)
  {
    // In these cases the data comes back untouched, so the result alone does not show whether it
    // was encrypted.
    if (type != 1 || key == null || key.length < 8 || data == null)
      return data;
    try
    {
      Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
      // Only bytes 0 to 7 of the key are used; a 16-byte key uses its first half.
      cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 8, "DES"));
      // PKCS5 padding always adds one to eight bytes: 10 bytes in give 16 out, and 8 bytes in give
      // 16 out.
      return cipher.doFinal(data);
    }
    catch (Exception e)
    {
      QRomLog.w(TAG, "encodeDesEncrypt: " + e);
      return data;
    }
  }
}
