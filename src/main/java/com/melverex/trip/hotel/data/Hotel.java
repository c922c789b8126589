package com.melverex.trip.hotel.data;

import java.util.List;

public final class Hotel {

	public String address;
	public String brand;
	public String name;
	public String id;
	public double latitude;
	public double longitude;
	public String phone;
	public String currency;
	public String price;
	public String city;
	public String description;
	public String thumbnail;
	public String checkInTime;
	public String checkOutTime;
	public float score;
	public int star;
	List rooms;
	public List images;
	public int facilityIds[];
	/**
	 * Static, so one value is shared by all Hotel instances.
	 */
	public static int instanceCounter;
	/**
	 * These fields are package-private, unlike most others.
	 */
	String cityCode;
	String district;

}
