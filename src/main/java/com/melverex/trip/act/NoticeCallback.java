/*
 * Result listener for a notice request that asks NoticeActivity to show its notices only when the
 * request succeeded; failure leaves the screen unchanged.
 */
package com.melverex.trip.act;

import com.melverex.trip.train.model.ResultListener;

final class NoticeCallback implements ResultListener {

    final NoticeActivity activity;

    NoticeCallback(NoticeActivity notice) {
        super();
        this.activity = notice;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            this.activity.showNotices();
        }
    }
}
