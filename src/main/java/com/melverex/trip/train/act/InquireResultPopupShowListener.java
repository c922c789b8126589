/*
 * Shows the sort popup anchored to the clicked view, using Gravity.BOTTOM|RIGHT so the offsets are
 * measured from the window's bottom-right corner.
 */
package com.melverex.trip.train.act;

import android.view.Gravity;
import android.view.View;

import com.melverex.trip.lib.DisplayUtils;

final class InquireResultPopupShowListener implements View.OnClickListener {
  final InquireResultActivity activity;

  InquireResultPopupShowListener(InquireResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // x is half the view width minus dpToPx(24), and y is the view height. For example, a
    // 200-pixel-wide view with dpToPx returning 48 gives x = 52.
    activity.sortPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.RIGHT,
        v.getWidth() / 2 -
            DisplayUtils.dpToPx(activity, 24.0F),
        v.getHeight());
  }
}
