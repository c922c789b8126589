/*
 * Carries one agent's payment settings as public String fields, with no logic. Every field stays
 * null until code sets it, and payType's value chooses the payment method.
 */
package com.melverex.trip.train.model;

/*
 * AccountInfo.java
 * 代理商的支付配置
 */
public final class AccountInfo {
    public String agentId;
    /**
     * 支付方式, "1" 为微信
     */
    public String payType;
    public String accountName;
    /**
     * 支付宝签名用的RSA私钥
     */
    public String rsaPrivateKey;
    public String publicKey;
    public String publicKeyOurs;
    public String safeCode;
    public String alipayPartner;
    public String sellerId;

    public String appId;
    public String appSecret;
    /**
     * 微信支付包签名的密钥
     */
    public String signKey;
    public String partnerId;
    public String appKey;
    public String accessToken;
}
