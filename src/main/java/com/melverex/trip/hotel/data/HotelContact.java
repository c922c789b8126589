package com.melverex.trip.hotel.data;

/**
 * Plain holder; fields are reachable only inside this package.
 */
public final class HotelContact {

	String address;
	String name;
	String phone;
	String website;
}
