/*
 * Receives whether a HotelTask's background step returned exactly 1.
 */
package com.melverex.trip.hotel.data;

public interface HotelTaskCallback {
	public void onResult(boolean success);
}
