package com.melverex.trip.hotel.data;

/**
 * Plain holder; fields are package-private.
 */
public final class HotelDetail {

	String notice;
	String policy;
	String title;
	String intro;
}
