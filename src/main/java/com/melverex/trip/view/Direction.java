/*
 * Has exactly two constants, LEFT and RIGHT, and no fields or methods.
 */
package com.melverex.trip.view;

/**
 * SlideCutListView中item滑出的方向。
 */
public enum Direction {
	LEFT, RIGHT
}
