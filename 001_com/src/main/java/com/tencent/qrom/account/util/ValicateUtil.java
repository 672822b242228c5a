/*
 * Reads an installed package's first signature and compares two packages either by parsing both
 * signatures as X.509 certificates and matching their public keys, or by matching the strings
 * MD5Util produces from the raw bytes. The package-name overloads fetch the bytes with
 * getSpecificSignature and pass them on, while parseSignature only logs certificate details.
 */
package com.tencent.qrom.account.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class ValicateUtil {
    static final String TAG = "ValicateUtil";

    /**
     * Returns the bytes of the first signature reported by the package manager, or null when the
     * package isn't installed.
     */
    public static byte[] getSpecificSignature(String strPackName, Context mContext) {
        PackageInfo pis = null;
        try {
            pis = mContext.getPackageManager().getPackageInfo(strPackName, PackageManager.GET_SIGNATURES);
            Signature[] signs = pis.signatures;
            byte[] sign = signs[0].toByteArray();
            return sign;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Logs the signature algorithm, public key, serial number and subject name at verbose level. A
     * parse failure is printed and the method returns normally.
     */
    public static void parseSignature(byte[] signature) {
        InputStream is = new ByteArrayInputStream(signature);
        CertificateFactory certFactory = null;
        X509Certificate cert = null;
        try {
            certFactory = CertificateFactory.getInstance("X.509");
            cert = (X509Certificate) certFactory.generateCertificate(is);

            String keySignName = cert.getSigAlgName();
            String pubKey = cert.getPublicKey().toString();
            String signNumber = cert.getSerialNumber().toString();

            Log.v(TAG, "signName:" + keySignName);
            Log.v(TAG, "pubKey:" + pubKey);
            Log.v(TAG, "signNumber:" + signNumber);
            Log.v(TAG, "subjectDN:" + cert.getSubjectDN().toString());
            Log.v(TAG, "-------------------------  ----");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The keys are compared through their toString text, so two certificates count as the same
     * publisher when their public keys print identically, even if their serials or subjects
     * differ.
     */
    public static boolean isSamePublish(byte[] sign1, byte[] sign2) {
        InputStream is1 = new ByteArrayInputStream(sign1);
        InputStream is2 = new ByteArrayInputStream(sign2);
        CertificateFactory certFactory = null;
        X509Certificate cert1 = null;
        X509Certificate cert2 = null;
        try {
            certFactory = CertificateFactory.getInstance("X.509");
            cert1 = (X509Certificate) certFactory.generateCertificate(is1);
            cert2 = (X509Certificate) certFactory.generateCertificate(is2);

            // Only logs the second certificate's details and has no effect on the result.
            parseSignature(sign2);

            String pubKey1 = cert1.getPublicKey().toString();
            String pubKey2 = cert2.getPublicKey().toString();
            if (pubKey1.equals(pubKey2)) {
                return true;
            }
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        // Reached both when the keys differ and when either byte array fails to parse as a
        // certificate.
        return false;
    }

    public static boolean isSamePublish(String strPackName1, String strPackName2, Context mContext) {
        byte[] sign1 = getSpecificSignature(strPackName1, mContext);
        byte[] sign2 = getSpecificSignature(strPackName2, mContext);
        // A missing package on either side makes the answer false instead of reaching the parser.
        if (sign1 == null || sign2 == null) {
            return false;
        }
        return isSamePublish(sign1, sign2);

    }

    public static boolean isSameMD5(String strPackName1, String strPackName2, Context mContext) {
        byte[] sign1 = getSpecificSignature(strPackName1, mContext);
        byte[] sign2 = getSpecificSignature(strPackName2, mContext);

        String md5Str1 = MD5Util.getMD5String(sign1);
        String md5Str2 = MD5Util.getMD5String(sign2);
        return md5Str1.equals(md5Str2);

    }
}
