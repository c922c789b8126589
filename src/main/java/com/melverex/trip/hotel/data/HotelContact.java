package com.melverex.trip.hotel.data;

/**
 * One entry of a hotel's "HotSurrounding" array; fields are reachable only inside this package.
 */
public final class HotelContact {

	String name;
	String category;
	String distance;
	String desc;
}
