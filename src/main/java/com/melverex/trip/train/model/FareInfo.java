package com.melverex.trip.train.model;

import java.util.List;

/*
 * FareInfo.java
 *
 * 票价的信息
 */
public final class FareInfo {
    /**
     * 座位类型
     */
    public List seatPrices;
    /**
     * 价格
     */
    public float price;
}
