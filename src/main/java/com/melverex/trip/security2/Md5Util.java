package com.melverex.trip.security2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    /**
     * Returns the MD5 digest of data as lower-case hex.
     */
    public static String md5(byte[] data) {
        try {
            return HttpUtil.toHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
