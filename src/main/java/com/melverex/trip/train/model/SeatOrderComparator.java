/*
 * Orders seats so those flagged preferred come before the rest. All other pairs compare equal, so
 * a stable sort keeps their existing order. The train it holds plays no part in the result.
 */
package com.melverex.trip.train.model;

import java.util.Comparator;

/*
 * SeatOrderComparator.java
 *
 * 比较座位
 */
final class SeatOrderComparator implements Comparator {
    /**
     * 火车的抽象类
     */
    final TrainItem train;

    SeatOrderComparator(TrainItem trainItem) {
        train = trainItem;
    }

    public final int compare(Object object1, Object object2) {
        Seat seat1 = (Seat)object1;
        Seat seat2 = (Seat)object2;
        if ((seat1.preferred) && (seat2.preferred)) {
            return 0;
        }
        if (seat1.preferred) {
            return -1;
        }
        if (seat2.preferred) {
            return 1;
        }
        return 0;
    }
}
