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
     * 车次
     */
    public String trainCode;

    /**
     * 里程
     */
    public String distance;

    /**
     * 出发时间
     */
    public String departTime;

    /**
     * 车站名
     */
    public String stationName;

    /**
     * 序号
     */
    String sequence;

    /**
     * 到达时间
     */
    public String arriveTime;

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
