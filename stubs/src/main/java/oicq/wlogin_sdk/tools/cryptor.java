// Stand-in for the sign-in SDK (oicq.wlogin_sdk), which no package registry serves; written for
// this project from what its callers use. See WtloginHelper and stubs.server.SignInService.
package oicq.wlogin_sdk.tools;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric encryption of packet bodies: AES (ECB, PKCS5 padding) under the key when it is 16
 * bytes long, else under the MD5 digest of the key. decrypt undoes encrypt.
 */
public class cryptor {
    public static byte[] encrypt(byte[] data, int offset, int length, byte[] key) {
        try {
            return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data, offset, length);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The plain bytes, or null when the data was not encrypted under this key.
     */
    public static byte[] decrypt(byte[] data, int offset, int length, byte[] key) {
        try {
            return cipher(Cipher.DECRYPT_MODE, key).doFinal(data, offset, length);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, byte[] key) throws Exception {
        byte[] aesKey = key != null && key.length == 16 ? key : MD5.toMD5Byte(key);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"));
        return cipher;
    }
}
