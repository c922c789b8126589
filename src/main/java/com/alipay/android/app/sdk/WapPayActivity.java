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
	Handler handler = new Handler();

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
		activity.progressHelper = null;
	}

	static void showProgress(WapPayActivity activity) {
		if (activity.progressHelper == null) {
			activity.progressHelper = new ProgressHelper(activity);
		}
		activity.progressHelper.showProgress();
	}

	@Override
	public void finish() {
		synchronized (PayController.lock) {
			try {
				PayController.lock.notify();
			} catch (Exception localException) {
			}
		}
		super.finish();
	}

	@Override
	public void onBackPressed() {
		if (this.webView.canGoBack())
			this.webView.goBack();
		else {
			PayResult localPayResult = PayResult.fromCode(6001);
			PayResultHolder.result = PayResultHolder.build(
					localPayResult.getResultCode(),
					localPayResult.getResultMessage(), "");
			finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration paramConfiguration) {
		super.onConfigurationChanged(paramConfiguration);
	}


	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		Intent localIntent = getIntent();
		String url = localIntent.getExtras().getString("url");
		this.timeout = localIntent.getExtras().getInt("timeout", 15);
		setContentView(ResourceMap.getLayout_pay_main());
		this.webView = ((WebView) findViewById(ResourceMap.getId_webView()));
		WebSettings localWebSettings = this.webView.getSettings();
		String str1 = "Android " + Build.VERSION.RELEASE;
		String str2 = PayUtils.getKernelVersion();
		int i = str2.indexOf("-");
		if (i != -1)
			str2 = str2.substring(0, i);
		i = str2.indexOf("\n");
		if (i != -1)
			str2 = str2.substring(0, i);
		String str3 = "Linux " + str2;
		str2 = getResources().getConfiguration().locale.toString();
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        WindowManager localWindowManager1 = (WindowManager)getSystemService(
                Context.WINDOW_SERVICE);
        localWindowManager1.getDefaultDisplay().getMetrics(localDisplayMetrics);
        String str4 = localDisplayMetrics.widthPixels + "*" + localDisplayMetrics.heightPixels;
        String str5 = " (" + str1 + ";" + str3 + ";" + str2 + ";" + "" + ";" + str4 + ")(sdk android)";
		localWebSettings.setUserAgentString(str5);
		localWebSettings.setJavaScriptEnabled(true);
		localWebSettings.setDomStorageEnabled(true);
		localWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		this.webView.setWebViewClient(new WebViewHandler(this));
		this.webView.setWebChromeClient(new WebChromeHandler(this));
		this.webView.addJavascriptInterface(new JsBridge(this), "local_obj");
        int i1 = localWebSettings.getMinimumFontSize();
        localWebSettings.setMinimumFontSize(i1 + 8);
        this.webView.loadUrl(url);
		this.refreshButton = ((Button) findViewById(ResourceMap
				.getId_btn_refresh()));
		this.refreshButton.setOnClickListener(new RefreshClickListener(this));
		this.refreshButton.setEnabled(false);
	}
}
