/*
 * Runs one hotel API request on a background thread and stores the parsed result in the shared
 * AppState singleton. onPreExecute may show a loading indicator. doInBackground builds or reuses
 * the common request parameters, calls NewNetworkUtil.api and hands the response to the parser for
 * the operation. onPostExecute hides the indicator, shows an alert or toast on failure and passes
 * success or failure to the HotelTaskCallback. The parsers set the success, errorCode and
 * errorMessage fields in the background, and onPostExecute reads errorMessage on the UI thread.
 * GET_HOTEL_DETAIL only fills in a Hotel that an earlier search already put into AppState.hotels.
 */
package com.melverex.trip.hotel.data;

import android.app.Activity;
import android.os.AsyncTask;

import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.constant.HotelOperation;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.lib.NewNetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HotelTask extends AsyncTask implements AppConstants {

	private Activity activity;

	private HotelOperation operation;

	private HotelTaskCallback callback;

	private boolean showLoading;

	private boolean showAlert;

	/* 执行是否成功 */
	private boolean success;

	/** 错误码 */
	private String errorCode;

	/** 错误信息 */
	private String errorMessage;

	/**
	 * Shows the loading indicator by default.
	 */
	public HotelTask(Activity activity, HotelOperation operation,
			HotelTaskCallback callback) {
		this(activity, operation, callback, true);
	}

	public HotelTask(Activity activity, HotelOperation operation,
			HotelTaskCallback callback, boolean show_loading) {
		this.activity = activity;
		this.operation = operation;
		this.callback = callback;
		this.showLoading = show_loading;
		// Alerts are always on; no code here turns them off.
		this.showAlert = true;
	}

	/**
	 * 提取查询图片信息
	 */
	private int parsePhotos(JSONArray array) {
		// A null array comes from parseArray when the body is missing or malformed or the error
		// code is not "0". In that last case errorMessage already holds the server's text.
		if (array == null)
			return -1;

		// 解析图片列表
		if (array.length() > 0) {
			// A non-object entry leaves a null slot, so indices still match the response array.
			String[] photos = new String[array.length()];

			for (int i = 0; i < array.length(); i++) {
				JSONObject dict = AppUtil.getJSONObjectAt(array, i);

				if (dict != null) {
					photos[i] = AppUtil.optString(dict, "Url", null);
				}
			}

			// 更新图片列表
			AppState.getInstance().hotelPhotos = photos;
			return 1;
		} else {
			// Empty counts as failure with its own message, and photos left from an earlier call
			// are cleared.
			errorMessage = "暂无图片";
			AppState.getInstance().hotelPhotos = null;
			return -1;
		}
	}

	/**
	 * 解析为数组格式数据
	 */
	private JSONArray parseArray(String content) {
		JSONArray result = null;

		if (content != null) {
			try {
				JSONObject dict = new JSONObject(content);
				errorCode = AppUtil.optString(dict, "error", null);
				// Success means the error field equals the string "0". A missing field yields
				// null, which counts as failure.
				success = ("0".equals(errorCode));

				if (success) {
					result = AppUtil.optJSONArray(dict, "data");
				} else {
					// On failure, data carries the server's message. An empty default lets
					// onPostExecute fall back to the network toast.
					errorMessage = AppUtil.optString(dict, "data", "");
				}
			} catch (JSONException e) {
				// A malformed body leaves result null and success false, so the caller returns -1.
				e.printStackTrace();
			}
		}

		return result;
	}

	private void dismissLoading() {
		// Hides the indicator only when onPreExecute showed one.
		if (showLoading) {
			AppUtil.getInstance().hideLoading();
		}
	}

	/**
	 * 解析为字典格式数据
	 */
	private JSONObject parseObject(String content) {
		// Same envelope handling as parseArray, except that data is read as an object.
		JSONObject result = null;

		if (content != null) {
			try {
				JSONObject dict = new JSONObject(content);
				errorCode = AppUtil.optString(dict, "error", null);
				success = ("0".equals(errorCode));

				if (success) {
					result = AppUtil.optJSONObject(dict, "data");
				} else {
					errorMessage = AppUtil.optString(dict, "data", "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		// Stays 0 for operations that the switch does not handle.
		int result = 0;
		// Throws ArrayStoreException if any execute argument is not a String.
		String[] arguments = Arrays.copyOf(args, args.length, String[].class);

		AppState s = AppState.getInstance();

		String[] params = null;
		// The shared parameters are built once and cached in AppState. Index 3 holds the Baidu
		// user id.
		if (s.requestParams == null) {
			params = new String[] { s.getAppName(), s.getVersionCode(),
					s.getChannel(), s.getBaiduUserId() };
			s.requestParams = params;
		} else {
			// A cached "none" is replaced by a fresh getBaiduUserId value on each request until
			// that value is something else.
			if (s.requestParams[3].equals("none")) {
				s.requestParams[3] = s.getBaiduUserId();
			}
			params = s.requestParams;
		}

		// The operation's ordinal is passed as-is, so reordering the HotelOperation constants
		// changes the value sent.
		String jsonStr = NewNetworkUtil.api(params, arguments, operation.ordinal());
		switch (operation) {
		case GET_HOTEL_PHOTOS:
			result = parsePhotos(parseArray(jsonStr));
			break;
		case CREATE_HOTEL_ORDER: {
			JSONObject dict = parseObject(jsonStr);

			// Null covers both server errors and unparsable bodies.
			if (dict == null)
				return -1;

			// A missing OrderId stores null and still reports success.
			AppState.getInstance().hotelOrderId = AppUtil.optString(dict, "OrderId", null);

			result = 1;
			break;
		}
		case GET_HOTEL_DETAIL: {
			JSONObject dict = parseObject(jsonStr);

			if (dict == null)
				return -1;

			String hotelID = AppUtil.optString(dict, "ID", null);
			// 基本信息
			Hotel hotelItem = null;

			// Without an ID there is nothing to match, so the task fails with its own message.
			if (hotelID == null) {
				errorMessage = "未找到当前酒店详情";
				return -1;
			}

			// Linear search by id through the current search results. If no hotel matches, nothing
			// is parsed, hotelInfo becomes null and the result is still 1.
			for (int i = 0; i < AppState.getInstance().hotels.size(); i++) {
				Hotel hotel = (Hotel) AppState.getInstance().hotels
						.get(i);
				if (hotelID.equals(hotel.id)) {
					hotelItem = hotel;
					break;
				}
			}

			if (hotelItem != null) {
				// Missing coordinates become 0.
				hotelItem.latitude = AppUtil.optDouble(dict, "Latitude", 0);
				hotelItem.longitude = AppUtil.optDouble(dict, "Longitude", 0);
				hotelItem.address = AppUtil.optString(dict, "Address", null);
				hotelItem.description = AppUtil.optString(dict, "Info", null);
				hotelItem.checkInTime = AppUtil.optString(dict, "CheckInTime",
						null);
				hotelItem.surroundingRate = AppUtil.optString(dict,
						"SurroundingRate", null);
				hotelItem.facilityRate = AppUtil.optString(dict, "FacilityRate", null);
				hotelItem.serviceRate = AppUtil
						.optString(dict, "ServiceRate", null);
				hotelItem.cleanRate = AppUtil.optString(dict, "CleanRate", null);
				hotelItem.photoNum = AppUtil.optString(dict, "PhotoNum", null);

				JSONObject amenityDict = AppUtil.optJSONObject(dict, "AmenityIcon");
				if (amenityDict != null) {
					// Positions are fixed: 0 Wifi, 1 Parking, 2 Eating, 3 Packing, 4 Bathing. A
					// missing key reads as 0.
					hotelItem.amenityIcons = new int[5];
					hotelItem.amenityIcons[0] = AppUtil.optInt(amenityDict, "Wifi", 0); // WLAN
					hotelItem.amenityIcons[1] = AppUtil.optInt(amenityDict, "Parking", 0);// 停车
					hotelItem.amenityIcons[2] = AppUtil.optInt(amenityDict, "Eating", 0); // 进餐
					hotelItem.amenityIcons[3] = AppUtil.optInt(amenityDict, "Packing", 0);
					hotelItem.amenityIcons[4] = AppUtil.optInt(amenityDict, "Bathing", 0);// 沐浴
				}
				
				hotelItem.amenity = AppUtil.optString(dict, "Amenity", null);

				JSONArray surroundings = AppUtil.optJSONArray(dict, "HotSurrounding");
				// This list, the room plans and amenityIcons are replaced only when the response
				// has them. Otherwise the reused Hotel keeps its earlier values.
				if (surroundings != null && surroundings.length() > 0) {
					List<HotelContact> list = new ArrayList<HotelContact>();
					for (int i = 0; i < surroundings.length(); i++) {
						JSONObject itemDict = AppUtil.getJSONObjectAt(surroundings, i);
						// Non-object entries are skipped, so this list can be shorter than the
						// JSON array.
						if (itemDict == null)
							continue;

						HotelContact contact = new HotelContact();
						contact.category = AppUtil.optString(itemDict, "CategoryName", null);
						contact.name = AppUtil.optString(itemDict, "Name", null);
						contact.distance = AppUtil.optString(itemDict, "Distance", null);
						contact.desc = AppUtil.optString(itemDict, "Desc", null);
						list.add(contact);
					}

					hotelItem.surroundings = list;
				}

				JSONArray roomArray = AppUtil.optJSONArray(dict, "Rooms");
				if (roomArray != null && roomArray.length() > 0) {
					List<RoomPlan> list = new ArrayList<RoomPlan>();
					for (int i = 0; i < roomArray.length(); i++) {
						JSONObject roomDict = AppUtil.getJSONObjectAt(roomArray, i);
						if (roomDict == null)
							continue;

						RoomPlan plan = new RoomPlan();
						plan.planCode = AppUtil.optString(roomDict, "PlanCode", null);
						plan.name = AppUtil.optString(roomDict, "Name", null);
						plan.advancedBooking = AppUtil.optString(roomDict, "AdvancedBooking", null);
						plan.lengthOfStay = AppUtil.optString(roomDict, "LengthOfStay", null);
						plan.standardOccupancy = AppUtil.optString(roomDict, "StandardOccupancy", null);
						plan.size = AppUtil.optString(roomDict, "Size", null);
						plan.floor = AppUtil.optString(roomDict, "Floor", null);
						plan.amenities = AppUtil.optString(roomDict, "Amenities", null);
						plan.status = AppUtil.optString(roomDict, "Status", null);
						plan.price = AppUtil.optString(roomDict, "Price", null);
						plan.bedType = AppUtil.optString(roomDict, "BedType", null);
						// A missing GuaranteeCode becomes 0.
						plan.guaranteeCode = AppUtil.optInt(roomDict, "GuaranteeCode", 0);
						plan.holdTime = AppUtil.optString(roomDict, "HoldTime", null);
						plan.cancelStart = AppUtil.optString(roomDict, "CancelStart", null);
						plan.cancelEnd = AppUtil.optString(roomDict, "CancelEnd", null);
						plan.cancelAmount = AppUtil.optString(roomDict, "CancelAmount", null);
						plan.laterReserveTime = AppUtil.optString(roomDict, "LaterReserveTime", null);
						plan.promotional = AppUtil.optInt(roomDict, "IsPromotional", 0);
						plan.gift = AppUtil.optInt(roomDict, "IsGift", 0);

						JSONArray feeArray = AppUtil.optJSONArray(roomDict, "Fees");
						// Fees and offers follow the same rule: each is set only when its array is
						// non-empty.
						if (feeArray != null && feeArray.length() > 0) {
							List<HotelDetail> listF = new ArrayList<HotelDetail>();
							for (int j = 0; j < feeArray.length(); j++) {
								JSONObject feeDict = AppUtil.getJSONObjectAt(feeArray, j);
								if (feeDict == null)
									continue;

								HotelDetail fee = new HotelDetail();
								fee.text = AppUtil.optString(feeDict, "Text", null);
								fee.chargeUnit = AppUtil.optString(feeDict, "ChargeUnit",
										null);
								fee.amount = AppUtil.optString(feeDict, "Amount", null);
								fee.code = AppUtil.optString(feeDict, "Code", null);
								listF.add(fee);
							}
							plan.fees = listF;
						}

						JSONArray offerArray = AppUtil.optJSONArray(roomDict, "Offers");
						if (offerArray != null && offerArray.length() > 0) {
							List<RoomOffer> listO = new ArrayList<RoomOffer>();
							for (int j = 0; j < offerArray.length(); j++) {
								JSONObject offerDict = AppUtil.getJSONObjectAt(offerArray, j);
								if (offerDict == null)
									continue;

								RoomOffer offer = new RoomOffer();
								offer.code = AppUtil.optString(offerDict, "Code", null);
								offer.desc = AppUtil.optString(offerDict, "Desc", null);
								listO.add(offer);
							}

							plan.offers = listO;
						}

						JSONObject detailDict = AppUtil.optJSONObject(roomDict,
								"PriceDetail");
						if (detailDict != null) {
							JSONArray detailArray = AppUtil.optJSONArray(
									detailDict, "List");
							// totalPrice below is read whenever PriceDetail exists, even when its
							// List is absent or empty.
							if (detailArray != null && detailArray.length() > 0) {
								List<PriceDetail> priceDetails = new ArrayList<PriceDetail>();
								for (int j = 0; j < detailArray.length(); j++) {
									JSONObject dictQ = AppUtil
											.getJSONObjectAt(detailArray, j);
									if (dictQ == null)
										continue;

									PriceDetail priceDetail = new PriceDetail();
									priceDetail.time = AppUtil.optString(dictQ, "Time",
											null);
									priceDetail.breakfast = AppUtil.optInt(dictQ,
											"BreakFast", 0);
									// A missing daily price becomes 0.
									priceDetail.price = AppUtil.optFloat(dictQ, "Price",
											0);
									priceDetails.add(priceDetail);
								}

								plan.priceDetails = priceDetails;
							}

							// 价格总计
							plan.totalPrice = AppUtil.optFloat(detailDict, "Total", 0);
						}

						JSONArray rTime = AppUtil
								.optJSONArray(roomDict, "ReserveTime");
						if (rTime != null && rTime.length() > 0) {
							// times and descs share indices. A non-object entry leaves null at
							// that index in both arrays.
							String[] times = new String[rTime.length()];
							String[] descs = new String[rTime.length()];
							for (int j = 0; j < rTime.length(); j++) {
								JSONObject timeDict = AppUtil.getJSONObjectAt(rTime,
										j);
								if (timeDict == null)
									continue;

								times[j] = AppUtil.optString(timeDict, "Time", null);
								descs[j] = AppUtil.optString(timeDict, "Desc", null);
							}

							plan.reserveTimes = times;
							plan.reserveDescs = descs;
						}

						list.add(plan);
					}

					hotelItem.roomPlans = list;
				}
			}

			// 保存酒店详情
			AppState.getInstance().hotelInfo = hotelItem;

			result = 1;
			break;
		}
		case SEARCH_HOTEL:
		case SEARCH_HOTEL_ADD: {
			JSONObject dict = parseObject(jsonStr);
			if (dict == null)
				return -1;

			// 解析酒店列表
			List<Hotel> hotels = AppState.getInstance().hotels;
			// SEARCH_HOTEL starts a fresh result set. SEARCH_HOTEL_ADD appends the next page to
			// the same list.
			if (operation == HotelOperation.SEARCH_HOTEL)
				hotels.clear();

			// 提取信息
			JSONArray lists = AppUtil.optJSONArray(dict, "List");
			if (lists != null && lists.length() != 0) {
				for (int i = 0; i < lists.length(); i++) {
					JSONObject item = AppUtil.getJSONObjectAt(lists, i);
					if (item != null) {
						Hotel hotel = new Hotel();
						hotel.id = AppUtil.optString(item, "ID", null);
						hotel.name = AppUtil.optString(item, "Name", null);
						// An absent Star defaults to 2 and an absent Distance to "z2".
						hotel.star = AppUtil.optInt(item, "Star", 2);
						hotel.thumbnail = AppUtil.optString(item, "Logo", null);
						hotel.price = AppUtil.optString(item, "MinPrice", null);
						hotel.distance = AppUtil.optString(item, "Distance", "z2");
						hotel.score = AppUtil.optFloat(item, "TotalRate", 0);
						hotels.add(hotel);
					}
				}
			}

			// 总页数
			Hotel.totalPages = AppUtil.optInt(dict, "TotalPage", 0);

			// 更新酒店列表
			AppState.getInstance().hotels = hotels;

			result = 1;
			break;
		}
		// Falls through with result 0. onPostExecute treats that as failure but shows no toast.
		default:
			break;
		}

		return result;
	}

	@Override
	protected final void onCancelled() {
		// Cancellation hides the indicator but never invokes the callback.
		super.onCancelled();
		dismissLoading();
	}

	@Override
	protected final void onPostExecute(Object args) {
		// Every path in doInBackground returns an int, so autoboxing always makes this an Integer.
		Integer result = (Integer) args;
		super.onPostExecute(result);
		dismissLoading();

		if (result != 1) {
			// A server or parser message wins over the generic toast. If showAlert were false,
			// that message would suppress any notice.
			if (errorMessage != null && !errorMessage.equals("")) {
				if (showAlert) {
					AppUtil.getInstance().showAlertDialog(activity, "提示",
							errorMessage);
				}
			} else if (result == -1) {
				// Shown only for -1 with no message. An example is a null or malformed body.
				AppUtil.getInstance().showToast("网络链接错误");
			}

			if (callback != null)
				callback.onResult(false);
		} else {
			if (callback != null)
				callback.onResult(true);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		// Paired with dismissLoading, which checks the same flag.
		if (showLoading)
			AppUtil.getInstance().showLoading(activity);
	}
}
