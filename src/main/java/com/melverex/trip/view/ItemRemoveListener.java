/*
 * A single-method callback with no return value, so it cannot veto the removal.
 */
package com.melverex.trip.view;

/**
 * SlideCutListView的item滑出屏幕后的回调，index为被滑走的item的position。
 */
public interface ItemRemoveListener {

	void onItemRemove(int index);
}
