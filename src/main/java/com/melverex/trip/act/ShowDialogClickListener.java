/*
 * Click handler on the order detail screen that shows an alert dialog through
 * AppUtil.showAlertDialog.
 */
package com.melverex.trip.act;

import android.view.View;

import com.melverex.trip.lib.AppUtil;

final class ShowDialogClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    ShowDialogClickListener(OrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppUtil.getInstance();
        AppUtil.showAlertDialog(activity, "", "");
    }
}
