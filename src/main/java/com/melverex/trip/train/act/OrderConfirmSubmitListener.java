/*
 * Builds and sends the add-order request when the confirm button is clicked. It reads the selected
 * passengers, session train, date, seat, fare, insurance and postal details from AppState, turns
 * the passengers into a JSON array and derives the arrival date. It then runs an ApiTask whose
 * OrderConfirmSubmitCallback handles the response.
 */
package com.melverex.trip.train.act;

import android.view.View;

import com.melverex.trip.constant.ApiOperation;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.train.model.ApiTask;
import com.melverex.trip.train.model.PassengerInfo;
import com.melverex.trip.train.model.PaymentInfo;
import com.melverex.trip.train.model.TrainItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderConfirmSubmitListener implements View.OnClickListener {
  final OrderConfirmActivity activity;

  OrderConfirmSubmitListener(OrderConfirmActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // The callback is given this listener so it can later reach the activity through it.
    ApiTask task = new ApiTask(activity,
        ApiOperation.ADD_ORDER, new OrderConfirmSubmitCallback(
            this));

    List<PassengerInfo> passengers = AppState.getInstance().getSelectedPassengers();
    final TrainItem train = AppState.getInstance().getTrainSession();
    final String trainDate = AppState.getInstance().getDateString();

    JSONArray peopleJson = new JSONArray();
    // Builds one JSON object per passenger; every passenger gets the same seat type, ticket price
    // and insurance choice.
    for (int i = 0; i < passengers.size(); i++) {
      PassengerInfo passenger = passengers.get(i);
      JSONObject personJson = new JSONObject();
      try {
        personJson.put("userName", passenger.name);
        personJson.put("idCard", passenger.idCard);

        PaymentInfo insurance = AppState.getInstance().getSelectedInsurance();
        // Without PaymentInfo, or when isInsuranceSelected() is false, type id and number are "0"; the
        // price is still sent when PaymentInfo exists.
        if (insurance == null || !AppState.getInstance().isInsuranceSelected()) {
          personJson.put("insurance_type_id", "0");
          if (insurance != null) {
            personJson.put("insurance", insurance.price);
          } else {
            personJson.put("insurance", "0");
          }
          personJson.put("insuranceNumber", "0");
        } else {
          personJson.put("insurance_type_id", insurance.id);
          personJson.put("insurance", insurance.price);
          personJson.put("insuranceNumber", "1");
        }

        personJson.put("seatType", AppState.getInstance().getSelectedSeat().seatType);
        personJson.put("ticketPrice", AppState.getInstance().getSelectedSeat().ticketPrice);
        // The object is added only after every put succeeds. A JSONException leaves that passenger
        // out of peopleInfo, while the count sent below still uses passengers.size().
        peopleJson.put(personJson);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    String peopleInfo = peopleJson.toString();

    // arrival date is the departure date shifted by the train's day offset
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    String arriveDate = "";
    try {
      Date dateTrain = sdf.parse(trainDate);
      // The offset is arriveDay minus startDay, in days. For example, an offset of 1 adds
      // 86,400,000 ms, so a next-day arrival gets the following calendar date.
      dateTrain.setTime(dateTrain.getTime()
          + (train.getArriveDay() - train.getStartDay()) * 24 * 60 * 60 * 1000);
      arriveDate = sdf.format(dateTrain);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    // Arguments are positional: passenger count, fare, and train number; departure and arrival as
    // date plus time with ":00" seconds; both stations; passenger JSON; seat type; contact phone;
    // four postal fields; and the fixed payment method "alipay".
    task.execute("" + passengers.size(), ""
        + AppState.getInstance().getFare().price,
        train.getTrainNo(), trainDate + " " + train.getStartTime() + ":00",
        arriveDate + " " + train.getArriveTime() + ":00", train.getStartStation(),
        train.getEndStation(), peopleInfo, AppState.getInstance().getSelectedSeat().seatType,
        AppState.getInstance().getContactPhone(), AppState.getInstance().getPostName(),
        AppState.getInstance().getPostPhone(), AppState.getInstance().getPostCode(),
        AppState.getInstance().getPostAddress(), "alipay");
  }
}
