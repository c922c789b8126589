package com.melverex.trip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melverex.trip.act.R;

/**
 * ListView with a refresh header row and a load-more footer row. The header is always position 0,
 * so the first data row is position 1; its content shows only while pull-refresh is enabled.
 * Tapping the footer asks the PullLoadListener for more until stopLoadMore is called.
 */
public class XListView extends ListView implements View.OnClickListener {

	private View headerContent;
	private ProgressBar headerProgress;
	private TextView footerText;

	private boolean pullLoadEnabled = true;
	private boolean loading;

	private PullLoadListener listener;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Each row keeps a wrapper, so hiding the content leaves a row of no height.
		LinearLayout header = new LinearLayout(context);
		headerContent = LayoutInflater.from(context).inflate(R.layout.head, header, false);
		headerProgress = (ProgressBar) headerContent.findViewById(R.id.head_progressBar);
		((TextView) headerContent.findViewById(R.id.head_tipsTextView)).setText("下拉刷新");
		header.addView(headerContent);
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setPadding(0, 24, 0, 24);
		footerText.setText("查看更多");
		footerText.setOnClickListener(this);
		footer.addView(footerText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
	}

	public void setPullRefreshEnable(boolean enable) {
		headerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(PullLoadListener listener) {
		this.listener = listener;
	}

	public void stopRefresh() {
		headerProgress.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footerText.setText("查看更多");
	}

	/**
	 * The footer: one request at a time, and none once loading is disabled.
	 */
	@Override
	public void onClick(View v) {
		if (pullLoadEnabled && !loading && listener != null) {
			loading = true;
			footerText.setText("正在加载...");
			listener.onLoadMore();
		}
	}
}
