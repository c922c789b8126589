/*
 * Lets a list row be flung or dragged sideways and removed. dispatchTouchEvent records the touched
 * row and its view, and decides from speed and direction whether the gesture is a horizontal
 * slide. onTouchEvent then scrolls that view with the finger, and on release either snaps it back
 * or starts a Scroller animation off screen. computeScroll plays the animation and, when it ends,
 * resets the view and hands the row's position to the ItemRemoveListener.
 */
package com.melverex.trip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 描述: 支持左右滑动删除item的ListView
 */

public class SlideCutListView extends ListView {

	private Scroller scroller;

	private ItemRemoveListener removeListener;

	private int touchPosition;

	private int screenWidth;

	private int touchSlop;

	private boolean sliding = false;

	private int downX, downY;

	private VelocityTracker velocityTracker;

	private Direction direction;

	private View slidingView;

	public SlideCutListView(Context context) {
		this(context, null);
	}

	public SlideCutListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideCutListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The slide-out distance and the one-third threshold use the full screen width, not the
		// list's width.
		screenWidth = windowManager.getDefaultDisplay().getWidth();

		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// a new touch starts unslid, whatever the last gesture left behind
			sliding = false;
			trackVelocity(ev);
			// 假如scroller滚动还没有结束，我们直接返回
			if (!scroller.isFinished()) {
				// While a removal animation runs, the new touch keeps the old row and position.
				return super.dispatchTouchEvent(ev);
			}
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			touchPosition = pointToPosition(downX, downY);

			// 无效的position, 不做任何处理
			if (touchPosition == AdapterView.INVALID_POSITION) {
				return super.dispatchTouchEvent(ev);
			}

			// 获取我们点击的item view
			slidingView = getChildAt(touchPosition - getFirstVisiblePosition());
			break;
		case MotionEvent.ACTION_MOVE:
			trackVelocity(ev);
			int v = Math.abs(getScrollVelocity());
			// && binds tighter than ||, so a slide is either a fling over 600 px/s, or a sideways
			// move past touchSlop that stays within touchSlop vertically.
			if (v > 600 || Math.abs(ev.getX() - downX) > touchSlop
					&& Math.abs(ev.getY() - downY) < touchSlop) {
				sliding = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			// A slide's onTouchEvent still reads the fling's velocity and recycles the tracker.
			if (!sliding) {
				recycleVelocityTracker();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (sliding && touchPosition != AdapterView.INVALID_POSITION) {
			trackVelocity(ev);
			final int action = ev.getAction();
			final int x = (int) ev.getX();

			switch (action) {
			case MotionEvent.ACTION_MOVE:
				// downX moves to x so each move scrolls by the step since the last event. A finger
				// moving left gives a positive deltaX and scrolls the content left.
				int deltaX = downX - x;
				downX = x;
				// 手指拖动item
				slidingView.scrollBy(deltaX, 0);
				break;
			case MotionEvent.ACTION_UP:
				int vel = getScrollVelocity();
				// Velocity is in px/s, and positive means rightward. A positive scrollX means the
				// row has shifted left, so on a 1080px screen a slow drag to scrollX 360 slides it
				// out left.
				if (vel > 600) {
					// 向右快速滑动
					slideOutRight();
				} else if (vel < -600) {
					// 向左快速滑动
					slideOutLeft();
				} else if (slidingView.getScrollX() >= (screenWidth / 3)) {
					// 向左慢速滑动超过1/3屏幕
					slideOutLeft();
				} else if (slidingView.getScrollX() <= -(screenWidth / 3)) {
					// 向右慢速滑动超过1/3屏幕
					slideOutRight();
				} else {
					// 回弹
					slidingView.scrollTo(0, 0);
				}
				recycleVelocityTracker();
				sliding = false;
				break;
			}
			// Returning true keeps ListView from also scrolling vertically during the slide.
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * slide out to left
	 */
	private void slideOutLeft() {
		this.direction = Direction.LEFT;
		// Ends at scrollX = screenWidth, with the row just past the left edge. The duration in ms
		// equals the distance; from scrollX 300 on 1080px, dx is 780 and the slide takes 780 ms.
		int dx = screenWidth - slidingView.getScrollX();
		scroller.startScroll(slidingView.getScrollX(), 0, dx, 0, Math.abs(dx));
		postInvalidate();
	}

	/**
	 * slide out to right
	 */
	private void slideOutRight() {
		this.direction = Direction.RIGHT;
		// Ends at scrollX = -screenWidth; from scrollX -400 on 1080px, dx = -680.
		int dx = -(screenWidth + slidingView.getScrollX());
		scroller.startScroll(slidingView.getScrollX(), 0, dx, 0, Math.abs(dx));
		postInvalidate();
	}

	/**
	 * 处理computeScroll
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			slidingView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			// 如果scroller的动画结束了，那么就执行移除item view的逻辑
			if (scroller.isFinished()) {
				if (removeListener != null) {
                    // The view is scrolled back before notifying, because ListView reuses row
                    // views for other items.
                    slidingView.scrollTo(0, 0);
					removeListener.onItemRemove(touchPosition);
                } else {
                    throw new NullPointerException(
                        "RemoveListener is null, we should called " + "setRemoveListener()");
                }
            }
		}
	}

	/**
	 * 跟踪velocity
	 */
	private void trackVelocity(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	/**
	 * 回收释放关闭velocityTracker,释放内存
	 */
	private void recycleVelocityTracker() {
		if(velocityTracker != null){
            velocityTracker.recycle();
            velocityTracker = null;
        }
	}

	/**
	 * 计算左右滑动的速度
	 */
	private int getScrollVelocity() {
		// Units of 1000 give pixels per second, which the 600 thresholds assume.
		velocityTracker.computeCurrentVelocity(1000);
		return (int) velocityTracker.getXVelocity();
	}

	/**
	 * set Remove Listener
	 */
	public void setRemoveListener(ItemRemoveListener listener) {
		this.removeListener = listener;
	}

}
