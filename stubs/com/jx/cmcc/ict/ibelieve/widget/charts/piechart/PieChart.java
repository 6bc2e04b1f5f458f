/*
 * Stand-in for the bundled pie-chart library (not served): slices in proportion to the values, the
 * selected one set off, taps reported as selections.
 */
package com.jx.cmcc.ict.ibelieve.widget.charts.piechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.widget.charts.piechart.data.ChartData;
import com.jx.cmcc.ict.ibelieve.widget.charts.piechart.data.DataSet;
import com.jx.cmcc.ict.ibelieve.widget.charts.piechart.data.Entry;
import com.jx.cmcc.ict.ibelieve.widget.charts.piechart.interfaces.OnChartValueSelectedListener;
import com.jx.cmcc.ict.ibelieve.widget.charts.piechart.utils.ColorTemplate;
import com.jx.cmcc.ict.ibelieve.widget.charts.piechart.utils.Highlight;

import java.util.List;
import java.util.Locale;

/**
 * Slices run clockwise from the top in x-index order. highlightValues(h, true) also tells the
 * listener, as a tap on a slice (or outside all slices) does.
 */
public class PieChart extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private ChartData data;
	private ColorTemplate colorTemplate = new ColorTemplate();
	private OnChartValueSelectedListener listener;
	private Highlight[] highlights;
	private String description = "";
	private String centerText = "";
	private boolean drawYValues = true;
	private boolean drawXValues = true;
	private boolean drawCenterText = true;
	private boolean drawHole = true;
	private boolean usePercentValues;
	private boolean touchEnabled = true;

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setColorTemplate(ColorTemplate colorTemplate) {
		this.colorTemplate = colorTemplate;
	}

	public void setDrawYValues(boolean enabled) {
		drawYValues = enabled;
	}

	public void setDrawXValues(boolean enabled) {
		drawXValues = enabled;
	}

	public void setDrawCenterText(boolean enabled) {
		drawCenterText = enabled;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		drawHole = enabled;
	}

	public void setUsePercentValues(boolean enabled) {
		usePercentValues = enabled;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCenterText(String text) {
		centerText = text;
		invalidate();
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
		this.listener = listener;
	}

	public void setData(ChartData data) {
		this.data = data;
		highlights = null;
		invalidate();
	}

	/** The data set holding a value at xIndex, or -1. */
	public int getDataSetIndexForIndex(int xIndex) {
		if (data == null) {
			return -1;
		}
		for (int i = 0; i < data.getDataSets().size(); i++) {
			for (Entry e : data.getDataSets().get(i).getYVals()) {
				if (e.getXIndex() == xIndex) {
					return i;
				}
			}
		}
		return -1;
	}

	/** Selects the given values (null: none); callListener also reports the selection. */
	public void highlightValues(Highlight[] highs, boolean callListener) {
		highlights = highs == null || highs.length == 0 ? null : highs;
		invalidate();
		if (!callListener || listener == null) {
			return;
		}
		if (highlights == null) {
			listener.onNothingSelected();
			return;
		}
		Entry[] entries = new Entry[highlights.length];
		for (int i = 0; i < highlights.length; i++) {
			entries[i] = entryFor(highlights[i]);
		}
		listener.onValuesSelected(entries, highlights);
	}

	private Entry entryFor(Highlight h) {
		if (data == null || h.getDataSetIndex() < 0 || h.getDataSetIndex() >= data.getDataSets().size()) {
			return null;
		}
		for (Entry e : data.getDataSets().get(h.getDataSetIndex()).getYVals()) {
			if (e.getXIndex() == h.getXIndex()) {
				return e;
			}
		}
		return null;
	}

	private boolean isHighlighted(int dataSetIndex, int xIndex) {
		if (highlights != null) {
			for (Highlight h : highlights) {
				if (h.getDataSetIndex() == dataSetIndex && h.getXIndex() == xIndex) {
					return true;
				}
			}
		}
		return false;
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private float radius() {
		return Math.min(getWidth(), getHeight()) / 2f - dp(12);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = radius();
		if (data == null || radius <= 0) {
			return;
		}
		for (int s = 0; s < data.getDataSets().size(); s++) {
			DataSet set = data.getDataSets().get(s);
			float sum = set.getYValueSum();
			if (sum <= 0) {
				continue;
			}
			float angle = -90f;
			List<Entry> values = set.getYVals();
			for (int i = 0; i < values.size(); i++) {
				Entry e = values.get(i);
				float sweep = 360f * Math.abs(e.getVal()) / sum;
				float shift = isHighlighted(s, e.getXIndex()) ? dp(8) : 0;
				double mid = Math.toRadians(angle + sweep / 2);
				float ox = (float) (Math.cos(mid) * shift);
				float oy = (float) (Math.sin(mid) * shift);
				oval.set(cx - radius + ox, cy - radius + oy, cx + radius + ox, cy + radius + oy);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(colorTemplate.getColor(s, i));
				canvas.drawArc(oval, angle, sweep, true, paint);
				float labelR = radius * (drawHole ? 0.75f : 0.6f);
				float lx = cx + ox + (float) Math.cos(mid) * labelR;
				float ly = cy + oy + (float) Math.sin(mid) * labelR;
				paint.setColor(Color.WHITE);
				paint.setTextSize(dp(11));
				paint.setTextAlign(Paint.Align.CENTER);
				if (drawYValues) {
					String text = usePercentValues ? String.format(Locale.US, "%.1f %%", 100f * Math.abs(e.getVal()) / sum)
							: String.valueOf(e.getVal());
					canvas.drawText(text, lx, ly, paint);
				}
				if (drawXValues && data.getXVals() != null && e.getXIndex() < data.getXVals().size()) {
					canvas.drawText(data.getXVals().get(e.getXIndex()), lx, ly + dp(12), paint);
				}
				angle += sweep;
			}
		}
		if (drawHole) {
			paint.setColor(Color.WHITE);
			canvas.drawCircle(cx, cy, radius * 0.5f, paint);
		}
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		if (drawCenterText && centerText != null) {
			paint.setTextSize(dp(13));
			canvas.drawText(centerText, cx, cy, paint);
		}
		if (description != null && description.length() > 0) {
			paint.setTextSize(dp(9));
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(description, getWidth() - dp(4), getHeight() - dp(4), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled || !isEnabled() || data == null) {
			return false;
		}
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		float dx = event.getX() - getWidth() / 2f;
		float dy = event.getY() - getHeight() / 2f;
		double distance = Math.sqrt(dx * dx + dy * dy);
		float radius = radius();
		if (distance > radius || (drawHole && distance < radius * 0.5f)) {
			highlightValues(null, true);
			return true;
		}
		float touchAngle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360);
		for (int s = 0; s < data.getDataSets().size(); s++) {
			DataSet set = data.getDataSets().get(s);
			float sum = set.getYValueSum();
			float angle = 0;
			for (Entry e : set.getYVals()) {
				float sweep = sum <= 0 ? 0 : 360f * Math.abs(e.getVal()) / sum;
				if (touchAngle >= angle && touchAngle < angle + sweep) {
					highlightValues(new Highlight[] { new Highlight(e.getXIndex(), s) }, true);
					return true;
				}
				angle += sweep;
			}
		}
		highlightValues(null, true);
		return true;
	}
}
