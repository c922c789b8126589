/*
 * Represents one train in a search result, with its stations, times, distance, duration and seat
 * list, and supplies the natural order used when trains are sorted. Each comparison reads the sort
 * mode from the shared AppState, so the same list sorts differently after that mode changes: 0
 * sorts by departure time, 1 by total remaining seats and 2 by duration. Setting the seat list
 * also sorts it in place so that preferred seats come first.
 */
package com.melverex.trip.train.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;

/*
 * TrainItem.java
 * 实现了对列车的抽象化(方便对列车进行各种处理)
 */

public final class TrainItem implements AppConstants, Comparable {
    /**
     * 出发日（第几天）
     */
    private int startDay;

    /**
     * 到达日（第几天）
     */
    private int arriveDay;

    /**
     * 车次
     */
    private String trainNo;

    /**
     * 车次类型
     */
    private String trainType;

    /**
     * 始发车站
     */
    private String originStation;

    /**
     * 终点车站
     */
    private String terminalStation;

    /**
     * 开始车站
     */
    private String startStation;

    /**
     * 结束车站
     */
    private String endStation;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 车次结束时间
     */
    private String arriveTime;

    /**
     * 里程
     */
    private String distance;

    /**
     * 历时
     */
    private String costTime;

    /**
     * 座位【包含座位的名称及其价格的对象】
     */
    private List seats;


    /**
     * 按当前的排序方式比较车次
     * @param other
     * @return
     */
    private int compareBySortType(TrainItem other) {
        // The mode is read on every call and is not stored in the item.
        int sortType = AppState.getInstance().sortType;
        // Times are parsed with the HH:mm pattern, so both fall on the same base day and only
        // hours and minutes decide the order.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        switch (sortType) {
            case 0:
                try {
                    Date otherDate = format.parse(other.startTime);
                    Date thisDate = format.parse(startTime);
                    long l1 = otherDate.getTime();
                    long l2 = thisDate.getTime();
                    // Equal times fall through to the final return of 0. A later departure for
                    // this train returns 1, so an ascending sort puts 08:30 before 09:15.
                    if (l2 == l1) {
                        break;
                    }
                    if (l2 > l1) {
                        return 1;
                    }
                    return -1;
                } catch (ParseException e) {
                    // An unparsable time is logged and the pair counts as equal.
                    e.printStackTrace();
                }
                break;
            case 1:
                // If either seat list is missing, the two trains count as equal.
                if (other.seats == null || seats == null) {
                    break;
                }
                int num1 = 0;
                for (int i = 0; i < seats.size(); i++) {
                    Seat seat = (Seat) seats.get(i);
                    // Null or empty counts are skipped, and a count that fails to parse is caught
                    // and adds nothing to the sum.
                    if (null != seat.remaining && !seat.remaining.equals(""))
                        try {
                            num1 += Integer.parseInt(seat.remaining);
                        } catch (NumberFormatException numberFormatException) {
                        }
                }
                int otherSum = 0;
                for (int j = 0; j < other.seats.size(); j++) {
                    Seat otherSeat = (Seat) other.seats.get(j);
                    if (otherSeat.remaining == null || otherSeat.remaining.equals(""))
                        continue;
                    try {
                        otherSum += Integer.parseInt(otherSeat.remaining);
                    } catch (NumberFormatException numberFormatException) {
                    }
                }
                // A larger total sorts first; for example 12 seats here against 5 on the other
                // train returns -1 and places this train earlier.
                if (num1 == otherSum) {
                    return 0;
                }
                if (num1 > otherSum) {
                    return -1;
                }
                return 1;
            case 2:
                try {
                    // Duration is parsed like a clock time, so it must be written as HH:mm; a
                    // shorter trip sorts first.
                    Date otherDate = format.parse(other.costTime);
                    Date thisDate = format.parse(costTime);
                    long l3 = otherDate.getTime();
                    long l4 = thisDate.getTime();
                    if (l4 == l3) {
                        break;
                    }
                    if (l4 > l3) {
                        return 1;
                    }
                    return -1;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
        }
        // Reached when the values are equal, when parsing fails, or when the mode is not 0, 1 or
        // 2.
        return 0;
    }

    public final String getTrainNo() {
        return trainNo;
    }

    public final void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public final void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public final void setSeats(List seats) {
        // Sorts the caller's list in place before storing it, so the caller's list is reordered
        // too and must allow modification; a null list throws.
        Collections.sort(seats, new SeatOrderComparator(this));
        this.seats = seats;
    }

    public final String getOriginStation() {
        return originStation;
    }

    public final void setArriveDay(int arriveDay) {
        this.arriveDay = arriveDay;
    }

    public final void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public final String getTerminalStation() {
        return terminalStation;
    }

    public final void setOriginStation(String originStation) {
        this.originStation = originStation;
    }

    public final int compareTo(Object object) {
        // Throws ClassCastException if the argument is not a TrainItem.
        return compareBySortType((TrainItem)object);
    }

    public final String getStartStation() {
        return startStation;
    }

    public final void setTerminalStation(String terminalStation) {
        this.terminalStation = terminalStation;
    }

    public final String getEndStation() {
        return endStation;
    }

    public final void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public final String getStartTime() {
        return startTime;
    }

    public final void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public final String getArriveTime() {
        return arriveTime;
    }

    public final void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public final String getCostTime() {
        return costTime;
    }

    public final void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    /**
     * Returns the stored list itself, already ordered with preferred seats first.
     */
    public final List getSeats() {
        return seats;
    }

    public final void setDistance(String distance) {
        this.distance = distance;
    }

    public final int getStartDay() {
        return startDay;
    }

    public final void setCostTime(String costTime) {
        this.costTime = costTime;
    }

    public final int getArriveDay() {
        return arriveDay;
    }
}
