package com.melverex.trip.constant;

//hotel api operations list
public enum HotelOperation {

    /**
     * Inserting a constant shifts ordinal() for every later constant.
     */
    SEARCH_HOTEL,
    SEARCH_HOTEL_ADD,
    GET_HOTEL_DETAIL,
    GET_HOTEL_PHOTOS,
    CREATE_HOTEL_ORDER


}
