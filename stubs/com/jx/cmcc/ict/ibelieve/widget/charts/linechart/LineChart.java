/*
 * Stand-in for the bundled line-chart library (not served): the chart draws its data sets as lines
 * over the x labels, scaled to the left axis, and reports taps on points.
 */
package com.jx.cmcc.ict.ibelieve.widget.charts.linechart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.widget.charts.linechart.components.XAxis;
import com.jx.cmcc.ict.ibelieve.widget.charts.linechart.components.YAxis;
import com.jx.cmcc.ict.ibelieve.widget.charts.linechart.data.Entry;
import com.jx.cmcc.ict.ibelieve.widget.charts.linechart.data.LineData;
import com.jx.cmcc.ict.ibelieve.widget.charts.linechart.data.LineDataSet;
import com.jx.cmcc.ict.ibelieve.widget.charts.linechart.listener.OnChartValueSelectedListener;
import com.jx.cmcc.ict.ibelieve.widget.charts.linechart.utils.Highlight;

import java.util.List;

/**
 * Shows xVisible = (x count / zoom) x indexes at a time; dragging (or moveViewToX) moves that
 * window. A tap selects the nearest x index.
 */
public class LineChart extends View {

	private final XAxis xAxis = new XAxis();
	private final YAxis axisLeft = new YAxis();
	private final YAxis axisRight = new YAxis();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private LineData data;
	private OnChartValueSelectedListener selectedListener;
	private String description = "";
	private String noDataTextDescription;
	private boolean highlightEnabled = true;
	private boolean highlightPerDragEnabled = true;
	private boolean touchEnabled = true;
	private boolean dragEnabled = true;
	// Zoom gestures, fling speed: kept for the callers; this stand-in zooms only by setScaleMinima.
	private boolean scaleEnabled = true;
	private boolean pinchZoom;
	private boolean drawGridBackground = true;
	private float dragDecelerationFrictionCoef = 0.9f;
	private float scaleX = 1f;
	private float offsetX;
	private float phaseX = 1f;
	private Highlight highlight;
	private float downX;
	private float lastX;
	private boolean moved;

	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
		selectedListener = listener;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setNoDataTextDescription(String text) {
		noDataTextDescription = text;
	}

	public void setHighlightEnabled(boolean enabled) {
		highlightEnabled = enabled;
	}

	public void setHighlightPerDragEnabled(boolean enabled) {
		highlightPerDragEnabled = enabled;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
	}

	public void setScaleEnabled(boolean enabled) {
		scaleEnabled = enabled;
	}

	public void setPinchZoom(boolean enabled) {
		pinchZoom = enabled;
	}

	public void setDrawGridBackground(boolean enabled) {
		drawGridBackground = enabled;
	}

	public void setDragDecelerationFrictionCoef(float coef) {
		dragDecelerationFrictionCoef = coef;
	}

	/** Zooms in so that at most 1/scaleX of the x indexes shows (values below 1 leave it whole). */
	public void setScaleMinima(float scaleX, float scaleY) {
		this.scaleX = Math.max(1f, scaleX);
		offsetX = clampOffset(offsetX);
		invalidate();
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	public LineData getData() {
		return data;
	}

	public void setData(LineData data) {
		this.data = data;
		highlight = null;
		offsetX = clampOffset(offsetX);
		invalidate();
	}

	public float getXChartMax() {
		return data == null ? 0 : Math.max(0, xCount() - 1);
	}

	/** Scrolls so that x index xIndex is the first shown (as far as the data reaches). */
	public void moveViewToX(float xIndex) {
		offsetX = clampOffset(xIndex);
		invalidate();
	}

	/** Draws the lines growing from left to right over durationMillis. */
	public void animateX(int durationMillis) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(durationMillis);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				phaseX = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	private int xCount() {
		if (data == null) {
			return 0;
		}
		int count = data.getXVals() == null ? 0 : data.getXVals().size();
		for (LineDataSet set : data.getDataSets()) {
			for (Entry e : set.getEntries()) {
				count = Math.max(count, e.getXIndex() + 1);
			}
		}
		return count;
	}

	private float visibleCount() {
		return Math.max(1f, xCount() / scaleX);
	}

	private float clampOffset(float offset) {
		return Math.max(0f, Math.min(offset, xCount() - visibleCount()));
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private float sp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
	}

	private float contentLeft() {
		return getPaddingLeft() + (axisLeft.isEnabled() ? dp(32) : dp(8));
	}

	private float contentRight() {
		return getWidth() - getPaddingRight() - (axisRight.isEnabled() ? dp(32) : dp(8));
	}

	private float spacing() {
		return (contentRight() - contentLeft()) / visibleCount();
	}

	private float xPos(float index) {
		return contentLeft() + (index - offsetX + 0.5f) * spacing();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setPathEffect(null);
		if (data == null || xCount() == 0) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.GRAY);
			paint.setTextSize(sp(12));
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(noDataTextDescription != null ? noDataTextDescription : "", getWidth() / 2f, getHeight() / 2f, paint);
			return;
		}
		float labelRows = xAxis.getTopValues() != null && !xAxis.getTopValues().isEmpty() ? 2 : 1;
		float labelHeight = sp(xAxis.getTextSize()) * 1.4f * labelRows;
		boolean labelsOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP || xAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
		float top = getPaddingTop() + dp(8) + (labelsOnTop ? labelHeight : 0);
		float bottom = getHeight() - getPaddingBottom() - dp(8) - (labelsOnTop ? 0 : labelHeight);
		float left = contentLeft();
		float right = contentRight();
		float[] range = axisLeft.getRange(data.getYMin(), data.getYMax());

		if (drawGridBackground) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(240, 240, 240));
			canvas.drawRect(left, top, right, bottom, paint);
		}
		canvas.save();
		canvas.clipRect(left, 0, right, getHeight());
		drawXAxis(canvas, top, bottom, labelsOnTop);
		for (LineDataSet set : data.getDataSets()) {
			drawSet(canvas, set, range, top, bottom);
		}
		if (highlight != null) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(dp(1));
			paint.setColor(data.getDataSets().get(highlight.getDataSetIndex()).getHighLightColor());
			float x = xPos(highlight.getXIndex());
			canvas.drawLine(x, top, x, bottom, paint);
		}
		canvas.restore();
		drawYAxis(canvas, axisLeft, left, top, bottom, range, Paint.Align.RIGHT, left - dp(4));
		drawYAxis(canvas, axisRight, right, top, bottom, range, Paint.Align.LEFT, right + dp(4));
		if (description != null && description.length() > 0) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.DKGRAY);
			paint.setTextSize(sp(9));
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(description, getWidth() - getPaddingRight() - dp(4), getHeight() - getPaddingBottom() - dp(2), paint);
		}
	}

	private void drawXAxis(Canvas canvas, float top, float bottom, boolean labelsOnTop) {
		paint.setStrokeWidth(dp(1));
		paint.setPathEffect(xAxis.isDashLine() ? new DashPathEffect(new float[] { dp(4), dp(4) }, 0) : null);
		int count = xCount();
		int step = xAxis.getLabelsToSkip() + 1;
		for (int i = 0; i < count; i++) {
			float x = xPos(i);
			if (xAxis.isDrawGridLinesEnabled() && xAxis.isEnabled()) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(xAxis.getGridColor());
				canvas.drawLine(x, top, x, bottom, paint);
			}
		}
		if (xAxis.isDrawAxisLineEnabled() && xAxis.isEnabled()) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(xAxis.getAxisLineColor());
			float y = labelsOnTop ? top : bottom;
			canvas.drawLine(contentLeft(), y, contentRight(), y, paint);
		}
		paint.setPathEffect(null);
		if (!xAxis.isEnabled()) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(xAxis.getTextColor());
		paint.setTextSize(sp(xAxis.getTextSize()));
		paint.setTextAlign(Paint.Align.CENTER);
		float rowHeight = sp(xAxis.getTextSize()) * 1.4f;
		List<String> values = xAxis.getValues() != null && !xAxis.getValues().isEmpty() ? xAxis.getValues() : data.getXVals();
		List<String> topValues = xAxis.getTopValues();
		for (int i = 0; i < count; i += step) {
			float x = xPos(i);
			float y = labelsOnTop ? top - dp(4) : bottom + rowHeight;
			if (values != null && i < values.size()) {
				canvas.drawText(values.get(i), x, y, paint);
			}
			if (topValues != null && i < topValues.size()) {
				canvas.drawText(topValues.get(i), x, labelsOnTop ? y - rowHeight : y + rowHeight, paint);
			}
		}
	}

	private void drawYAxis(Canvas canvas, YAxis axis, float x, float top, float bottom, float[] range, Paint.Align align, float textX) {
		if (!axis.isEnabled()) {
			return;
		}
		paint.setStrokeWidth(dp(1));
		for (int i = 0; i <= 4; i++) {
			float y = bottom - (bottom - top) * i / 4f;
			if (axis.isDrawGridLinesEnabled()) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(axis.getGridColor());
				canvas.drawLine(contentLeft(), y, contentRight(), y, paint);
			}
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(axis.getTextColor());
			paint.setTextSize(sp(axis.getTextSize()));
			paint.setTextAlign(align);
			float value = range[0] + (range[1] - range[0]) * i / 4f;
			canvas.drawText(String.valueOf(Math.round(value)), textX, y, paint);
		}
		if (axis.isDrawAxisLineEnabled()) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(axis.getAxisLineColor());
			canvas.drawLine(x, top, x, bottom, paint);
		}
	}

	private void drawSet(Canvas canvas, LineDataSet set, float[] range, float top, float bottom) {
		List<Entry> entries = set.getEntries();
		int shown = (int) Math.ceil(entries.size() * phaseX);
		if (shown == 0) {
			return;
		}
		path.reset();
		float prevX = 0;
		float prevY = 0;
		for (int i = 0; i < shown; i++) {
			Entry e = entries.get(i);
			float x = xPos(e.getXIndex());
			float y = bottom - (e.getVal() - range[0]) / (range[1] - range[0]) * (bottom - top);
			if (i == 0) {
				path.moveTo(x, y);
			} else if (set.isDrawCubicEnabled()) {
				float mid = (prevX + x) / 2;
				path.cubicTo(mid, prevY, mid, y, x, y);
			} else {
				path.lineTo(x, y);
			}
			prevX = x;
			prevY = y;
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(dp(set.getLineWidth()));
		paint.setColor(set.getColor());
		canvas.drawPath(path, paint);
		paint.setTextSize(sp(data.getValueTextSize()));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < shown; i++) {
			Entry e = entries.get(i);
			float x = xPos(e.getXIndex());
			float y = bottom - (e.getVal() - range[0]) / (range[1] - range[0]) * (bottom - top);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(set.getCircleColor());
			canvas.drawCircle(x, y, dp(set.getCircleSize()), paint);
			if (set.isDrawCircleHoleEnabled()) {
				paint.setColor(set.getCircleHoleColor());
				canvas.drawCircle(x, y, dp(set.getCircleSize()) / 2, paint);
			}
			paint.setColor(data.getValueTextColor());
			canvas.drawText(String.valueOf(e.getVal()), x, y - dp(set.getCircleSize()) - dp(2), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled || data == null) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			moved = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - downX) > dp(8)) {
				moved = true;
			}
			if (moved && dragEnabled) {
				offsetX = clampOffset(offsetX - (event.getX() - lastX) / spacing());
				if (highlightPerDragEnabled && highlight != null) {
					select(event.getX());
				}
				invalidate();
			}
			lastX = event.getX();
			return true;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				select(event.getX());
			}
			return true;
		default:
			return true;
		}
	}

	private void select(float touchX) {
		int index = Math.round((touchX - contentLeft()) / spacing() - 0.5f + offsetX);
		for (int s = 0; s < data.getDataSets().size(); s++) {
			for (Entry e : data.getDataSets().get(s).getEntries()) {
				if (e.getXIndex() == index) {
					highlight = highlightEnabled ? new Highlight(index, s) : null;
					invalidate();
					if (selectedListener != null) {
						selectedListener.onValueSelected(e, s, new Highlight(index, s));
					}
					return;
				}
			}
		}
		highlight = null;
		invalidate();
		if (selectedListener != null) {
			selectedListener.onNothingSelected();
		}
	}
}
