/*
 * Draws a rounded on/off switch that flips on each click. performClick inverts checked, repaints
 * and then tells the listener the new state, while setChecked only repaints. onMeasure asks for 52
 * by 30 dp, and onDraw paints the track and a thumb circle from the view's current size.
 */
package com.melverex.trip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melverex.trip.lib.DisplayUtils;

/**
 * 描述:一个开关控件，点击切换开/关状态
 */
public class SwitchView extends View {

	private boolean checked;

	private OnToggleListener toggleListener;

	private Paint paint;

	public SwitchView(Context context) {
		this(context, null);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		setClickable(true);
	}

	/**
	 * 设置状态，不通知监听器
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public void setOnChangedListener(OnToggleListener listener) {
		toggleListener = listener;
	}

	/**
	 * 点击时切换状态并通知监听器
	 */
	@Override
	public boolean performClick() {
		setChecked(!checked);
		if (toggleListener != null) {
			toggleListener.onStateChanged(checked);
		}
		// super runs after the listener, so any OnClickListener already sees the flipped state.
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize keeps the wanted size unless the parent's spec limits it: with an exact 100
		// px width, the width is 100.
		setMeasuredDimension(
				resolveSize(DisplayUtils.dpToPx(getContext(), 52), widthMeasureSpec),
				resolveSize(DisplayUtils.dpToPx(getContext(), 30), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// A radius of half the height makes the track's ends half circles.
		float radius = height / 2f;
		// 轨道：打开为绿色，关闭为灰色
		paint.setColor(checked ? 0xFF4CD964 : 0xFFCCCCCC);
		canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
		// 圆形滑块：打开在右，关闭在左
		paint.setColor(0xFFFFFFFF);
		// Placing the centre one radius in from the edge keeps the thumb inside the track.
		float cx = checked ? width - radius : radius;
		// The thumb is 2 px smaller than the track's radius, so a rim of track colour shows around
		// it.
		canvas.drawCircle(cx, radius, radius - 2, paint);
	}
}
