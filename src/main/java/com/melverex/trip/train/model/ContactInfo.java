/*
 * Plain holder for a supplementary payment's merchant order number and amount.
 */
package com.melverex.trip.train.model;

public final class ContactInfo {
    /**
     * 补款的商户订单号
     */
    public String outTradeNo;

    /**
     * 补款金额
     */
    public String totalFee;
}
