package com.melverex.trip.train.model;

/*
 * StationEntry.java
 *
 * 地点的返回对象
 */
public final class StationEntry {
    /**
     * 名称
     */
    public String name;

    /**
     * 代号
     */
    public String code;
}
