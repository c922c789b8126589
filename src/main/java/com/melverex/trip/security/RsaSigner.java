/*
 * Produces an RSA signature over text. The Base64 PKCS#8 private key is decoded into a PrivateKey,
 * the UTF-8 bytes of the text are signed with SHA1withRSA, and the signature bytes come back
 * Base64-encoded.
 */
package com.melverex.trip.security;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 使用RSA加密算法的数据签名工具类
 */
public final class RsaSigner {
    /**
     * 用RSA算法生成签名
     *
     * @param plainText  待签名的明文
     * @param privateKey PKCS8编码的私钥Base64表示
     * @return RSA签名的结果Base64表示
     */
    public static String sign(String plainText, String privateKey) {
        String sign = null;
        // Any failure, such as null text or a key string that Base64.decode rejects (its null
        // makes the key spec throw), is printed and yields null, so a null result means signing
        // failed.
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey pKey = keyFactory.generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(pKey);
            signature.update(plainText.getBytes("UTF-8"));
            byte[] signData = signature.sign();
            sign = Base64.encode(signData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }
}
