/*
 * Validates certificate chains by checking each certificate's validity dates. For server chains it
 * also delegates to the platform's default X509 trust manager, which is built from the system key
 * store. Client chains are only date-checked, and their failures are logged, not thrown.
 */
package com.tencent.halley.common;

import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class CertValidityTrustManager implements X509TrustManager {
	public final void checkClientTrusted(X509Certificate[] chain, String authType) {
		try {
			int i = chain.length;
			for (int j = 0; j < i; j++) {
				X509Certificate certificate = chain[j];
				certificate.checkValidity();
			}
		} catch (CertificateException e) {
			e.printStackTrace();
			Log.w("HalleyDownloader", "checkClientTrusted fail.");
		}
	}

	/**
	 * Each certificate must be inside its validity period before the platform check runs. An empty
	 * chain skips both steps and returns without throwing.
	 */
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		try {
			int i = chain.length;
			for (int j = 0; j < i; j++) {
				X509Certificate certificate = chain[j];
				certificate.checkValidity();
			}
			// the chain must also lead to a root trusted by the platform
			if (i > 0)
				platformTrustManager().checkServerTrusted(chain, authType);
		} catch (CertificateException e) {
			e.printStackTrace();
			Log.w("HalleyDownloader", "checkClientTrusted fail.");
			throw e;
		}
	}

	public final X509Certificate[] getAcceptedIssuers() {
		return null;
	}

	/**
	 * Builds a new factory on each call, initialized with a null key store so the platform
	 * defaults are used, and returns the first X509 manager it offers. Setup errors are wrapped as
	 * CertificateException.
	 */
	private static X509TrustManager platformTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager)
					return (X509TrustManager) manager;
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("no platform trust manager");
	}
}
