/*
 * Declares one constant per API operation with no fields or methods; each ordinal follows
 * declaration order, so inserting a constant shifts the ordinals of every constant after it.
 */
package com.melverex.trip.constant;

//api operations list
public enum ApiOperation {

    TRAIN_INQUIRY,
    DETAIL_INQUIRY,
    BLACK_LIST,

    ADD_ORDER,



    GET_ORDER_DETAIL,
    DELETE_ORDER,
    CANCEL_ORDER,

    REFUND_ORDER,
    AGENT_DETAIL,
    FEEDBACK,
    NOTICE_LIST,
    VERSION_CHECK,
    INSURANCE_TYPE_LIST,
    GET_PRICE,
    STATIS,
    NEW_VERSION,
    ORDER_CLASS_NUMBER,
    GET_VERSION,
    GET_USER_FAQS,

    GET_ALI_OAUTH_TOKEN,
    CHECK_VERIFICATION_CODE,
    GET_VERIFICATION_CODE,
    GET_PHONE_ORDER,
    REFRESH_ACCESS_TOKEN

}
