// Stand-in for the sign-in SDK (oicq.wlogin_sdk), which no package registry serves; written for
// this project from what its caller (LoginPacketCodec) uses.
package oicq.wlogin_sdk.packet;

/**
 * What the LoginPacketCodec parsers read out of a response, and the key seed the encrypted
 * response is opened with (the MD5 digest of keySeed, or defaultKey when keySeed is empty).
 */
public class LoginContext {
    /** The key of encrypted responses when no key seed is set; 16 bytes, used as it is. */
    public static final String defaultKey = "login-default-16";
    /** The value of tag 12 in the last encrypted response read, whatever its context. */
    public static long tag12Value;

    public byte[] keySeed;
    public int returnCode;
    public byte[] extraData;
    public byte[] rspData;
    public int validValue;
    public byte[] validData;
    public byte[] code2Data;
    public byte[] randomDigits;
    public byte[] code3Data;
    public int shortValue1;
    public int shortValue2;
    public long longValue;
    public byte[] decryptedData;
    public byte[] tag7Data;
}
