package com.jx.cmcc.ict.ibelieve.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * The splash screen's skip button: a round mark with a ring that runs down over the splash time
 * (5 s, as long as the splash waits) and the word that says a tap skips.
 */
public class RoundCountDownBar extends View {

	private static final long DURATION = 5 * 1000;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private long startTime;
	private boolean running;

	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			invalidate();
			if (running && SystemClock.uptimeMillis() - startTime < DURATION) {
				postDelayed(this, 50);
			} else {
				running = false;
			}
		}
	};

	public RoundCountDownBar(Context context) {
		super(context);
	}

	public RoundCountDownBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundCountDownBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void start() {
		startTime = SystemClock.uptimeMillis();
		running = true;
		removeCallbacks(ticker);
		post(ticker);
	}

	public void stop() {
		running = false;
		removeCallbacks(ticker);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 12f;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x88000000);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, paint);
		float left = (getWidth() - size) / 2f + stroke / 2f;
		float top = (getHeight() - size) / 2f + stroke / 2f;
		oval.set(left, top, left + size - stroke, top + size - stroke);
		long elapsed = running ? SystemClock.uptimeMillis() - startTime : 0;
		float sweep = 360f * Math.max(0, DURATION - elapsed) / DURATION;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0xFFFF6A00);
		canvas.drawArc(oval, -90, sweep, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setTextSize(size / 4f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(getContext().getString(R.string.round_count_down_skip), getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
	}
}
