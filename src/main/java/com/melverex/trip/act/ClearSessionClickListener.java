/*
 * Click handler that sends the login screen's user straight to the home screen through
 * LoginActivity.goHome.
 */
package com.melverex.trip.act;

import android.view.View;

final class ClearSessionClickListener implements View.OnClickListener {

    final LoginActivity activity;

    ClearSessionClickListener(LoginActivity login) {
        super();
        this.activity = login;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity.goHome(this.activity);
    }
}
