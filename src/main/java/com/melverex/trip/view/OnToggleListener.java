/*
 * Receives the state after the switch; SwitchView calls it only from performClick, never from
 * setChecked.
 */
package com.melverex.trip.view;

/**
 * SwitchView被用户切换后的回调，newState为切换后的状态。
 */
public interface OnToggleListener {

	void onStateChanged(boolean newState);
}
