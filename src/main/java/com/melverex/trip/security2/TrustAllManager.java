/*
 * An X509TrustManager whose two check methods return without throwing for any chain or auth type.
 * getAcceptedIssuers returns null. It keeps the socket factory passed to it.
 */
package com.melverex.trip.security2;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

// Accepts every certificate without verification
final class TrustAllManager implements X509TrustManager {
	final TrustAllSocketFactory owner;

	TrustAllManager(TrustAllSocketFactory owner) {
		this.owner = owner;
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain,
			String authType) {
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain,
			String authType) {
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
