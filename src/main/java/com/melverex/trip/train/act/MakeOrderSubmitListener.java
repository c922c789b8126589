/*
 * Validates the order form before pricing. It needs at least one selected passenger, then a
 * non-empty contact number, then a number that isMobileNumber accepts. Each failed check shows an
 * alert and stops, so only a number that passes every check is saved and priced.
 */
package com.melverex.trip.train.act;

import android.content.Context;
import android.view.View;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.model.PassengerInfo;

import java.util.List;

final class MakeOrderSubmitListener implements View.OnClickListener {
  final MakeOrderActivity activity;

  MakeOrderSubmitListener(MakeOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    List<PassengerInfo> selectedPassengers = AppState.getInstance().getSelectedPassengers();
    if (selectedPassengers != null && selectedPassengers.size() != 0) {
      // An empty string takes the fill-in alert branch at the bottom. Only a non-empty string is
      // checked for mobile-number format.
      if (activity.contactNumberInput.getText().toString() != null && !activity.contactNumberInput.getText().toString().equals("")) {
        if (!AppUtil.getInstance().isMobileNumber(activity.contactNumberInput.getText().toString())) {
          AppUtil.getInstance().showAlertDialog(activity, "提示", "请输入正确的手机号");

        } else {
          // The number is saved as last_phone with a synchronous commit, then used as the session
          // id, before requestPrice runs.
          activity.getSharedPreferences("phone", Context.MODE_PRIVATE).edit()
                  .putString("last_phone", activity.contactNumberInput.getText().toString())
                  .commit();

          AppState.getInstance().setContactPhone(activity.contactNumberInput.getText().toString());

          // requestPrice runs last, so it sees the contact phone already stored in AppState and
          // the preference already committed.
          MakeOrderActivity.requestPrice(activity);
        }
      } else {
        AppUtil.getInstance().showAlertDialog(activity, "提示", "请填写手机号");
      }
    } else
      AppUtil.getInstance().showAlertDialog(activity, "提示", "请添加乘车人");
  }
}
