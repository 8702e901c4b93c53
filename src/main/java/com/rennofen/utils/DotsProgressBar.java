package com.rennofen.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one of them lit, the lit one stepping along while the view is on screen.
 */
public class DotsProgressBar extends View {

	private static final long STEP_MILLIS = 300;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int dotsCount = 5;
	private int lit = 0;

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			lit = (lit + 1) % dotsCount;
			invalidate();
			postDelayed(this, STEP_MILLIS);
		}
	};

	public DotsProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDotsCount(int count) {
		dotsCount = count;
		lit = 0;
		invalidate();
	}

	public void setDotColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(step, STEP_MILLIS);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(step);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = getWidth() / (float) dotsCount;
		float radius = Math.min(cell, getHeight()) / 4;
		int alpha = paint.getAlpha();
		for (int i = 0; i < dotsCount; i++) {
			paint.setAlpha(i == lit ? 255 : 90);
			canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, i == lit ? radius * 1.5f : radius, paint);
		}
		paint.setAlpha(alpha);
	}
}
