package com.alipay.android.app.sdk;

/**
 * The result codes of a payment and their messages.
 */
enum PayResult {
	SUCCEEDED(9000, "操作成功"),
	PROCESSING(8000, "正在处理中"),
	FAILED(4000, "系统异常"),
	CANCELED(6001, "用户中途取消"),
	NETWORK_ERROR(6002, "网络连接出错");

	private final int resultCode;
	private final String resultMessage;

	PayResult(int resultCode, String resultMessage) {
		this.resultCode = resultCode;
		this.resultMessage = resultMessage;
	}

	/** The result with this code; an unknown code is a failure. */
	static PayResult fromCode(int code) {
		for (PayResult payResult : values()) {
			if (payResult.resultCode == code) {
				return payResult;
			}
		}
		return FAILED;
	}

	final int getResultCode() {
		return this.resultCode;
	}

	final String getResultMessage() {
		return this.resultMessage;
	}
}
