/*
 * Network and hashing helpers. post sends a UTF-8 body and collects the whole reply in memory;
 * sha1 and toHex turn digests into lower-case hex, and Md5Util reuses toHex. post and sha1 print
 * the stack trace and return null on any failure, so callers must check for null.
 */
package com.melverex.trip.security2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.MessageDigest;

import javax.net.ssl.HttpsURLConnection;

public final class HttpUtil {

    /**
     * Posts body as UTF-8 and returns the response body, or null when the request fails. HTTPS
     * connections take their sockets from TrustAllSocketFactory's SSL context.
     */
    public static byte[] post(String url, String body) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn instanceof HttpsURLConnection) {
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                trustStore.load(null, null);
                ((HttpsURLConnection) conn).setSSLSocketFactory(
                        new TrustAllSocketFactory(trustStore).sslContext.getSocketFactory());
            }
            conn.setRequestMethod("POST");
            // Output must be enabled before getOutputStream is called.
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // getInputStream throws for error statuses such as 404 or 500, so those end in the
            // null return as well.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] buff = new byte[4096];
            int len;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = in.read(buff)) > 0) {
                content.write(buff, 0, len);
            }
            in.close();
            return content.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the SHA-1 digest of the string's UTF-8 bytes as lower-case hex.
     */
    public static String sha1(String text) {
        try {
            return toHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xFF turns the signed byte into 0..255, so -1 gives ff rather than ffffffff.
            // %02x pads, so 10 gives 0a.
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
