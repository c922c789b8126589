/*
 * Handler for the get-code button that reads the phone field and, if AppUtil accepts it as a
 * mobile number, asks the server to send a verification code; SendCodeCallback starts the
 * countdown when that succeeds.
 */
package com.melverex.trip.act;

import android.view.View;
import android.widget.EditText;

import com.melverex.trip.R;
import com.melverex.trip.constant.ApiOperation;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.model.ApiTask;

final class SendCodeClickListener implements View.OnClickListener {

    final LoginActivity activity;

    SendCodeClickListener(LoginActivity login) {
        super();
        this.activity = login;
    }

    @Override
    public final void onClick(View view) {
        String phone = ((EditText) this.activity.findViewById(R.id.login_phone)).getText().toString();
        // A valid number returns right after the request starts; an empty or badly formed one
        // falls through to the toast below.
        if (phone != null && !phone.equals("")) {
            AppUtil.getInstance();
            if (AppUtil.isMobileNumber(phone)) {
                SendCodeCallback callback = new SendCodeCallback(this);
                ApiTask task = new ApiTask(this.activity, ApiOperation.GET_VERIFICATION_CODE, callback);
                task.execute(phone);
                return;
            }
        }
        AppUtil.getInstance().showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
    }
}
