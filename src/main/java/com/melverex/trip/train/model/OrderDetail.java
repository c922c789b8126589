package com.melverex.trip.train.model;

import java.util.List;

/*
 * OrderDetail.java
 *
 * 用户的订单信息
 */

public final class OrderDetail {
    /**
     * 订票人
     */
    public List passengers;
    /**
     * 订单信息
     */
    public List orders;
    /**
     * 补款信息
     */
    public ContactInfo contact;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 订单编号
     */
    public String orderId;
    /**
     * 金额
     */
    public String amount;
    /**
     * 候补时间
     */
    public String refundDate;

    /**
     * 支付状态
     */
    public String payStatus;
    /**
     * 支付最晚时间
     */
    public String remark;
    /**
     * 乘车人姓名
     */
    public String passengerName;

    /**
     * 出发车站
     */
    public String fromStation;

    /**
     * 到达车站
     */
    public String toStation;

    /**
     * 列车车次
     */
    public String trainNo;

    /**
     * 出发时间
     */
    public String startTime;

    /**
     * 到达时间
     */
    public String endTime;

    /**
     * 时长
     */
    public String duration;

    /**
     * 总价
     */
    public String price;

    /**
     * 身份证
     */
    String idCard;
    /**
     * 车票类型
     */
    String ticketType;
    /**
     * 车座类别
     */
    String seatInfo;
    /**
     * 座位
     */
    String seatClass;
    /**
     * 保险信息
     */
    String insurance;
    /**
     * 状态信息
     */
    String status;
    /**
     * 是否允许退款
     */
    String refundFlag;
}
