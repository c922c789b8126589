/*
 * Web payment screen that loads the intent's url into a JavaScript-enabled WebView with its own
 * user agent, WebViewHandler, WebChromeHandler, and JsBridge exposed as "local_obj". Every
 * finish() notifies PayController.lock so a thread waiting on the payment continues. Backing out
 * past the first page stores the result for code 6001 before finishing. The static progress
 * helpers let other classes show and hide one shared ProgressHelper per activity.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.alipay.android.app.util.PayUtils;
import com.alipay.android.app.widget.ProgressHelper;
import com.alipay.android.app.lib.ResourceMap;

public class WapPayActivity extends Activity {
	/**
	 * Bound to the looper of the thread that constructs the activity, which for a system-launched
	 * activity is the main thread.
	 */
	Handler handler = new Handler();

	/**
	 * Taken from the "timeout" extra in onCreate, or 15 when that extra is missing.
	 */
	int timeout;

	Runnable timeoutTask = new TimeoutTask(this);
	Button refreshButton;
	WebView webView;
	/** The page the web view last started; the bridge answers only the pay site's pages. */
	volatile String pageUrl;
	ProgressHelper progressHelper;

	static void dismissProgress(WapPayActivity activity) {
		if (activity.progressHelper != null && activity.progressHelper.isShowing()) {
			activity.progressHelper.dismissProgress();
		}
		// Cleared even when nothing was showing, so the next showProgress builds a fresh helper.
		activity.progressHelper = null;
	}

	static void showProgress(WapPayActivity activity) {
		// Created lazily and reused while non-null.
		if (activity.progressHelper == null) {
			activity.progressHelper = new ProgressHelper(activity);
		}
		activity.progressHelper.showProgress();
	}

	@Override
	public void finish() {
		// Wakes one waiting thread; the catch swallows any failure so super.finish() still runs.
		synchronized (PayController.lock) {
			try {
				PayController.lock.notify();
			} catch (Exception e) {
			}
		}
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Back first walks the WebView history, and only on the first page does it end the
		// payment.
		if (this.webView.canGoBack())
			this.webView.goBack();
		else {
			PayResult payResult = PayResult.fromCode(6001);
			PayResultHolder.result = PayResultHolder.build(
					payResult.getResultCode(),
					payResult.getResultMessage(), "");
			finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// getExtras() is null for an intent without extras, so the caller must always supply the
		// "url" extra bundle.
		String url = intent.getExtras().getString("url");
		this.timeout = intent.getExtras().getInt("timeout", 15);
		setContentView(ResourceMap.getLayout_pay_main());
		this.webView = ((WebView) findViewById(ResourceMap.getId_webView()));
		WebSettings settings = this.webView.getSettings();
		String os = "Android " + Build.VERSION.RELEASE;
		String kernel = PayUtils.getKernelVersion();
		// The kernel string is cut at the first "-" and then at the first newline, so
		// "x.y.z-abc\n#1" becomes "x.y.z".
		int end = kernel.indexOf("-");
		if (end != -1)
			kernel = kernel.substring(0, end);
		end = kernel.indexOf("\n");
		if (end != -1)
			kernel = kernel.substring(0, end);
		String linux = "Linux " + kernel;
		String locale = getResources().getConfiguration().locale.toString();
		DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)getSystemService(
                Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Width and height in pixels, such as "1080*1920".
        String screenSize = metrics.widthPixels + "*" + metrics.heightPixels;
        // Fields are OS, kernel, locale, an empty field and screen size, separated by ";". This
        // replaces the default user agent instead of appending to it.
        String userAgent = " (" + os + ";" + linux + ";" + locale + ";" + "" + ";" + screenSize + ")(sdk android)";
		settings.setUserAgentString(userAgent);
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		this.webView.setWebViewClient(new WebViewHandler(this));
		this.webView.setWebChromeClient(new WebChromeHandler(this));
		// The bridge object is reachable from page scripts under the name "local_obj".
		this.webView.addJavascriptInterface(new JsBridge(this), "local_obj");
        // Raises the minimum font size by 8 over the WebView's current setting.
        settings.setMinimumFontSize(settings.getMinimumFontSize() + 8);
        // Loaded after the clients and bridge are set, so the first page already goes through
        // them.
        this.webView.loadUrl(url);
		this.refreshButton = ((Button) findViewById(ResourceMap
				.getId_btn_refresh()));
		this.refreshButton.setOnClickListener(new RefreshClickListener(this));
		// The refresh button starts disabled.
		this.refreshButton.setEnabled(false);
	}
}
