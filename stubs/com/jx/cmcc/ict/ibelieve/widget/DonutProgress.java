/*
 * Stand-in for the bundled donut-progress view library (not served): a ring filled to the progress
 * (0 to 100) from the starting angle, with a text in the middle and a smaller one below it.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;
	private int startingDegree;
	private String text;
	private String innerBottomText;

	public DonutProgress(Context context) {
		super(context);
	}

	public DonutProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DonutProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, 100));
		invalidate();
	}

	public void setStartingDegree(int startingDegree) {
		this.startingDegree = startingDegree;
		invalidate();
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	public void setInnerBottomText(String innerBottomText) {
		this.innerBottomText = innerBottomText;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		float stroke = 10 * density;
		float size = Math.min(getWidth(), getHeight()) - stroke;
		float left = (getWidth() - size) / 2f;
		float top = (getHeight() - size) / 2f;
		oval.set(left, top, left + size, top + size);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0xFFE0E0E0);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(0xFF42A5F5);
		canvas.drawArc(oval, startingDegree, 360f * progress / 100f, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		if (text != null) {
			paint.setTextSize(14 * density);
			canvas.drawText(text, getWidth() / 2f, getHeight() / 2f, paint);
		}
		if (innerBottomText != null) {
			paint.setTextSize(11 * density);
			canvas.drawText(innerBottomText, getWidth() / 2f, getHeight() / 2f + 18 * density, paint);
		}
	}
}
