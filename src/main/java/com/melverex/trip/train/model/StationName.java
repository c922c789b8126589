package com.melverex.trip.train.model;

/*
 * StationName.java
 *
 * 车站的名称
 */

public final class StationName {
    /**
     * 名称
     */
    public String name;

    /**
     * 拼音
     */
    String spelling;

    /**
     * 首字母
     */
    String abridge;

    /**
     * 区域
     */
    String areaCode;
}
