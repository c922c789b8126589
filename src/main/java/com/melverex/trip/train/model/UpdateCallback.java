package com.melverex.trip.train.model;

/*
 * UpdateCallback.java
 *
 * 版本更新的回调
 */

public interface UpdateCallback {
}
