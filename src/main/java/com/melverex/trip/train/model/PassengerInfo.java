package com.melverex.trip.train.model;

/*
 * PassengerInfo.java
 *
 * 购票人信息
 */

public final class PassengerInfo {
    /**
     * 编号
     */
    public String id;

    /**
     * 姓名
     */
    public String name;

    /**
     * 身份证号码
     */
    public String idCard;

    /**
     * 是否选中
     */
    public boolean selected;
}
