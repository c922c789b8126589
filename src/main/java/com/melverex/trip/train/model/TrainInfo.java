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
     * 出发车站
     */
    public String fromStation;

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
     * 车次类型
     */
    public String trainType;

    /**
     * 出发时间
     */
    public String startTime;

    /**
     * 到达时间
     */
    public String arriveTime;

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
     * 发车日期
     */
    public String runsDate;
}
