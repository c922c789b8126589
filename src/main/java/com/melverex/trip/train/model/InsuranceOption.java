package com.melverex.trip.train.model;

/*
 * InsuranceOption.java
 *
 * 投保信息(可供选择)
 */

public final class InsuranceOption {
    /**
     * 名称
     */
    public String name;
    /**
     * 代码
     */
    public String code;
}
