package com.melverex.trip.train.model;

/*
 * OrderTicket.java
 *
 * 一个座位产生的订单信息
 */

public final class OrderTicket {
    /**
     * 到站是运行的第几天
     */
    int day;

    /**
     * 乘车人姓名
     */
    public String passengerName;

    /**
     * 里程
     */
    public String distance;

    /**
     * 车票类型
     */
    public String ticketType;

    /**
     * 身份证类型
     */
    public String idType;

    /**
     * 序号
     */
    String sequence;

    /**
     * 身份证号
     */
    public String idCard;

    /**
     * 历时
     */
    String costTime;

    /**
     * 座位名称
     */
    String seatName;

    /**
     * 座位类别
     */
    String seatClass;

    /**
     * 价格
     */
    int price;
}
