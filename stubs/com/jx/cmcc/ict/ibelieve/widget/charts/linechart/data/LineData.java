/*
 * Stand-in for the bundled line-chart library (not served): the chart draws its data sets as lines
 * over the x labels, scaled to the left axis, and reports taps on points.
 */
package com.jx.cmcc.ict.ibelieve.widget.charts.linechart.data;

import android.graphics.Color;

import java.util.List;

/** The chart's data: x labels and the lines, with the look of the value texts. */
public class LineData {

	private final List<String> xVals;
	private final List<LineDataSet> dataSets;
	private int valueTextColor = Color.BLACK;
	private float valueTextSize = 10f;

	public LineData(List<String> xVals, List<LineDataSet> dataSets) {
		this.xVals = xVals;
		this.dataSets = dataSets;
	}

	public List<String> getXVals() {
		return xVals;
	}

	public List<LineDataSet> getDataSets() {
		return dataSets;
	}

	public void setValueTextColor(int color) {
		valueTextColor = color;
	}

	public int getValueTextColor() {
		return valueTextColor;
	}

	public void setValueTextSize(float size) {
		valueTextSize = size;
	}

	public float getValueTextSize() {
		return valueTextSize;
	}

	public float getYMin() {
		float min = Float.MAX_VALUE;
		for (LineDataSet set : dataSets) {
			for (Entry e : set.getEntries()) {
				min = Math.min(min, e.getVal());
			}
		}
		return min == Float.MAX_VALUE ? 0 : min;
	}

	public float getYMax() {
		float max = -Float.MAX_VALUE;
		for (LineDataSet set : dataSets) {
			for (Entry e : set.getEntries()) {
				max = Math.max(max, e.getVal());
			}
		}
		return max == -Float.MAX_VALUE ? 0 : max;
	}
}
