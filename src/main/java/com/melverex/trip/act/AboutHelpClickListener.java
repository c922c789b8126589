/*
 * Click handler for the about screen that opens the help screen with AppUtil.startActivity,
 * starting from the about activity it holds.
 */
package com.melverex.trip.act;

import android.view.View;

import com.melverex.trip.lib.AppUtil;

final class AboutHelpClickListener implements View.OnClickListener {

    final AboutActivity aboutActivity;

    AboutHelpClickListener(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        AppUtil.startActivity(aboutActivity, HelpActivity.class);
    }
}
