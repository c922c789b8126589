package com.alipay.android.app.sdk;

/**
 * The result of the payment in progress, as PayController.a returns it.
 */
final class PayResultHolder {
	static String result;

	static String build(int resultCode, String memo, String result) {
		return "resultStatus={" + resultCode + "};memo={" + memo + "};result={" + result + "}";
	}
}
