package com.melverex.trip.train.model;

/*
 * Notice.java
 * 公告
 */
public final class Notice {
    /**
     * 公告编号
     */
    public String id;

    /**
     * 公告内容
     */
    public String content;
    /**
     * 公告日期
     */
    public String date;
    /**
     * 公告标题
     */
    public String title;
}
