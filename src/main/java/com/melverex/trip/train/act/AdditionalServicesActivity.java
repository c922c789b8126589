/*
 * Lets the user pick one additional service from the list in AppState.insuranceTypes and
 * optionally enter postal details for an invoice, then returns to MakeOrderActivity. onResume
 * reads the saved choice and postal fields back from AppState and rebuilds one row view per
 * service. Row clicks go through selectService, which moves the single check mark. The submit menu
 * item validates the postal fields and writes the service and fields back to AppState. The back
 * key and the home button return without writing anything.
 */
package com.melverex.trip.train.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.melverex.trip.act.BaseActivity;
import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.lib.DisplayUtils;
import com.melverex.trip.train.model.PaymentInfo;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class AdditionalServicesActivity extends BaseActivity implements
		AppConstants {
	/**
	 * Row views in the same order as AppState.insuranceTypes, so one index addresses both. Rebuilt
	 * in onResume and null before the first resume.
	 */
	List itemViews;
	PaymentInfo selectedService;
	/**
	 * Only selectService updates this. onResume marks the saved service without touching it.
	 */
	int selectedIndex = 0;

	// Marks the service at the given position as selected and updates the item checkboxes.
	static void selectService(AdditionalServicesActivity activity, int index) {
		// Does nothing until onResume has built itemViews. The index must be valid for both
		// insuranceTypes and itemViews. For example, with three rows and index 1, row 1 is checked
		// and rows 0 and 2 are cleared.
		if (activity.itemViews != null) {
			activity.selectedService = (PaymentInfo) AppState.getInstance().insuranceTypes.get(index);
			for (int i = 0; i < activity.itemViews.size(); i++) {
				View view = (View) activity.itemViews.get(i);
				if (i == index) {
					((CheckBox) view.findViewById(R.id.additional_services_item_select)).setChecked(true);
				} else {
					((CheckBox) view.findViewById(R.id.additional_services_item_select)).setChecked(false);
				}
			}
			activity.selectedIndex = index;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_additional_services);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.submit, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is consumed and returns to the order screen without saving any edits made
		// here.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			AppUtil.startActivityReverse(this, MakeOrderActivity.class);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			AppUtil.startActivityReverse(this, MakeOrderActivity.class);
			break;

		case R.id.menu_submit:
			// Each non-empty field is format-checked before completeness is checked, so the first
			// alert shown is for the first bad field. For example, an empty name with phone "123"
			// gives the phone alert, not the fill-everything alert. Each break leaves AppState
			// unchanged and the screen open.
			if (((CheckBox) findViewById(R.id.additional_services_invoice))
					.isChecked()) {
				String name = ((EditText) findViewById(R.id.additional_services_post_name))
						.getText().toString();
				String phone = ((EditText) findViewById(R.id.additional_services_post_phone))
						.getText().toString();
				String code = ((EditText) findViewById(R.id.additional_services_post_code))
						.getText().toString();
				String address = ((EditText) findViewById(R.id.additional_services_post_address))
						.getText().toString();

				if (name.length() > 0
						&& !AppUtil.getInstance()
								.isChineseName(name, 10)) {
					AppUtil.getInstance().showAlertDialog(this, "提示",
							"请输入2-10位的中文名");

					break;
				}

				if (phone.length() > 0
						&& !AppUtil.getInstance().isMobileNumber(phone)) {
					AppUtil.getInstance().showAlertDialog(this, "提示",
							"请输入正确的手机号码");

					break;
				}

				// Only the length is checked here, so six characters of any kind pass.
				if (code.length() > 0 && code.length() != 6) {
					AppUtil.getInstance().showAlertDialog(this, "提示",
							"请输入6位数字的邮编");

					break;
				}

				if (name.equals("") || phone.equals("")
						|| code.equals("") || address.equals("")) {
					AppUtil.getInstance().showAlertDialog(this, "提示",
							"请填写完整");

					break;
				}

				// The four postal fields go into postName, postPhone, postCode and postAddress.
				// onResume reads them back from the same fields, so
				// both places must stay in step.
				AppState.getInstance().postName = name;
				AppState.getInstance().postPhone = phone;
				AppState.getInstance().postCode = code;
				AppState.getInstance().postAddress = address;
			} else {
				// With the invoice box unchecked all four are cleared. The next onResume then
				// leaves the box unchecked, because postAddress is empty.
				AppState.getInstance().postName = "";
				AppState.getInstance().postPhone = "";
				AppState.getInstance().postCode = "";
				AppState.getInstance().postAddress = "";
			}

			// The chosen service is stored whether or not the invoice box is checked.
			AppState.getInstance().selectedInsurance = selectedService;

			// code "0" sets insuranceSelected to false and any other value sets it to true. A null
			// code throws here.
			if (selectedService.code.equals("0")) {
				AppState.getInstance().insuranceSelected = false;
			} else {
				AppState.getInstance().insuranceSelected = true;
			}

			AppUtil.startActivityReverse(this, MakeOrderActivity.class);
			break;

		default:
			break;
		}

		// Reached after every case, including after navigating away.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Restores the screen from AppState on every resume and rebuilds the service rows.
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("附加服务");

		selectedService = AppState.getInstance().selectedInsurance;
		((EditText) findViewById(R.id.additional_services_post_name))
				.setText(AppState.getInstance().postName);
		((EditText) findViewById(R.id.additional_services_post_phone))
				.setText(AppState.getInstance().postPhone);
		((EditText) findViewById(R.id.additional_services_post_code))
				.setText(AppState.getInstance().postCode);
		((EditText) findViewById(R.id.additional_services_post_address))
				.setText(AppState.getInstance().postAddress);

		// Uses the box's current state before it is set from AppState below.
		CheckBox checkBox = ((CheckBox) findViewById(R.id.additional_services_invoice));
		if (checkBox.isChecked()) {
			findViewById(R.id.additional_services_post_frame)
					.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.additional_services_post_frame)
					.setVisibility(View.GONE);
		}

		// Attached before the setChecked call below, so a change of state there reaches this
		// listener. If the state stays the same, only the visibility set just above applies.
		checkBox.setOnCheckedChangeListener(new PostFrameToggleListener(this));

		// The box is checked exactly when the stored address (postAddress) is non-empty.
		if (AppState.getInstance().postAddress.equals("")) {
			checkBox.setChecked(false);
		} else {
			checkBox.setChecked(true);
		}

		// A fresh list, so row indices restart at 0 and match the rows added below.
		itemViews = new ArrayList();

		LinearLayout list = (LinearLayout) findViewById(R.id.additional_services_list);
		// Rebuilt on every resume, so drop the items added last time
		list.removeAllViews();
		List services = AppState.getInstance().insuranceTypes;

		for (int j = 0; j < services.size(); j++) {
			// Inflated without a parent, so layout params are set explicitly.
			View view = getLayoutInflater().inflate(R.layout.additional_services_item, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			// 20dp top margin between rows, converted to pixels for this display.
			params.setMargins(0,
					DisplayUtils.dpToPx(this, 20.0F), 0, 0);

			view.setLayoutParams(params);

			PaymentInfo paymentInfo = (PaymentInfo) services.get(j);
			((TextView) view.findViewById(R.id.additional_services_item_name))
					.setText(paymentInfo.name);

			// An empty price, a null price or "0" shows nothing. A price of "30" shows as "30元".
			if (paymentInfo.price == null || paymentInfo.price.equals("") || paymentInfo.price.equals("0")) {
				((TextView) view.findViewById(R.id.additional_services_item_price)).setText("");
			} else {
				((TextView) view.findViewById(R.id.additional_services_item_price)).setText(paymentInfo.price + "元");
			}

			String desc = paymentInfo.description;
			if (desc != null) {
				// Each "|" becomes a line break, so "a|b" shows as two lines.
				desc = desc.replace("|", "\n");
			}

			((TextView) view.findViewById(R.id.additional_services_item_desc)).setText(desc);

			// The initial check mark is matched by id, not by position, and
			// selectedIndex is not updated here.
			if (selectedService.id.equals(paymentInfo.id)) {
				((CheckBox) view.findViewById(R.id.additional_services_item_select)).setChecked(true);
			} else {
				((CheckBox) view.findViewById(R.id.additional_services_item_select)).setChecked(false);
			}

			// The row's position j goes to the listener and matches its index in insuranceTypes.
			view.setOnClickListener(new AdditionalServiceListener(this, j));

			itemViews.add(view);
			list.addView(view);
		}

		// The base class's onResume runs only after the whole list is built.
		super.onResume();
		TCAgent.onResume(this);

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
