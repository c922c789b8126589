package com.alipay.android.app.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.alipay.android.app.lib.ResourceMap;
import com.alipay.android.app.util.PayUtils;

import java.io.File;

/**
 * The embedded Alipay client. pay(orderInfo) blocks the calling (non-UI) thread until the payment
 * ends and returns the result string. With the Alipay app installed the order goes to it;
 * otherwise the user is asked to install it, or pays on the web pay page (WapPayActivity). The
 * dialogs run on the main thread and wake the caller through lock.
 */
public final class PayController {
	static final Object lock = new Object();

	/** The web pay page of the billing service: a setting, by default on this machine. */
	static final String WAP_PAY_URL = System.getProperty("alipay.wap.url",
			"http://localhost:8080/alipay/wappay");

	final Activity context;
	final Handler handler;
	String orderInfo;
	String url;
	int timeout = 15;
	String packageName = "com.alipay.android.app";
	/** Where the Alipay installer is looked for; without it, installing ends in DownloadFailTask. */
	String apkPath;
	final PackageAddedReceiver packageAddedReceiver = new PackageAddedReceiver(this);
	Dialog installDialog;
	boolean packageAdded;

	/**
	 * The caller hands the result to its own handler; the dialogs are posted to the main thread,
	 * since a PayLooperThread's looper waits in pay() meanwhile.
	 */
	public PayController(Activity activity, Handler handler) {
		this.context = activity;
		this.handler = new Handler(activity.getMainLooper());
		this.apkPath = new File(activity.getCacheDir(), "alipay_msp.apk").getPath();
	}

	public final String pay(String orderInfo) {
		this.url = WAP_PAY_URL + "?order_info=" + Uri.encode(orderInfo);
		this.orderInfo = orderInfo;
		synchronized (lock) {
			PayResultHolder.result = null;
			if (PayUtils.isPackageInstalled(this.packageName)) {
				payWithInstalledApp(this);
			} else {
				this.handler.post(new ShowInstallConfirmTask(this,
						this.context.getString(ResourceMap.getString_install()), true, this.apkPath));
			}
			try {
				while (PayResultHolder.result == null) {
					lock.wait();
					if (!this.packageAdded) {
						break;
					}
					this.packageAdded = false;
					payWithInstalledApp(this);
				}
			} catch (InterruptedException e) {
			}
		}
		if (PayResultHolder.result == null) {
			// the pay page closed without a result
			PayResult payResult = PayResult.fromCode(6001);
			PayResultHolder.result = PayResultHolder.build(payResult.getResultCode(),
					payResult.getResultMessage(), "");
		}
		return PayResultHolder.result;
	}

	/** After the installer was started: waits (installDialog) for the package to be added. */
	static void waitForPackageAdded(PayController controller) {
		if (!new File(controller.apkPath).exists()) {
			controller.context.unregisterReceiver(controller.packageAddedReceiver);
			new DownloadFailTask(controller).run();
			return;
		}
		controller.installDialog = ProgressDialog.show(controller.context, null,
				controller.context.getText(ResourceMap.getString_processing()), true, false);
	}

	/**
	 * Hands the order to the installed Alipay app, which reports the payment to the billing
	 * service itself: here the payment is then in progress (8000).
	 */
	static void payWithInstalledApp(PayController controller) {
		Intent intent = controller.context.getPackageManager()
				.getLaunchIntentForPackage(controller.packageName);
		if (intent == null) {
			controller.handler.post(new ShowRetryDialogTask(controller,
					controller.context.getString(ResourceMap.getString_retry()), true));
			return;
		}
		intent.putExtra("order_info", controller.orderInfo);
		controller.context.startActivity(intent);
		synchronized (lock) {
			PayResult payResult = PayResult.fromCode(8000);
			PayResultHolder.result = PayResultHolder.build(payResult.getResultCode(),
					payResult.getResultMessage(), "");
			lock.notify();
		}
	}
}
