package com.melverex.trip.hotel.data;

import java.util.List;

/**
 * One bookable rate from a hotel's "Rooms" array. Lists and arrays stay null when the response
 * omits them or sends them empty. totalPrice stays 0 without PriceDetail.
 */
public final class RoomPlan {

	// 方案代码
	public String planCode;

	// 房型名
	public String name;

	// 提前多少天预定
	String advancedBooking;

	// 入住时长
	String lengthOfStay;

	// 标准入住人数
	String standardOccupancy;

	// 房间大小
	public String size;

	// 所在楼层位置
	String floor;

	// 设施
	String amenities;

	// 该房间状态
	public String status;

	// 价格
	public String price;

	// 床型
	public String bedType;

	// 担保代码
	public int guaranteeCode;

	// 保留时间
	String holdTime;

	// 取消开始时间
	String cancelStart;

	// 取消结束时间
	String cancelEnd;

	// 取消扣款金额
	String cancelAmount;

	// 晚点信息
	String laterReserveTime;

	// 是否促销
	int promotional;

	// 是否赠送
	int gift;

	// 费用列表
	List fees;

	// 优惠信息
	List offers;

	// 每日价格明细
	public List priceDetails;

	// 价格总计
	public float totalPrice;

	// 保留时间列表
	public String[] reserveTimes;

	// 描述列表
	public String[] reserveDescs;
}
