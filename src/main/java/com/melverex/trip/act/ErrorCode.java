/*
 * Prepay outcome; WechatPrepayResult starts at ERR_OTHER until a step sets another.
 */
package com.melverex.trip.act;

enum ErrorCode {
    ERR_OK, ERR_HTTP, ERR_JSON, ERR_OTHER;
}
