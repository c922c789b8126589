/*
 * Declares native entry points in the library network_util, loaded once when the class
 * initializes. Each method passes its arguments positionally to native code and returns its result
 * as a String, except checkCrack, which returns an int. Most take the amap_key and deviceid plus
 * longitude and latitude as text, alongside request-specific fields.
 */
package com.melverex.trip.lib;

public class NetworkUtil {
	/**
	 * JNI binds these methods by package, class and method name, so renaming or moving the class
	 * or a method breaks the link to the native side.
	 */
	public static native String refreshAccessToken(String amap_key,
			String deviceid, String accessToken, String longitude,
			String latitude, String refreshToken);

	public static native String getAliOauthToken(String aliCode,
			String amap_key, String deviceid, String accessToken,
			String longitude, String latitude, String cp);

	public static native String refundOrder(String orderId, String amap_key,
			String deviceid, String accessToken, String longitude,
			String latitude);

	public static native String getVersion(String amap_key, String deviceid,
			String signature, String longitude, String latitude);

	public static native String getVerificationCode(String randNum,
			String amap_key, String deviceid, String longitude, String latitude);

	/**
	 * The only method returning an int; it takes nothing but amap_key.
	 */
	public static native int checkCrack(String amap_key);

	public static native String insuranceTypeList(String amap_key,
			String deviceid, String longitude, String latitude);

	public static native String trainInquiry(String trainDate,
			String trainFrom, String trainTo, String trainType,
			String amap_key, String deviceid, String longitude,
			String latitude, String flagV);

	public static native String checkVerificationCode(String traveller,
			String verificationCode, String amap_key, String deviceid,
			String longitude, String latitude);

	public static native String getPhoneOrder(String passengerId,
			String amap_key, String deviceid, String travel_id,
			String longitude, String latitude);

	public static native String getOrderDetail(String orderId,
			String amap_key, String deviceid, String longitude, String latitude);

	public static native String blackList(String address,
			String cat_id, String location, String name,
			String amap_key, String deviceid,
			String longitude, String latitude);

	public static native String deleteOrder(String orderId, String amap_key,
			String deviceid, String longitude, String latitude);

	/**
	 * Nineteen String parameters in a fixed order; swapping two of them still compiles but hands
	 * the native side the wrong values.
	 */
	public static native String addOrder(String accessToken, String name,
			String cardNumber, String cardType, String driverName,
												String driverPhone, String insuranceId,
												String location, String mobile,
												String orderId, String passengerId,
												String paymentType, String plateNum, String publicPrice,
												String amap_key, String deviceid, String longitude,
												String latitude, String ticketType);

	/**
	 * Here amap_key, deviceid and the coordinates come before from, to and accessToken, unlike
	 * addOrder, where ticketType follows them.
	 */
	public static native String getPrice(String cardNumber, String cardType,
			String day, String driverName, String driverPhone,
			String insuranceId, String publicPrice, String plateNum,
			String ticketType, String amap_key, String deviceid,
			String longitude, String latitude, String from, String to,
			String accessToken);

	/**
	 * Takes no amap_key, deviceid or coordinates, unlike the order and train calls.
	 */
	public static native String getUserFaqs( String startTime,
			String endTime, String noText, String email, String faqId,
			String userId);

	public static native String newVersion(String command,
			String mversion, String source, String timestamp);

	public static native String detailInquiry(String trainCode,
			String trainDate, String trainFrom, String trainTo,
			String amap_key, String deviceid);

	public static native String noticeList(String arch, String k,
			String version, String getdevice_id);

	public static native String agentDetail(String amap_key,
			String deviceid, String end_address, String ticketType,
			String rateId);

	public static native String feedback(String api_version, String source,
			String timestamp, String token, String version, String mark,
			String mensaje, String tratCharHeader, String userId,
			String updateMess, String ver, String nockeyes);

	public static native String updateVersion(String v, String f1, String f2,
			String f3);

	/**
	 * Carries deviceid but no amap_key, among fifteen positional String fields.
	 */
	public static native String statis(String cat_id,
			String travel_api_version, String start_address, String orderId,
			String longitude, String latitude, String opens, String type,
			String uuid, String serialButtons, String mobile, String deviceid,
			String authentication, String clientOS_all, String setting);

	public static native String cancelOrder(String citycode,
			String travel_orderid, String amap_key, String deviceid,
			String longitude);

	static {
		// The static initializer runs before any native call; if the library cannot load, the
		// UnsatisfiedLinkError escapes class initialization and later uses of the class fail with
		// NoClassDefFoundError.
		System.loadLibrary("network_util");
	}
}
