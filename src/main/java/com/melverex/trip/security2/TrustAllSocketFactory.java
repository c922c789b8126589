/*
 * Extends Apache HttpClient's SSLSocketFactory so that both createSocket overloads draw sockets
 * from its own TLS SSLContext. That context is built from the platform's default trust managers.
 * The truststore argument is passed only to the superclass constructor.
 */
package com.melverex.trip.security2;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class TrustAllSocketFactory extends SSLSocketFactory {
	
	SSLContext sslContext;
	
	public TrustAllSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException, 
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);
         
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trust store.
        tmf.init((KeyStore) null);
        TrustManager[] tms = tmf.getTrustManagers();
        
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, tms, null);
	}
	
	@Override
	public final Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
	
	@Override
	public final Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Layers TLS over an already connected socket; when autoClose is true, closing the TLS
		// socket also closes the underlying one.
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}
}
