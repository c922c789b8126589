/*
 * Adds pull-to-refresh to a ListView through a header row hidden by a negative top padding equal
 * to its measured height. onScroll records whether the list is at its top. onTouchEvent moves
 * between DONE, PULL_To_REFRESH, RELEASE_To_REFRESH and REFRESHING as the finger drags, revealing
 * the header by a third of the drag. updateHeader sets the arrow, progress bar, text and padding
 * for each state. Releasing past the threshold calls the OnRefreshListener, and the caller ends
 * the refresh with refreshComplete.
 */
package com.melverex.trip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melverex.trip.act.R;

/**
 * 支持下拉刷新的listview，通过onTouchEvent的触碰事件处理，结合
 * headerView还有下拉动画实现刷新。
 */

public class PullToRefreshListView extends ListView implements
		AbsListView.OnScrollListener {

	private final static int RELEASE_To_REFRESH = 0;
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	private final static int LOADING = 4;

	// 实际的padding的距离与界面上偏移距离的比例
	private final static int RATIO = 3;

	private LayoutInflater inflater;

	private LinearLayout headView;

	private TextView tipsText;

	private ImageView arrowImage;
	private ProgressBar progressBar;

	private RotateAnimation flipUp;
	private RotateAnimation flipDown;

	// head xml的宽度
	private int headWidth;
	// head xml的高度
	private int headHeight;

	// 是否由松开刷新状态退回到下拉刷新状态
	private boolean flipped;

	private int firstVisibleItem;
	private int state;

	// 记录是否正在下拉，之后手势处理将进入相关的流程
	private boolean pulling;
	// 是否可以刷新
	private boolean refreshEnabled;
	// 开始下拉时的Y坐标
	private int touchStartY;
	// 刷新事件的回调
	private OnRefreshListener refreshListener;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setCacheColorHint(context.getResources().getColor(R.color.transparent));
		inflater = LayoutInflater.from(context);

		// 下拉 箭头图标xml布局
		headView = (LinearLayout) inflater.inflate(R.layout.head, null);

		arrowImage = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar) headView
				.findViewById(R.id.head_progressBar);
		tipsText = (TextView) headView.findViewById(R.id.head_tipsTextView);

		// 测量headView的尺寸
		ViewGroup.LayoutParams p = headView.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The header is measured by hand before any layout pass so its height is known in time to
		// hide it; an unbounded height spec lets a wrap-content header report its natural height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height = p.height;
		int childHeightSpec;
		if (height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		headView.measure(childWidthSpec, childHeightSpec);

		headHeight = headView.getMeasuredHeight();
		headWidth = headView.getMeasuredWidth();

		// A top padding of -headHeight pushes the whole header above the list's top edge.
		headView.setPadding(0, -1 * headHeight, 0, 0);
		headView.invalidate();
		// Passing false makes the header row unselectable, so taps on it do not act as item
		// clicks.
		addHeaderView(headView, null, false);

		setOnScrollListener(this);

		// flipUp turns the arrow half a turn when the drag crosses the threshold, and flipDown
		// turns it back. setFillAfter keeps the final angle.
		flipUp = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUp.setInterpolator(new LinearInterpolator());
		flipUp.setDuration(250);
		flipUp.setFillAfter(true);

		flipDown = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDown.setInterpolator(new LinearInterpolator());
		flipDown.setDuration(200);
		flipDown.setFillAfter(true);

		state = DONE;
		// Pulling stays off until setOnRefreshListener supplies a listener.
		refreshEnabled = false;
	}

	public void setAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		refreshEnabled = true;
	}

	/**
	 * Call this once the work started by onRefresh finishes; until then the header stays open in
	 * REFRESHING and further pulls are ignored.
	 */
	public final void refreshComplete() {
		state = DONE;
		updateHeader();
	}

	/**
	 * Opens the header and fires onRefresh without any gesture.
	 */
	public final void startRefresh() {
		state = REFRESHING;
		updateHeader();
		notifyRefresh();
	}

	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}

	}

	/**
	 * 根据当前状态更新headerView的显示。
	 */
	private void updateHeader() {
		switch (state) {
		case RELEASE_To_REFRESH:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);

			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUp);

			tipsText.setText("松开刷新信息...");
			break;
		case PULL_To_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			// 是由RELEASE_To_REFRESH状态转变来的
			if (flipped) {
				flipped = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDown);
			}
			tipsText.setText("下拉刷新信息...");
			break;
		case REFRESHING:
			// Zero padding shows the header at full height while the refresh runs.
			headView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipsText.setText("正在请求信息...");
			break;
		case DONE:
			headView.setPadding(0, -1 * headHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.pull_down_refresh_icon);
			tipsText.setText("已经加载完毕- DONE ");
			break;

		default:
			break;
		}

	}

	public void setTipsColor(int color) {
		tipsText.setTextColor(color);

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Position 0 is the header row, so 0 means the list is at its top and a pull may begin.
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshEnabled) {
			switch (event.getAction()) {
			// 按下
			case MotionEvent.ACTION_DOWN:
				// A pull only starts when the list is at its top; touchStartY anchors all later
				// drag distances.
				if (firstVisibleItem == 0 && !pulling) {
					pulling = true;
					touchStartY = (int) event.getY();
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// 正在刷新或加载时不处理
				if (!(state == REFRESHING) && !(state == LOADING)) {
					// Released before the threshold, the header hides without refreshing; released
					// past it, the refresh starts.
					if (state == PULL_To_REFRESH) {
						state = DONE;
						updateHeader();
					}
					if (state == RELEASE_To_REFRESH) {
						state = REFRESHING;
						updateHeader();
						notifyRefresh();
					}
				}
				pulling = false;
				flipped = false;
				break;

			case MotionEvent.ACTION_MOVE:
				int y = (int) event.getY();
				// If the list reaches its top during a drag, the pull starts from the current
				// point instead of the ACTION_DOWN point.
				if (!pulling && firstVisibleItem == 0) {
					pulling = true;
					touchStartY = y;
				}

				if (!(state == REFRESHING) && (pulling) && !(state == LOADING)) {
					// The state blocks run in sequence, so one move can pass through several, such
					// as RELEASE_To_REFRESH to PULL_To_REFRESH, with later blocks re-checking the
					// new state at the same y.
					if (state == RELEASE_To_REFRESH) {
						// Keeps the list pinned at its top while the header is dragged.
						setSelection(0);
						// 下拉到headView没有完全显示
						if (((y - touchStartY) / RATIO < headHeight)
								&& (y - touchStartY) > 0) {
							state = PULL_To_REFRESH;
							updateHeader();

						}
						// 下拉，在这个过程中稍退了一些
						else if (y - touchStartY <= 0) {
							state = DONE;
							updateHeader();
						}
					}
					if (state == PULL_To_REFRESH) {
						setSelection(0);
						// 下拉到可以刷新的程度
						if ((y - touchStartY) / RATIO >= headHeight) {
							state = RELEASE_To_REFRESH;
							flipped = true;
							updateHeader();
						}
						// 更改之前没下拉到能够刷新的程度，放开操作
						else if (y - touchStartY <= 0) {
							state = DONE;
							updateHeader();
						}
					}

					if (state == DONE) {
						if (y - touchStartY > 0) {
							state = PULL_To_REFRESH;
							updateHeader();
						}
					}

					if (state == PULL_To_REFRESH) {
						// Padding grows by a third of the drag: 90px gives -60 + 30 = -30, so half
						// the header shows.
						headView.setPadding(0, -1 * headHeight
								+ (y - touchStartY) / RATIO, 0, 0);

					}

					if (state == RELEASE_To_REFRESH) {
						// Past the threshold the padding turns positive; for example, 240px gives
						// 80 - 60 = 20px of space above the header.
						headView.setPadding(0, (y - touchStartY) / RATIO
								- headHeight, 0, 0);
					}
				}
				break;
			}
		}
		// super still runs for every event, so ordinary scrolling works alongside the pull.
		return super.onTouchEvent(event);
	}
}
