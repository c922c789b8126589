/*
 * A no-argument, no-result callback; nothing is reported back to the caller.
 */
package com.melverex.trip.view;

/**
 * 下拉刷新的回调：PullToRefreshListView在松开刷新或startRefresh()时调用。
 */
public interface OnRefreshListener {

	void onRefresh();
}
