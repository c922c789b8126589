/*
 * Holds one app-wide, mutable state object for the hotel and train booking flows. It keeps
 * in-memory selections such as the chosen date, hotel filters, passengers, orders and search
 * results. It also reads and writes small values through several SharedPreferences files, caches
 * strings from resources, and lazily opens SQLite handles for station and city data. Callers get
 * the single instance from getInstance and must call setContext before any method that reads
 * resources, preferences or databases. Date getters and movers share one Calendar that starts as
 * tomorrow.
 */
package com.melverex.trip.constant;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.amap.api.location.AMapLocation;
import com.melverex.trip.act.R;
import com.melverex.trip.hotel.data.AreaDao;
import com.melverex.trip.hotel.data.BrandDao;
import com.melverex.trip.hotel.data.City;
import com.melverex.trip.hotel.data.CityDao;
import com.melverex.trip.hotel.data.Hotel;
import com.melverex.trip.hotel.data.HotelDao;
import com.melverex.trip.hotel.data.RoomPlan;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.model.AccountInfo;
import com.melverex.trip.train.model.FareInfo;
import com.melverex.trip.train.model.OperationResult;
import com.melverex.trip.train.model.OrderDetail;
import com.melverex.trip.train.model.OrderTicket;
import com.melverex.trip.train.model.PassengerInfo;
import com.melverex.trip.train.model.PaymentInfo;
import com.melverex.trip.train.model.Seat;
import com.melverex.trip.train.model.StationQuery;
import com.melverex.trip.train.model.TicketDatabase;
import com.melverex.trip.train.model.TrainItem;
import com.melverex.trip.train.model.VersionInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class AppState implements AppConstants {

    /**
     * Created by the first getInstance call; every field then starts at its declared default.
     */
    private static AppState instance;
    /**
     * Must be set through setContext before any method that calls getString or
     * getSharedPreferences, or those calls throw NullPointerException.
     */
    public Context context;
    private String versionCode;
    private String baiduUserId;
    private String channel;
	public List pushTags;
	/**
	 * Set to true only by markPayOrderPending; nothing in this class resets it.
	 */
	public boolean payOrderPending;
	/**
	 * Set to true only by markPayFillUpPending; nothing in this class resets it.
	 */
	public boolean payFillUpPending;
	public String[] requestParams;
	public String[] hotelPhotos;
	public String postName = "";
	public String postPhone = "";
	public String postCode = "";
	/**
	 * Selected date shared by setDate, nextDay, previousDay and the date getters; null until
	 * ensureCalendar creates it.
	 */
	public Calendar calendar;
	private String appName;
	public String checkOutDate;
	public String alipayAccessToken;
	public int sortType = 0;
	public boolean insuranceSelected = true;
	public String contactPhone;
	public Seat selectedSeat;
	public AMapLocation location;
	public Hotel hotelInfo;
	public String keyword;
	public AreaDao areaDao;
	public BrandDao brandDao;
	public HotelDao zoneDao;
	public RoomPlan selectedRoomPlan;
	public IWXAPI weixinApi;
	public VersionInfo versionInfo;

	public String postAddress = "";
	/**
	 * Length of stay, starting at one night.
	 */
	public int nights = 1;
	public List savedPassengers;
	private PassengerInfo passengerToDelete;
	public List selectedPassengers;
	/**
	 * Starts as an empty list, so getHotels never returns null unless the field is reassigned.
	 */
	public List hotels = new ArrayList();
	public List insuranceTypes;
	public List notices;
	public List discounts;
	public List phoneOrders = new ArrayList();
	public OrderDetail trainOrder;
	public AccountInfo payAccount;
	public PaymentInfo selectedInsurance;
	private TicketDatabase trainQuery;
	public List trainResults;
	public OperationResult blackListResult;
	public FareInfo fare;
	/**
	 * Hotel filter codes from here to sortIndex all start at 0.
	 */
	public int areaCode = 0;
	public int zoneCode = 0;
	public int priceCode = 0;
	public int starLevel = 0;
	public int brandCode = 0;
	public int distance = 0;
	public int sortIndex = 0;
	public TrainItem trainSession;
	/**
	 * Maps train codes to SoftReferences of order lists; the collector may clear a reference under
	 * memory pressure, so a reader must handle get() returning null.
	 */
	public HashMap cacheMap = new HashMap();
	public boolean cacheEnabled;
	public String hotelOrderId;
	public boolean versionChecked;
	public List faqs;
	public String newVersionUrl;

    /**
     * Returns the same object on every later call.
     */
    public static AppState getInstance() {
    	if(instance == null) 
    		instance = new AppState();
    	return instance;
    }
    
    public final String getPhone() {
    	return context.getSharedPreferences("user", 0).getString("phone", null);
    }
    
    public final String getAppName() {
    	if(appName == null)
    		appName = context.getString(R.string.app_name);
    	return appName;
    }
    
    public final String getVersionCode() {
    	if(versionCode == null)
    		versionCode = context.getString(R.string.version_code);
    	return versionCode;
    }
    
    /**
     * The default "none" is never kept as a final value: while the field is null or "none", each
     * call reads the preference again, and a real id stops the rereads.
     */
    public final String getBaiduUserId() {
    	if(baiduUserId == null || baiduUserId.equals("none"))
    		baiduUserId = context.getSharedPreferences("baidu_sdk", 0).getString("baidu_user_id", "none");
    	return baiduUserId;
    }
    
    /**
     * Unlike the user id, a stored "none" stays in the field, so this preference is read at most
     * once.
     */
    public final String getChannel() {
    	if(channel == null)
    		channel = context.getSharedPreferences("network_init", 0).getString("channel", "none");
    	return channel;
    }
    
    public final TrainItem getTrainSession() {
    	return trainSession;
    }
    
    public final Seat getSelectedSeat() {
    	return selectedSeat;
    }
    
    public final boolean isInsuranceSelected() {
    	return insuranceSelected;
    }
    
    /**
     * Restores the field's starting value of true.
     */
    public final void resetInsuranceSelected() {
    	insuranceSelected = true;
    }

    public final String getContactPhone() {
    	return contactPhone;
    }
    
	public final String getPostName() {
		return postName;
	}

	public final String getPostPhone() {
		return postPhone;
	}

	public final String getPostCode() {
		return postCode;
	}
	
	public final String getPostAddress() {
		return postAddress;
	}

	public final List getSavedPassengers() {
		return savedPassengers;
	}

	public final PassengerInfo getPassengerToDelete() {
		return passengerToDelete;
	}

	public final List getSelectedPassengers() {
		return selectedPassengers;
	}
	
	/**
	 * Returns false when the flag has never been written by setPassengerSelected.
	 */
	public final boolean isPassengerSelected() {
		return context.getSharedPreferences("commonly_passenger", 0).getBoolean("select", false);
	}

	/**
	 * Returns "0" when no help text has been stored.
	 */
	public final String getHelpContent() {
		return context.getSharedPreferences("content", 0).getString("help", "0");
	}

	public final String getAboutContent() {
		return context.getSharedPreferences("content", 0).getString("about", "0");
	}

	/**
	 * These version strings name the database files opened in getStationDb and getCityDb, so a new
	 * version value points at a different file.
	 */
	public final String getStationNameVersion() {
		return context.getString(R.string.station_name_version);
	}

	public final String getCityNameVersion() {
		return context.getString(R.string.city_name_version);
	}

	public final String getAreaVersion() {
		return context.getString(R.string.area_version);
	}

	public final String getZoneVersion() {
		return context.getString(R.string.zone_version);
	}

	public final String getBrandVersion() {
		return context.getString(R.string.brand_version);
	}

	public final String getAdditionalServicesVersion() {
		return context.getString(R.string.additional_services_version);
	}

	public final void setSortType(int sortType) {
		this.sortType = sortType;
	}

    /**
     * Month is zero-based as in Calendar, so (y, 0, 5) means January 5; the time of day is left
     * unchanged, and out-of-range days roll over because Calendar is lenient by default.
     */
    public final void setDate(int year, int month, int day) {
    	ensureCalendar();
		calendar.set(year, month ,day);
    }
    
    public final void setContext(Context context)	{
    	this.context = context;
    }

	public final void setLocation(AMapLocation location)	{
		this.location = location;
	}
	
	/**
	 * Writes the name and id that getSavedCity reads back; commit writes synchronously.
	 */
	public final void saveCity(City city) {
		this.context.getSharedPreferences("locate", 0).edit()
			.putString("city", city.name)
			.putInt("id", city.id)
			.commit();
	}
	
	public final void setSelectedRoomPlan(RoomPlan filter) {
		selectedRoomPlan = filter;
	}
	
	public final void setPassengerToDelete(PassengerInfo passenger) {
		passengerToDelete = passenger;
	}
	
	public final void setTrainOrder(OrderDetail order) {
		trainOrder = order;
	}
	
	public final void setTrainSession(TrainItem order) {
		trainSession = order;
	}
	
	public final void setSelectedSeat(Seat seat) {
		selectedSeat = seat;
	}

	public final void saveTrainStartStation(String fromStation) {
		context.getSharedPreferences("station", 0)
				.edit()
				.putString("train_start_station",	fromStation)
				.commit();
	}

	// Caches the list under each "/"-separated part of the first entry's key and under the full key
	public final void cacheList(List orders) {
		if(orders != null && orders.size() > 0) {
			String trainCode = ((OrderTicket)orders.get(0)).trainCode;
			String[] names = trainCode.split("/");
			for(int i = 0; i < names.length; i++) {
				cacheMap.put(names[i], new SoftReference(orders));
			}
			cacheMap.put(trainCode, new SoftReference(orders));
		}
	}
	
	public final void setCacheEnabled(boolean enabled) {
		cacheEnabled = enabled;
	}
	
	public final List getPushTags()	{
		return pushTags;
	}
	
	public final void markPayOrderPending()	{
		payOrderPending = true;
	}
	
	public final void markPayFillUpPending()	{
		payFillUpPending = true;
	}
	
	public final int getNights() {
		return nights;
	}
	
	/**
	 * Builds a new City on each call; with nothing saved, the name is "" and the id is 0.
	 */
	public final City getSavedCity() {
		SharedPreferences sp = context.getSharedPreferences("locate", 0);
		String city = sp.getString("city", "");
		int id = sp.getInt("id", 0);
		City c = new City();
		c.name = city;
		c.id = id;
		return c;
	}
	
	public final AMapLocation getLocation() {
		return location;
	}
	
	// City name of the current location without its last character
	public final String getCurrentCityName() {
		// With no location set, returns null. With a location, "X市" becomes "X"; an empty city
		// string makes substring throw StringIndexOutOfBoundsException.
		if(location == null)
			return null;
		String city = location.getCity();
		return city.substring(0, city.length() - 1);
	}

	public final List getHotels() {
		return hotels;
	}

	public final String getKeyword() {
		return keyword;
	}

	public final int getAreaCode() {
		return areaCode;
	}

	public final int getPriceCode() {
		return priceCode;
	}

	public final int getStarLevel() {
		return starLevel;
	}

	public final int getBrandCode() {
		return brandCode;
	}

	public final int getDistance() {
		return distance;
	}

	public final int getSortIndex() {
		return sortIndex;
	}

	public final int getZoneCode() {
		return zoneCode;
	}
	
	public final Hotel getHotelInfo() {
		return hotelInfo;
	}
	
	public final String[] getHotelPhotos() {
		return hotelPhotos;
	}
	

	/**
	 * Opens the database only once per instance and keeps the handle afterward. The path is
	 * DATA_DIR plus "station_name_", the resource version and ".db". openOrCreateDatabase creates
	 * the file if it is absent.
	 */
	public final StationQuery getStationDb() {
		if(stationDb == null)	{
			stationDb = new StationQuery();
			if(stationDb.database != null && stationDb.database.isOpen())
				stationDb.database.close();
			stationDb.database = SQLiteDatabase.openOrCreateDatabase(StationQuery.DATA_DIR + "station_name_" + getInstance().getStationNameVersion() + ".db", null);
		}
		return stationDb;
	}
	
	private CityDao cityDb;
	private StationQuery stationDb;
	
	/**
	 * Same lazy pattern as getStationDb, using the file "city_" plus the city name version and
	 * ".db" under CityDao.DATA_DIR.
	 */
	public final CityDao getCityDb() {
		if(cityDb == null)	{
			cityDb = new CityDao();
			if(cityDb.database != null && cityDb.database.isOpen())
				cityDb.database.close();
			cityDb.database = SQLiteDatabase.openOrCreateDatabase(CityDao.DATA_DIR + "city_" + getInstance().getCityNameVersion() + ".db", null);
		}
		return cityDb;
	}
    
    // The date defaults to tomorrow
    public final void ensureCalendar() {
    	// Every date getter and mover calls this first, so they never see a null calendar; the
    	// time-of-day fields keep the current time.
    	if(calendar == null)	{
    		calendar = Calendar.getInstance();
    		calendar.add(Calendar.DATE, 1);
    	}
    }

    public final void setNights(int count) {
    	nights = count;
    }
    
	public final void saveTrainEndStation(String toStation) {
		context.getSharedPreferences("station", 0)
				.edit()
				.putString("train_end_station", toStation)
				.commit();
	}

	public final String getTrainStartStation() {
		return context.getSharedPreferences("station", 0).getString("train_start_station", "");
	}

	public final String getTrainEndStation() {
		return context.getSharedPreferences("station", 0).getString("train_end_station", "");
	}

	/**
	 * The old start station is read before it is overwritten; otherwise both keys would end up
	 * holding the end station.
	 */
	public final void swapStations() {
		String fromStation = getTrainStartStation();
		saveTrainStartStation(getTrainEndStation());
		saveTrainEndStation(fromStation);
	}


	public final void setSavedPassengers(List passengers)	{
		savedPassengers = passengers;
	}
	
	public final void setPassengerSelected(boolean selected) {
		context.getSharedPreferences("commonly_passenger", 0).edit()
			.putBoolean("select", selected)
			.commit();
	}

	
    /**
     * Calendar.add carries across months and years, so the last day of a month moves to day 1 of
     * the next.
     */
    public final void nextDay() {
    	ensureCalendar();
		calendar.add(Calendar.DATE, 1);
    }

	public final void setContactPhone(String contactPhone)	{
		this.contactPhone = contactPhone;
	}

	public final void setAreaCode(int code) {
		areaCode = code;
	}
	
    public final void previousDay() {
    	ensureCalendar();
		calendar.add(Calendar.DATE, -1);
    }

	/**
	 * An empty string is stored as null, so callers only need a null check; null stays null.
	 */
	public final void setKeyword(String string) {
		keyword = string;
		if("".equals(keyword))
			keyword = null;
	}

	public final void setPriceCode(int code) {
		priceCode = code;
	}
	
	public final int getYear() {
		ensureCalendar();
		return calendar.get(Calendar.YEAR);
	}

	public final void setStarLevel(int code) {
		starLevel = code;
	}

	public final int getMonth() {
		ensureCalendar();
		return calendar.get(Calendar.MONTH);
	}

	public final void setBrandCode(int code) {
		brandCode = code;
	}

	public final int getDay() {
		ensureCalendar();
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public final void setDistance(int code) {
		distance = code;
	}
	
	/**
	 * Month gets +1 because Calendar months are zero-based, and nothing is zero-padded: month
	 * index 2, day 5 gives "...-3-5".
	 */
	public final String getDateString() {
		ensureCalendar();
		return calendar.get(Calendar.YEAR) 
			+ "-" + (calendar.get(Calendar.MONTH) + 1) 
			+ "-" + calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	public final void setSortIndex(int code) {
		sortIndex = code;
	}
	
	public final String getCheckOutDate() {
		return checkOutDate;
	}
	
	public final void setZoneCode(int code) {
		zoneCode = code;
	}
	
	public final String getDisplayDate() {
		ensureCalendar();
		int y = calendar.get(Calendar.YEAR), 
			m = calendar.get(Calendar.MONTH), 
			d = calendar.get(Calendar.DAY_OF_MONTH);
		// Gives the year, then "M月D日", then AppUtil's name for Calendar's DAY_OF_WEEK (1 is Sunday
		// through 7 Saturday), for example "y,3月5日,<weekday>".
		return y + "," + (m + 1) + "月" + d + "日,"+ AppUtil.getInstance().getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK));
	}
	
	public final TicketDatabase getTrainQuery() {
		// Created on first use with the current context, so setContext must come first.
		if(trainQuery == null)	{
			trainQuery = new TicketDatabase(context);
		}
		return trainQuery;
	}

	public final List getTrainResults() {
		return trainResults;
	}
	
	public final void sortTrainResults() {
		// Uses natural ordering, so the elements must implement Comparable; a null list is
		// skipped.
		if(trainResults != null)
			Collections.sort(trainResults);
	}

	public final OperationResult getBlackListResult() {
		return blackListResult;
	}

	public final OrderDetail getTrainOrder() {
		return trainOrder;
	}

	public final FareInfo getFare() {
		return fare;
	}
	
	public final List getPhoneOrders() {
		return phoneOrders;
	}

	public final AccountInfo getPayAccount() {
		return payAccount;
	}
	
	public final VersionInfo getVersionInfo() {
		return versionInfo;
	}
	
	public final PaymentInfo getSelectedInsurance() {
		return selectedInsurance;
	}

	public final String getNewVersionUrl() {
		return newVersionUrl;
	}

}
