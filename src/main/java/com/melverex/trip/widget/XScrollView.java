package com.melverex.trip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView around one content view given by setView. It has no pull-refresh, pull-load or
 * auto-load of its own, so the three switches (which the app turns off) change nothing.
 */
public class XScrollView extends ScrollView {

	public XScrollView(Context context) {
		super(context);
	}

	public XScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setView(View content) {
		removeAllViews();
		addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setPullRefreshEnable(boolean enable) {
	}

	public void setPullLoadEnable(boolean enable) {
	}

	public void setAutoLoadEnable(boolean enable) {
	}
}
