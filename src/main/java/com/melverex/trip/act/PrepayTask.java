/*
 * Requests a prepay id from the billing provider for the stored pay account and the given pay
 * type, showing a progress dialog while it runs. doInBackground posts the arguments built by
 * HomeActivity and turns the reply into a WechatPrepayResult; onPostExecute passes a good result
 * to HomeActivity.sendPayReq. When a first attempt returns errcode 40001, it refreshes the access
 * token and RetryPrepayCallback starts a new task marked retried, so at most one retry follows.
 */
package com.melverex.trip.act;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.melverex.trip.constant.ApiOperation;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.security2.HttpUtil;
import com.melverex.trip.train.model.AccountInfo;
import com.melverex.trip.train.model.ApiTask;

import org.json.JSONObject;

final class PrepayTask extends AsyncTask {

    final HomeActivity activity;
    /**
     * Passed to HomeActivity.buildWxPayArgs and copied into any retry task.
     */
    int payType;
    /** Set on the one request made again after a token refresh, which refreshes no more. */
    boolean retried;
    private ProgressDialog progressDialog;

    public PrepayTask(HomeActivity home, int payType) {
        super();
        this.payType = 0;
        this.activity = home;
        this.payType = payType;
    }

    /**
     * Returns null when no pay account is stored, otherwise a result whose status records where
     * processing stopped.
     */
    private WechatPrepayResult requestPrepay() {
        AccountInfo accountInfo = AppState.getInstance().getPayAccount();
        WechatPrepayResult result = null;
        if (accountInfo != null) {
            // the billing provider's prepay service; the setting lets a run point it at this machine
            String url = String.format(System.getProperty("wechat.prepay.url", "https://api.weixin.qq.com/pay/genprepay") + "?access_token=%s", accountInfo.accessToken);
            String postData = this.activity.buildWxPayArgs(this.payType);
            // the access token is left out of the log
            Log.d("HomeActivity", "doInBackground, url = " + url.substring(0, url.indexOf('?')));
            Log.d("HomeActivity", "doInBackground, entity = " + postData);
            result = new WechatPrepayResult(this.activity);
            byte[] responseBody = HttpUtil.post(url, postData);
            // A missing or empty body counts as an HTTP failure.
            if (responseBody == null || responseBody.length == 0) {
                result.status = ErrorCode.ERR_HTTP;
            } else {
                // Bytes are decoded with the platform default charset.
                String response = new String(responseBody);
                Log.d("HomeActivity", "doInBackground, content = " + response);
                if (response.length() <= 0) {
                    Log.e("HomeActivity", "parseFrom fail, content is null");
                    result.status = ErrorCode.ERR_JSON;
                } else {
                    JSONObject json;
                    try {
                        json = new JSONObject(response);
                    } catch (Exception exception) {
                        json = null;
                        result.status = ErrorCode.ERR_JSON;
                    }
                    if (json != null) {
                        try {
                            // A reply without prepayid is ERR_JSON but still goes on to read
                            // errcode and errmsg, which is how an error reply such as errcode
                            // 40001 reaches onPostExecute.
                            if (!json.has("prepayid")) {
                                result.status = ErrorCode.ERR_JSON;
                            } else {
                                result.prepayId = json.getString("prepayid");
                                result.status = ErrorCode.ERR_OK;
                            }
                            // getInt and getString throw when a key is absent, so a reply with
                            // prepayid but no errcode ends as ERR_JSON with prepayId set and
                            // errCode left at 0.
                            result.errCode = json.getInt("errcode");
                            result.errMsg = json.getString("errmsg");
                            return result;
                        } catch (Exception exception) {
                            result.status = ErrorCode.ERR_JSON;
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.requestPrepay();
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object o) {
        WechatPrepayResult result = (WechatPrepayResult) o;
        // Dismissed before any branch, so the dialog closes on every outcome.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        // null means no pay account was stored.
        if (result == null) {
            return;
        }
        // Only ERR_OK goes on to the payment request; a 40001 reply reaches the next branch
        // because its status is ERR_JSON, and any other failure ends here.
        if (result.status == ErrorCode.ERR_OK) {
            HomeActivity.sendPayReq(this.activity, result);
        } else if (result.errCode == 40001 && !this.retried) {
            // refresh the access token, then request the prepay id again, once
            ApiTask refresh = new ApiTask(this.activity, ApiOperation.REFRESH_ACCESS_TOKEN, new RetryPrepayCallback(this));
            AccountInfo accountInfo = AppState.getInstance().getPayAccount();
            // Without a pay account the refresh is skipped, so no retry follows.
            if (accountInfo != null) {
                refresh.execute(accountInfo.appId, accountInfo.appSecret);
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        // Shown before the background work starts and dismissed in onPostExecute.
        this.progressDialog = ProgressDialog.show(this.activity, "", "");
    }
}
