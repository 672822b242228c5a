// Stand-in for the sign-in SDK (oicq.wlogin_sdk), which no package registry serves; written for
// this project from what its callers use. See WtloginHelper and stubs.server.SignInService.
package oicq.wlogin_sdk.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 v1.5 padding) with keys in their standard encodings: X.509 for public keys, PKCS#8
 * for private ones. Data longer than one block is encrypted block by block.
 */
public class RSACrypt {

    public RSACrypt(Context context) {
    }

    /**
     * The data encrypted under the public key, or null when the key or data is unusable.
     */
    public byte[] EncryptData(byte[] publicKey, byte[] data) {
        try {
            Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
            int block = ((RSAKey) key).getModulus().bitLength() / 8 - 11;
            return run(Cipher.ENCRYPT_MODE, key, data, block);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Undoes EncryptData with the matching private key; null when the data was not encrypted for it.
     */
    public byte[] DecryptData(byte[] privateKey, byte[] data) {
        try {
            Key key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(privateKey));
            int block = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
            return run(Cipher.DECRYPT_MODE, key, data, block);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] run(int mode, Key key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
