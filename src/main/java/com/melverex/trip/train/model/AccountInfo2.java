package com.melverex.trip.train.model;

/*
 * AccountInfo2.java
 * 用户的详细信息
 */
public final class AccountInfo2 {
    /**
     * 登录的唯一标识
     */
    public String token;

    /**
     * 登录的用户名
     */
    public String userName;
    /**
     * 用户的身份证信息
     */
    public String userId;
    /**
     * 用户的电话号码
     */
    public String phoneNumber;
}
