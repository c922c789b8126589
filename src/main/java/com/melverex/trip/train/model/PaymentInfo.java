package com.melverex.trip.train.model;

/*
 * PaymentInfo.java
 *
 * 订单信息详情
 */

public final class PaymentInfo {
    /**
     * 编号
     */
    public String id;

    /**
     * 代码
     */
    public String code;
    /**
     * 说明
     */
    public String description;
    /**
     * 名称
     */
    public String name;

    /**
     * 价格
     */
    public String price;

    /**
     * 日期
     */
    String date;
}
