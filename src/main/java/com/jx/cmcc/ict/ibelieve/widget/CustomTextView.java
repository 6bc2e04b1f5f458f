/*
 * Shrinks the text size in 1 px steps until the text fits the view's inner width, recomputing when
 * the text or the width changes; the floor is minTextSize, 0 unless assigned.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class CustomTextView extends TextView {
	private Paint measurePaint;
	private float minTextSize;
	private float currentTextSize;
	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	// 获取到View的Paint
	private void initPaint() {
		measurePaint = new Paint();
		measurePaint.set(this.getPaint());
		currentTextSize = getTextSize();
	}

	// 计算适合宽度的文字尺寸
	private void shrinkTextToFit(String text, int width) {
		if (width > 0) {
			int availableWidth = width - this.getPaddingLeft()
					- this.getPaddingRight();
			// Every fit starts again from the size captured at construction, so text can grow back
			// after an earlier shrink, e.g. from 40 px down to 36 px and then back to 40 px for
			// shorter text.
			float trySize = currentTextSize;
			measurePaint.setTextSize(trySize);
			while ((trySize > minTextSize)
					&& (measurePaint.measureText(text) > availableWidth)) {
				trySize -= 1;
				if (trySize <= minTextSize) {
					trySize = minTextSize;
					break;
				}
				measurePaint.setTextSize(trySize);
			}
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
		}
	}

	// 文本发生改变时重新计算
	@Override
	protected void onTextChanged(final CharSequence text, final int start,
			final int before, final int after) {
		super.onTextChanged(text, start, before, after);
		// Before the first layout the width is 0, so no fitting happens until onSizeChanged
		// supplies a width.
		shrinkTextToFit(text.toString(), this.getWidth());
	}

	// 尺寸发生改变时重新计算
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only width changes trigger a refit; height changes leave the text size as it is.
		if (w != oldw)
			shrinkTextToFit(getText().toString(), w);
	}
}
