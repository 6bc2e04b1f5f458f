/*
 * Stand-in for the bundled wave view library (not served): a moving sine wave whose height follows
 * setAmplitude (0 to 100, e.g. the voice level).
 */
package com.jx.cmcc.ict.ibelieve.widget.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private int amplitude;
	private float phase;

	public WaveView(Context context) {
		super(context);
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAmplitude(int amplitude) {
		this.amplitude = Math.max(0, Math.min(amplitude, 100));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float mid = getHeight() / 2f;
		float height = mid * amplitude / 100f;
		path.reset();
		path.moveTo(0, mid);
		for (int x = 0; x <= getWidth(); x += 4) {
			path.lineTo(x, mid + (float) Math.sin(2 * Math.PI * x / Math.max(1, getWidth()) * 2 + phase) * height);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		paint.setColor(0xFF42A5F5);
		canvas.drawPath(path, paint);
		if (amplitude > 0) {
			phase += 0.3f;
			postInvalidateDelayed(40);
		}
	}
}
