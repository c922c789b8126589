/*
 * List adapter that shows the phone orders held in AppState as one row per order, reusing rows
 * through an OrderViewHolder stored as the view's tag. The list is read in the constructor and
 * read again only when loadOrders is called, so new orders appear only after that call and a
 * refresh of the list. Each row reformats the departure and arrival times, picks a status badge
 * from the status text, and shows the pickup number only when one exists.
 */
package com.melverex.trip.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.train.model.OrderDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 订单列表的适配器
 */
public final class OrderCenterAdapter extends BaseAdapter {
  private Activity activity;
  /**
   * Raw list from getPhoneOrders; getView casts its elements to OrderDetail. getCount treats null
   * as an empty list.
   */
  private List orders;

  public OrderCenterAdapter(Activity activity) {
    this.activity = activity;
    this.loadOrders();
  }

  public final void loadOrders() {
    orders = AppState.getInstance().getPhoneOrders();
  }

  public final int getCount() {
    return this.orders == null ? 0 : orders.size();
  }

  public final Object getItem(int i) {
    // Indexes the list directly, so i must be between 0 and getCount() - 1.
    return this.orders == null ? null : this.orders.get(i);
  }

  public final long getItemId(int i) {
    // The position doubles as the id, so ids can change after a reload.
    return i;
  }

  @SuppressWarnings("deprecation")
  public final View getView(int i, View view, ViewGroup viewGroup) {
    OrderDetail trainOrder = (OrderDetail) orders.get(i);
    LayoutInflater inflater = this.activity.getLayoutInflater();
    OrderViewHolder holder;
    // On first use the row is inflated and all nine TextViews are cached in a holder on the tag.
    // Recycled rows skip these lookups.
    if (view == null) {
      view = inflater.inflate(R.layout.order_center_item, null);
      holder = new OrderViewHolder(this);
      holder.agentOrderId = (TextView) view
          .findViewById(R.id.order_center_item_agent_order_id);
      holder.startStation = (TextView) view
          .findViewById(R.id.order_center_item_start_station);
      holder.endStation = (TextView) view
          .findViewById(R.id.order_center_item_end_station);
      holder.startTime = (TextView) view
          .findViewById(R.id.order_center_item_start_time);
      holder.endTime = (TextView) view
          .findViewById(R.id.order_center_item_end_time);
      holder.createTime = (TextView) view
          .findViewById(R.id.order_center_item_create_time);
      holder.totalAmount = (TextView) view
          .findViewById(R.id.order_center_item_total_amount);
      holder.orderStatus = (TextView) view
          .findViewById(R.id.order_center_item_order_status);
      holder.ticketCode = (TextView) view
          .findViewById(R.id.order_center_item_ticket_code);
      view.setTag(holder);
    } else {
      holder = (OrderViewHolder) view.getTag();
    }
    // Times stored as yyyy-MM-dd HH:mm:ss are shown as MM月dd日 HH:mm, dropping the year and the
    // seconds.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss");
    String startTime = "";
    String endTime = "";
    // A parse failure is printed and the affected time stays blank. If the start time fails, the
    // end time is not parsed at all.
    try {
      Date date = simpleDateFormat.parse(trainOrder.startTime);
      SimpleDateFormat displayFormat = new SimpleDateFormat("MM月dd日 HH:mm");
      startTime = displayFormat.format(date);
      // A null or empty end time stays blank instead of being parsed.
      if (trainOrder.endTime != null && !trainOrder.endTime.equals("")) {
        endTime = displayFormat.format(simpleDateFormat.parse(trainOrder.endTime));
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
    holder.agentOrderId.setText("订单编号: " + trainOrder.agentOrderId);
    holder.startStation.setText(trainOrder.startStation);
    holder.endStation.setText(trainOrder.endStation);
    holder.startTime.setText(startTime);
    holder.endTime.setText(endTime);
    holder.createTime.setText(trainOrder.createTime);
    holder.totalAmount.setText("￥" + trainOrder.price);
    holder.orderStatus.setText(trainOrder.orderStatus);
    // The status text chooses the badge background, and any status not listed gets the "other"
    // badge.
    if ("未支付".equals(trainOrder.orderStatus))
      holder.orderStatus
          .setBackgroundResource(R.drawable.order_center_item_status_paying);
    else if ("等待出票".equals(trainOrder.orderStatus))
      holder.orderStatus
          .setBackgroundResource(R.drawable.order_center_item_status_selling);
    else if ("出票成功".equals(trainOrder.orderStatus))
      holder.orderStatus
          .setBackgroundResource(R.drawable.order_center_item_status_succeed);
    else if ("出票失败".equals(trainOrder.orderStatus))
      holder.orderStatus
          .setBackgroundResource(R.drawable.order_center_item_status_failed);
    else
      holder.orderStatus
          .setBackgroundResource(R.drawable.order_center_item_status_other);

    // INVISIBLE hides the pickup number but keeps its space in the row.
    if (trainOrder.ticketNumber != null && !trainOrder.ticketNumber.equals(""))
      holder.ticketCode.setVisibility(View.VISIBLE);
    else
      holder.ticketCode.setVisibility(View.INVISIBLE);

    holder.ticketCode.setText("取票号码 " + trainOrder.ticketNumber);
    return view;
  }
}
