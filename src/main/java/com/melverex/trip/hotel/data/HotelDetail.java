package com.melverex.trip.hotel.data;

/**
 * One entry of a room's "Fees" array; fields are package-private.
 */
public final class HotelDetail {

	String amount;
	String code;
	String text;
	String chargeUnit;
}
