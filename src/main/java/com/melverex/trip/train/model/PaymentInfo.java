package com.melverex.trip.train.model;

/*
 * PaymentInfo.java
 *
 * 订单信息详情
 */

public final class PaymentInfo {
    /**
     * 出发车站
     */
    public String startStation;

    /**
     * 终点车站
     */
    public String endStation;
    /**
     * 订单详情
     */
    public String remark;
    /**
     * 支付时间
     */
    public String payTime;

    /**
     * 支付状态
     */
    public String payStatus;

    /**
     * 日期
     */
    String date;
}
