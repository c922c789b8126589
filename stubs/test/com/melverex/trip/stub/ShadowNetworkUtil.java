// Stand-in for the native library network_util and the ticket server behind it: a Robolectric
// shadow of lib/NetworkUtil whose methods hand each request to the in-process stand-in server
// (TripServer and its desks). ApiTask passes appName, versionCode, channel and the push user id
// first, then the request's own values, so each method names its parameters by what ApiTask sends.
package com.melverex.trip.stub;

import com.melverex.trip.lib.NetworkUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric runs these methods in place of NetworkUtil's native ones. Each request therefore
 * returns at once, on the calling thread, the JSON reply string a desk builds. No method here
 * forwards the app or user values that ApiTask sends first. Version and channel go only to
 * StartDesk, so the desks cannot tell callers apart.
 */
@Implements(NetworkUtil.class)
public class ShadowNetworkUtil {

    @Implementation
    protected static void __staticInitializer__() {
        // the native library is not loaded here
    }

    /** The licence check: the stand-in always refuses. */
    @Implementation
    protected static int checkCrack(String apkPath) {
        return 0;
    }

    @Implementation
    protected static String getVersion(String app, String version, String channel, String user, String type) {
        return StartDesk.getVersion(type);
    }

    @Implementation
    protected static String statis(String app, String version, String channel, String user, String deviceId,
            String mac, String model, String release, String fingerprint, String product, String incremental,
            String productModel, String manufacturer, String device, String lastVersion) {
        return StartDesk.statis(version, channel, deviceId, mac, model, release, fingerprint, product,
                incremental, productModel, manufacturer, device, lastVersion);
    }

    @Implementation
    protected static String newVersion(String app, String version, String channel, String user) {
        return StartDesk.newVersion(version);
    }

    /**
     * Unlike newVersion, which always offers the latest release's url, this goes to versionCheck,
     * which blanks the url unless the client's version is older than StartDesk.latestVersion.
     */
    @Implementation
    protected static String updateVersion(String app, String version, String channel, String user) {
        return StartDesk.versionCheck(version);
    }

    @Implementation
    protected static String getVerificationCode(String app, String version, String channel, String user,
            String mobile) {
        return AccountDesk.getVerificationCode(mobile);
    }

    @Implementation
    protected static String checkVerificationCode(String app, String version, String channel, String user,
            String mobile, String code) {
        return AccountDesk.checkVerificationCode(mobile, code);
    }

    @Implementation
    protected static String noticeList(String app, String version, String channel, String user) {
        return AccountDesk.noticeList();
    }

    @Implementation
    protected static String trainInquiry(String app, String version, String channel, String user,
            String from, String to, String date, String trainNo, String trainType) {
        return TrainDesk.trainInquiry(from, to, date, trainNo, trainType);
    }

    @Implementation
    protected static String detailInquiry(String app, String version, String channel, String user,
            String trainNo, String date) {
        return TrainDesk.detailInquiry(trainNo, date);
    }

    @Implementation
    protected static String blackList(String app, String version, String channel, String user,
            String trainNo, String date, String name, String cardNo) {
        return BookingDesk.blackList(trainNo, date, name, cardNo);
    }

    @Implementation
    protected static String insuranceTypeList(String app, String version, String channel, String user) {
        return BookingDesk.insuranceTypeList();
    }

    @Implementation
    protected static String getPrice(String app, String version, String channel, String user,
            String fromStation, String toStation, String trainNo, String trainType, String seatNo, String date,
            String ticketType, String passengerId, String passengerName, String cardNo, String phoneNumber,
            String agentId) {
        return BookingDesk.getPrice(fromStation, toStation, trainNo, trainType, seatNo, date, ticketType,
                passengerId, passengerName, cardNo, phoneNumber, agentId);
    }

    @Implementation
    protected static String addOrder(String app, String version, String channel, String user,
            String fromStation, String toStation, String trainNo, String trainType, String seatNo, String date,
            String ticketType, String passengerId, String passengerName, String cardNo, String phoneNumber,
            String agentId, String orderClass, String timestamp, String sign) {
        return BookingDesk.addOrder(fromStation, toStation, trainNo, trainType, seatNo, date, ticketType,
                passengerId, passengerName, cardNo, phoneNumber, agentId, orderClass, timestamp, sign);
    }

    @Implementation
    protected static String agentDetail(String app, String version, String channel, String user, String day) {
        return BookingDesk.agentDetail(day);
    }

    @Implementation
    protected static String getPhoneOrder(String app, String version, String channel, String user,
            String phone, String orderIds) {
        return OrderDesk.getPhoneOrder(phone, orderIds);
    }

    @Implementation
    protected static String getOrderDetail(String app, String version, String channel, String user,
            String orderId) {
        return OrderDesk.getOrderDetail(orderId);
    }

    @Implementation
    protected static String cancelOrder(String app, String version, String channel, String user,
            String orderId) {
        return OrderDesk.cancelOrder(orderId);
    }

    @Implementation
    protected static String deleteOrder(String app, String version, String channel, String user,
            String orderId) {
        return OrderDesk.deleteOrder(orderId);
    }

    @Implementation
    protected static String refreshAccessToken(String app, String version, String channel, String user,
            String appId, String appSecret) {
        return OrderDesk.refreshAccessToken(appId, appSecret);
    }
}
