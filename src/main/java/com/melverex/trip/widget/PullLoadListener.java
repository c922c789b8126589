package com.melverex.trip.widget;

/**
 * Told by XListView when its load-more footer is tapped, so the next page can be requested.
 */
public interface PullLoadListener {
	void onLoadMore();
}
