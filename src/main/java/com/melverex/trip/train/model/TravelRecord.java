/*
 * Holds a searched pair of start and end stations.
 */
package com.melverex.trip.train.model;

/*
 * TravelRecord.java
 *
 * 个人主页历史记录
 */

public final class TravelRecord {
    /**
     * 起点站
     */
    public String startStation;

    /**
     * 终点站
     */
    public String endStation;

    /**
     * 获得起点-终点的id
     * @return String
     */
    public final String getKey() {
        String key = "";
        // Null names are left out of the key: "A" and "B" give "AB", and two null names give an
        // empty key.
        if (startStation != null) {
            key = key + startStation;
        }
        if (endStation != null) {
            key = key + endStation;
        }
        return key;
    }
}
