/*
 * Plain holder for a city row's numeric id and name.
 */
package com.melverex.trip.hotel.data;

public final class City {

	public int id;
	public String name;
}
