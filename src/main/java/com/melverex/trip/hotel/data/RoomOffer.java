/*
 * Holds one entry from a room's Offers list: its code and its description.
 */
package com.melverex.trip.hotel.data;

public final class RoomOffer {

	// 代码
	String code;

	// 描述
	String desc;
}
