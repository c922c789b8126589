package com.melverex.trip.train.model;

/*
 * TrainInfo.java
 *
 * 列车的详细时刻表信息
 */

public final class TrainInfo {

    /**
     * 车次
     */
    String trainNo;

    /**
     * 实际座位类型
     */
    public String realSeatType;

    /**
     * 到达车站
     */
    String toStation;

    /**
     * 出发车站
     */
    String fromCode;

    /**
     * 到达车站
     */
    String toCode;

    /**
     * 订单状态
     */
    public String orderStatus;

    /**
     * 乘车人姓名
     */
    public String userName;

    /**
     * 身份证号
     */
    public String idCard;

    /**
     * 历时
     */
    String duration;

    /**
     * 余票信息
     */
    String seatSummary;

    /**
     * 座位数量
     */
    String seatCount;

    /**
     * 价格信息
     */
    String price;

    /**
     * 座位号
     */
    public String seatNo;
}
