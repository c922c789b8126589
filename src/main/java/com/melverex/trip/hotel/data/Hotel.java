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
	public String serviceRate;
	public String price;
	public String city;
	public String description;
	public String thumbnail;
	public String checkInTime;
	public String surroundingRate;
	public float score;
	public int star;
	public String distance;
	public String facilityRate;
	public String photoNum;
	public String amenity;
	List surroundings;
	public List images;
	public List roomPlans;
	public int amenityIcons[];
	/**
	 * Page count of the last search. Static, so one value is shared by all Hotel instances.
	 */
	public static int totalPages;
	/**
	 * cityCode is package-private, unlike most others.
	 */
	String cityCode;
	public String cleanRate;

}
