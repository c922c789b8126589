// Stand-in for the SlidingMenu library's menu view: a layer over the activity content that shows
// or hides the behind (menu) view. There is no dragging; the menu opens and closes by toggle.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    private final FrameLayout behindFrame;
    private boolean slidingEnabled = true;

    public SlidingMenu(Context context) {
        super(context);
        behindFrame = new FrameLayout(context);
        // Taps inside the menu stay in the menu; taps on the uncovered content close it.
        behindFrame.setClickable(true);
        addView(behindFrame, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.LEFT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        setVisibility(GONE);
    }

    // Puts the behind (menu) view in place of any earlier one.
    public void setMenu(View behind) {
        behindFrame.removeAllViews();
        behindFrame.addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    // Opens the menu when closed and closes it when open. A disabled menu does not open.
    public void toggle() {
        if (isMenuShowing()) {
            setVisibility(GONE);
        } else if (slidingEnabled) {
            setVisibility(VISIBLE);
        }
    }

    public boolean isMenuShowing() {
        return getVisibility() == VISIBLE;
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
        if (!enabled) {
            setVisibility(GONE);
        }
    }

    // No touch dragging here, so the touch mode changes nothing.
    public void setTouchModeAbove(int mode) {
    }

    // The strip of content left uncovered on the right of the open menu.
    public void setBehindOffsetRes(int resId) {
        LayoutParams params = (LayoutParams) behindFrame.getLayoutParams();
        params.rightMargin = getResources().getDimensionPixelSize(resId);
        behindFrame.setLayoutParams(params);
    }

    // No sliding animation here, so the scroll scale changes nothing.
    public void setBehindScrollScale(float scale) {
    }

    // How far the uncovered content is dimmed while the menu is open (0 none, 1 black).
    public void setFadeDegree(float degree) {
        float clamped = Math.max(0f, Math.min(1f, degree));
        setBackgroundColor(Color.argb(Math.round(clamped * 255), 0, 0, 0));
    }
}
