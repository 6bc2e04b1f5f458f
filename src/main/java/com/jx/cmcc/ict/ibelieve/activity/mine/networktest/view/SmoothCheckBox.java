package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * Round check mark of a test task row: a grey ring while unchecked, a filled green circle with a
 * white tick once checked.
 */
public class SmoothCheckBox extends View implements Checkable {
	private boolean checked;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SmoothCheckBox(Context context) {
		super(context);
	}

	public SmoothCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			invalidate();
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = Math.min(getWidth(), getHeight()) / 2f;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		paint.setStrokeWidth(Math.max(2f, r / 6));
		if (checked) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(0x43, 0xa0, 0x47));
			canvas.drawCircle(cx, cy, r, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			canvas.drawLine(cx - r / 2, cy, cx - r / 8, cy + r / 3, paint);
			canvas.drawLine(cx - r / 8, cy + r / 3, cx + r / 2, cy - r / 3, paint);
		} else {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.LTGRAY);
			canvas.drawCircle(cx, cy, r - paint.getStrokeWidth(), paint);
		}
	}
}
