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
     * 订单日志
     */
    public List logs;
    /**
     * 补款信息
     */
    public ContactInfo supplementPayment;
    /**
     * 取票号
     */
    public String ticketNumber;
    /**
     * 订单编号
     */
    public String orderId;
    /**
     * 用户手机号
     */
    public String userMobile;
    /**
     * 创建时间
     */
    public String createTime;

    /**
     * 到达车站
     */
    public String endStation;
    /**
     * 允许的操作（逗号分隔）
     */
    public String allowControl;
    /**
     * 订单状态
     */
    public String orderStatus;

    /**
     * 代理订单编号
     */
    public String agentOrderId;

    /**
     * 代理编号
     */
    public String agentId;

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
     * 出发车站
     */
    public String startStation;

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
