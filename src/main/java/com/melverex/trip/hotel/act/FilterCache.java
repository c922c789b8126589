package com.melverex.trip.hotel.act;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter selections kept while the hotel list is open; the list clears them when it is left and
 * before the filter screen opens.
 */
final class FilterCache {

	static List items = new ArrayList();
}
