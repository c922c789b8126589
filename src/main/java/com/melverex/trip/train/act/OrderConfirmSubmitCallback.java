/*
 * Handles the add-order response. On success it completes the stored order and chains an agent
 * detail request whose callback, OrderConfirmAgentCallback, receives this instance. On failure
 * nothing happens.
 */
package com.melverex.trip.train.act;

import com.melverex.trip.constant.ApiOperation;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.train.model.ApiTask;
import com.melverex.trip.train.model.OrderDetail;
import com.melverex.trip.train.model.ResultListener;

final class OrderConfirmSubmitCallback implements ResultListener {
  /**
   * submitListener.activity reaches the OrderConfirmActivity.
   */
  final OrderConfirmSubmitListener submitListener;

  OrderConfirmSubmitCallback(OrderConfirmSubmitListener submitListener) {
    this.submitListener = submitListener;
  }

  @Override
  public final void onResult(boolean success) {
    if (success) {
      // The stored order is filled from the session train and saved back before the agent detail
      // request reads its agentId.
      OrderDetail order = AppState.getInstance().getTrainOrder();
      // The order id is saved through the train query before any other field of the order is
      // changed.
      AppState.getInstance().getTrainQuery().saveOrder(order.orderId);
      // The fare price is turned into a string by concatenating it with an empty string.
      order.price = AppState.getInstance().getFare().price + "";
      order.trainNo = AppState.getInstance().getTrainSession().getTrainNo();
      order.startStation = AppState.getInstance().getTrainSession().getStartStation();
      order.endStation = AppState.getInstance().getTrainSession().getEndStation();
      AppState.getInstance().setTrainOrder(order);

      // The request reuses the confirm activity, reached through submitListener, and passes
      // agentId converted to a string as its only argument.
      new ApiTask(
          submitListener.activity, ApiOperation.AGENT_DETAIL,
          new OrderConfirmAgentCallback(this))
          .execute(AppState.getInstance().getTrainOrder().agentId+"");
    }
  }
}
