/*
 * Draws a text label, such as a level like "lv 32", centred over a standard progress bar. setText
 * stores the label and invalidates the view. onDraw paints the label in white 10sp text after the
 * bar itself, and an empty or null label draws only the bar.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 自定义有文字的进度条，例如 lv 32
 */
public class CustomProgressBar extends ProgressBar {

	String text;
	private Typeface typeface = Typeface.DEFAULT;

	public CustomProgressBar(Context context) {
		super(context);
	}

	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (!TextUtils.isEmpty(text)) {
			Paint textPaint = new Paint();
			textPaint.setAntiAlias(true);
			textPaint.setTypeface(typeface);
			// 10sp is converted to pixels with the current display metrics, so the label follows
			// the user's font scale.
			textPaint.setTextSize(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_SP, 10, this.getContext()
							.getResources().getDisplayMetrics()));
			Rect bound = new Rect();
			textPaint.getTextBounds(text, 0, text.length(), bound);
			float textWidth = bound.width();
			textPaint.setColor(Color.WHITE);
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			// Baseline that centres the text vertically: half the height, minus descent, plus half
			// the font height. For example, height 40, ascent -28 and descent 8 give 20-8+18 = 30.
			float textCenterVerticalBaselineY = getHeight() / 2 - fm.descent
					+ (fm.descent - fm.ascent) / 2;

			// Horizontal centring uses the measured width and the width of the text bounds.
			canvas.drawText(text, (getMeasuredWidth() - textWidth) / 2,
					textCenterVerticalBaselineY, textPaint);
		}
	}
}
