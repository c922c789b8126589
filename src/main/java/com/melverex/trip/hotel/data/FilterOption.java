/*
 * Plain pair of a display name and an integer code for one filter choice.
 */
package com.melverex.trip.hotel.data;

public final class FilterOption {

	public String name;
	public int code;
}
