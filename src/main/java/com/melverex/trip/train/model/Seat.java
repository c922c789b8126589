/*
 * Plain holder for one seat class of a train: its remaining count, name, price and type code as
 * strings, plus flags for bookability and sort priority.
 */
package com.melverex.trip.train.model;

/**
 * Seat.java
 * 车位的信息
 */

public final class Seat {
    /**
     * 数量信息
     */
    public String remaining;

    /**
     * 名称信息
     */
    public String seatTypeName;

    /**
     * 价格信息
     */
    public String ticketPrice;

    /**
     * 座位类型代码
     */
    public String seatType;

    /**
     * 是否可以预订
     */
    public boolean available;

    public String label;

    /**
     * 排序时排在前面
     */
    public boolean preferred;
}
