/*
 * Gives the payment client each layout, view ID and string it needs from the app's own generated R
 * class, through one static getter per resource, so that client code never refers to R directly.
 */
package com.alipay.android.app.lib;

import com.melverex.trip.act.R;

/**
 * The app's resources that the Alipay client uses.
 */
public final class ResourceMap {

	/**
	 * Each getter returns an R constant fixed at build time, so renaming or removing the resource
	 * breaks compilation here rather than failing at run time.
	 */
	public static int getLayout_pay_main() {
		return R.layout.pay_main;
	}

	public static int getId_webView() {
		return R.id.webView;
	}

	public static int getId_btn_refresh() {
		return R.id.btn_refresh;
	}

	public static int getString_confirm_title() {
		return R.string.alipay_confirm_title;
	}

	public static int getString_ensure() {
		return R.string.alipay_ensure;
	}

	public static int getString_cancel() {
		return R.string.alipay_cancel;
	}

	public static int getString_redo() {
		return R.string.alipay_redo;
	}

	public static int getString_download_fail() {
		return R.string.alipay_download_fail;
	}

	public static int getString_processing() {
		return R.string.alipay_processing;
	}

	public static int getString_install() {
		return R.string.alipay_install;
	}

	public static int getString_retry() {
		return R.string.alipay_retry;
	}
}
