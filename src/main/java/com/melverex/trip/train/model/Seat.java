package com.melverex.trip.train.model;

/**
 * Seat.java
 * 车位的信息
 */

public final class Seat {
    /**
     * 数量信息
     */
    public String count;

    /**
     * 名称信息
     */
    public String name;

    /**
     * 价格信息
     */
    public String price;

    public String label;

    /**
     * 排序时排在前面
     */
    public boolean preferred;
}
