/*
 * SSL socket factory for the Apache HTTP client. Its own TLS context judges server chains with
 * CertValidityTrustManager, and the key store goes only to the superclass. Both createSocket
 * variants take sockets from that context.
 */
package com.tencent.halley.common;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {
	private SSLContext sslContext = SSLContext.getInstance("TLS");

	public TlsSocketFactory(KeyStore keyStore) throws KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException {
		super(keyStore);
		this.sslContext.init(null, new TrustManager[] { new CertValidityTrustManager() }, null);
	}

	public final Socket createSocket() throws IOException {
		return this.sslContext.getSocketFactory().createSocket();
	}

	/**
	 * Layers TLS over an already connected socket. The inherited verifier throws when the host
	 * does not match, so no socket is returned in that case.
	 */
	public final Socket createSocket(Socket socket, String host, int port, boolean autoClose)
			throws IOException {
		SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
