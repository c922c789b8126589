package com.melverex.trip.train.model;

public final class ContactInfo {
    /**
     * 姓名
     */
    public String name;

    /**
     * 电话
     */
    public String phone;
}
