package com.melverex.trip.hotel.data;

/**
 * One entry of PriceDetail.List. A missing breakfast flag or price defaults to 0.
 */
public final class PriceDetail {

	// 日期
	public String time;

	// 是否含早
	public int breakfast;

	// 价格
	public float price;
}
