/*
 * Holds one prepay reply: the prepay id, errcode and errmsg, and a status that starts as
 * ERR_OTHER.
 */
package com.melverex.trip.act;

final class WechatPrepayResult {

    public int errCode;
    public String errMsg;
    public String prepayId;
    public ErrorCode status;
    final HomeActivity activity;

    WechatPrepayResult(HomeActivity home) {
        super();
        this.activity = home;
        this.status = ErrorCode.ERR_OTHER;
    }
}
