/*
 * Shows the hotel stored in AppState.hotelInfo: logo, star score, sub-scores, address, facility
 * icons, an expandable amenity text, stay dates and one row per room plan. onCreate builds the
 * image options and puts the inflated detail layout into the XScrollView. onResume fills that
 * layout afresh every time, so it clears the star and room containers before adding to them. A
 * null hotelInfo sends the user back to HotelListActivity before any view is touched.
 */
package com.melverex.trip.hotel.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.melverex.trip.act.BaseActivity;
import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.hotel.data.Hotel;
import com.melverex.trip.hotel.data.RoomPlan;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.lib.DisplayUtils;
import com.melverex.trip.widget.XScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class HotelDetailActivity extends BaseActivity implements AppConstants {

	private DisplayImageOptions displayOptions;
	private ImageLoadingListener imageListener = new DetailImageListener();
	private View detailView;

	/**
	 * Used by the back key, the Up item and a missing hotel, so DetailImageListener.displayedImages is
	 * cleared on each of these exits.
	 */
	private void goBackToList() {
		DetailImageListener.displayedImages.clear();
		AppUtil.startActivityReverse(this, HotelListActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_detail);

		// Loaded images are cached in memory and on disk, and EXIF data is applied when decoding.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

		XScrollView scrollView = (XScrollView) findViewById(R.id.hotel_detail_xsl);
		// All pull and auto-load features are off, so the XScrollView here only hosts the detail
		// view.
		scrollView.setAutoLoadEnable(false);
		scrollView.setPullLoadEnable(false);
		scrollView.setPullRefreshEnable(false);

		detailView = LayoutInflater.from(this).inflate(
				R.layout.hotel_detail, null);
		scrollView.setView(detailView);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		switch (keyCode) {

		// Back is consumed after returning to the hotel list.
		case KeyEvent.KEYCODE_BACK:
			goBackToList();
			flag = true;
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			goBackToList();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// super.onResume and the TCAgent call run before the hotelInfo check, so they happen even
		// when the screen leaves at once.
		super.onResume();
		TCAgent.onResume(this);

		Hotel hotelInfo = AppState.getInstance().hotelInfo;
		// Returning here skips all view setup, so nothing below runs without a hotel.
		if (hotelInfo == null) {
			goBackToList();
			return;
		}

		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(hotelInfo.name);

		ImageView logo = (ImageView) detailView
				.findViewById(R.id.hotel_detail_logo);
		// The thumbnail field is used as the logo URL. "100_75" in it becomes "550_412"; with no
		// match, the URL loads unchanged.
		String imageUrl = hotelInfo.thumbnail;
		if (imageUrl != null) {
			// String.replace changes every occurrence, not only the first. A null thumbnail loads
			// nothing, but the click listener below is still set.
			imageUrl = imageUrl.replace("100_75", "550_412");
			imageLoader.displayImage(imageUrl, logo, displayOptions,
					imageListener);
		}
		// The photo screen is keyed by the hotel id, not by the logo URL.
		logo.setOnClickListener(new HotelPhotosClick(this,
				hotelInfo.id));

		LinearLayout rateLayout = (LinearLayout) detailView
				.findViewById(R.id.hotel_detail_total_rate_layout);
		// Cleared first because onResume runs again on every return to this screen and would
		// otherwise add a second set of stars.
		rateLayout.removeAllViews();
		// One full star is added per whole point. A score of 3.5 gives stars at i = 1, 2 and 3,
		// and every star after the first gets a 5 dp left margin.
		if (hotelInfo.score >= 1) {
			for (int i = 1; i <= (int) hotelInfo.score; i++) {
				ImageView rateStar = new ImageView(this);
				rateStar.setImageResource(R.drawable.point_all);
				if (i > 1) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(
							DisplayUtils.dpToPx(this, 5.0f), 0,
							0, 0);
					rateStar.setLayoutParams(params);
				}
				rateLayout.addView(rateStar);
			}
		}

		// A fractional part adds one half star after the full ones, always with the 5 dp margin.
		// 3.5 gives three full stars and one half star; 0.5 gives only the half star.
		if (hotelInfo.score != (int) hotelInfo.score) {
			ImageView rateStar = new ImageView(this);
			rateStar.setImageResource(R.drawable.point_half);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(
					DisplayUtils.dpToPx(this, 5.0f), 0, 0, 0);
			rateStar.setLayoutParams(params);
			rateLayout.addView(rateStar);
		}

		String totalRate = hotelInfo.score + "分";
		// A score of exactly 0 shows the no-rating text instead of the number.
		if (hotelInfo.score == 0)
			totalRate = "暂无评分";
		TextView rateText = (TextView) detailView
				.findViewById(R.id.hotel_detail_total_rate_text);
		rateText.setText(totalRate);

		((TextView) detailView
				.findViewById(R.id.hotel_detail_surrounding_rate))
				.setText("位置 " + hotelInfo.surroundingRate);
		((TextView) detailView.findViewById(R.id.hotel_detail_facility_rate))
				.setText("设施 " + hotelInfo.facilityRate);
		((TextView) detailView.findViewById(R.id.hotel_detail_service_rate))
				.setText("服务 " + hotelInfo.serviceRate);
		((TextView) detailView.findViewById(R.id.hotel_detail_clean_rate))
				.setText("卫生 " + hotelInfo.cleanRate);

		// The whole address row takes the click, not only the address text.
		detailView.findViewById(R.id.hotel_detail_address_layout)
				.setOnClickListener(new HotelMapClick(this));
		((TextView) detailView
				.findViewById(R.id.hotel_detail_address)).setText(hotelInfo.address);

		ImageView wifi = (ImageView) detailView.findViewById(R.id.hotel_detail_wifi);
		ImageView eating = (ImageView) detailView.findViewById(R.id.hotel_detail_eating);
		ImageView parking = (ImageView) detailView.findViewById(R.id.hotel_detail_parking);
		ImageView packing = (ImageView) detailView.findViewById(R.id.hotel_detail_packing);
		ImageView bathing = (ImageView) detailView.findViewById(R.id.hotel_detail_bathing);

		// All five icons start hidden each time, so icons from an earlier resume do not stay
		// visible.
		wifi.setVisibility(View.GONE);
		eating.setVisibility(View.GONE);
		parking.setVisibility(View.GONE);
		packing.setVisibility(View.GONE);
		bathing.setVisibility(View.GONE);

		int[] facilities = hotelInfo.amenityIcons;
		if (facilities != null) {
			// The array is read by position and must hold at least five entries when non-null: 0
			// wifi, 1 parking, 2 eating, 3 packing, 4 bathing. Only a value of exactly 1 shows an
			// icon.
			if (facilities[0] == 1)
				wifi.setVisibility(View.VISIBLE);
			if (facilities[2] == 1)
				eating.setVisibility(View.VISIBLE);
			if (facilities[1] == 1)
				parking.setVisibility(View.VISIBLE);
			if (facilities[3] == 1)
				packing.setVisibility(View.VISIBLE);
			if (facilities[4] == 1)
				bathing.setVisibility(View.VISIBLE);
		}

		LinearLayout open = (LinearLayout) detailView
				.findViewById(R.id.hotel_detail_open);
		LinearLayout close = (LinearLayout) detailView
				.findViewById(R.id.hotel_detail_close);
		TextView amenityText = (TextView) detailView
				.findViewById(R.id.hotel_detail_amenity_text);
		// The close row and the amenity text are hidden on each resume, so the panel starts
		// collapsed and the expand handler gets the three views to swap.
		close.setVisibility(View.GONE);
		amenityText.setVisibility(View.GONE);

		amenityText.setText(hotelInfo.amenity);
		open.setOnClickListener(new ExpandPanelClick(this,
				close, amenityText, open));

		// The collapse handler gets the same three views. The stay lines that follow take check-in
		// from getDateString and check-out from checkOutDate, both through AppUtil.toMonthDay, and
		// the night count from AppState.
		close.setOnClickListener(new CollapsePanelClick(this,
				close, amenityText, open));
		((TextView) detailView.findViewById(R.id.hotel_detail_check_in))
				.setText("入住 "
						+ AppUtil.toMonthDay(AppState.getInstance()
								.getDateString()));
		((TextView) detailView.findViewById(R.id.hotel_detail_check_out))
				.setText("离店 "
						+ AppUtil
								.toMonthDay(AppState.getInstance().checkOutDate));
		((TextView) detailView.findViewById(R.id.hotel_detail_live_days))
				.setText("共" + AppState.getInstance().nights + "晚");
		LinearLayout roomsLayout = (LinearLayout) detailView
				.findViewById(R.id.hotel_detail_rooms);
		// Cleared for the same reason as the star row: each resume rebuilds every room row.
		roomsLayout.removeAllViews();

		List plans = hotelInfo.roomPlans;
		RoomPlan plan = null;
		if ((plans != null) && (plans.size() > 0)) {
			for (int i = 0; i < plans.size(); i++) {
				// Null plans are skipped, but i stays the index into the full list.
				// RoomPlanClick receives that index.
				plan = (RoomPlan) plans.get(i);
				if (plan != null) {
					View roomView = LayoutInflater.from(this).inflate(
							R.layout.hotel_detail_room_item, null);
					TextView roomNameText = (TextView) roomView
							.findViewById(R.id.hotel_detail_room_item_name);
					TextView roomBedText = (TextView) roomView
							.findViewById(R.id.hotel_detail_room_item_bed);
					TextView roomPriceText = (TextView) roomView
							.findViewById(R.id.hotel_detail_room_item_price);
					roomNameText.setText(plan.name);

					// Bed text joins bed type and size, so type "Queen" with size "1.8" gives
					// "Queen1.8米". A null type starts from an empty string, and a null or "0" size
					// adds nothing.
					String bedInfo = "";
					if (plan.bedType != null)
						bedInfo = plan.bedType;
					if ((plan.size != null) && (!plan.size.equals("0")))
						bedInfo = bedInfo + plan.size + "米";
					roomBedText.setText(bedInfo);
					roomPriceText.setText("￥" + plan.price);

					Button bookButton = (Button) roomView
							.findViewById(R.id.hotel_detail_room_item_booking);
					// Only the exact status "Open" makes the button book. Any other value, null
					// included, disables it and labels it 客满.
					if ("Open".equals(plan.status))
						bookButton
								.setOnClickListener(new RoomPlanClick(this, i));
					else {
						bookButton.setText("客满");
						bookButton.setEnabled(false);
					}

					// Types 1, 2 and 4 show the guarantee marker. All others hide it.
					if ((plan.guaranteeCode == 1)
							|| (plan.guaranteeCode == 2)
							|| (plan.guaranteeCode == 4))
						roomView.findViewById(
								R.id.hotel_detail_room_item_guarantee)
								.setVisibility(View.VISIBLE);
					else
						roomView
								.findViewById(
										R.id.hotel_detail_room_item_guarantee)
								.setVisibility(View.GONE);
					roomsLayout.addView(roomView);
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
