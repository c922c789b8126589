/*
 * Result listener for the verification-code check: on success it stores the phone under key
 * "phone" in the private "user" preferences and sends the user home; on failure nothing changes.
 */
package com.melverex.trip.act;

import android.content.Context;
import android.content.SharedPreferences;

import com.melverex.trip.train.model.ResultListener;

final class SaveLoginCallback implements ResultListener {

    final LoginClickListener loginListener;
    final String phone;

    SaveLoginCallback(LoginClickListener loginListener, String phone) {
        super();
        this.loginListener = loginListener;
        this.phone = phone;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            SharedPreferences configs = this.loginListener.activity.getSharedPreferences("user", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = configs.edit();
            edit.putString("phone", this.phone);
            // commit writes synchronously, so the phone is stored before goHome runs.
            edit.commit();
            LoginActivity.goHome(this.loginListener.activity);
        }
    }
}
