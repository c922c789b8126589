package com.melverex.trip.train.model;

/*
 * StationEntry.java
 *
 * 地点的返回对象
 */
public final class StationEntry {
    /**
     * 创建时间
     */
    public String createTime;

    /**
     * 内容
     */
    public String content;
}
