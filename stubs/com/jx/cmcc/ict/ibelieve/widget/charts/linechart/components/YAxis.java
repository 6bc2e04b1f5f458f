/*
 * Stand-in for the bundled line-chart library (not served): the chart draws its data sets as lines
 * over the x labels, scaled to the left axis, and reports taps on points.
 */
package com.jx.cmcc.ict.ibelieve.widget.charts.linechart.components;

/** A y axis; without a fixed maximum (minimum) the data's own is used, from 0 when startAtZero. */
public class YAxis extends AxisBase {

	public enum AxisDependency {
		LEFT, RIGHT
	}

	private Float axisMaxValue;
	private Float axisMinValue;
	private boolean startAtZero = true;

	public void setAxisMaxValue(float max) {
		axisMaxValue = max;
	}

	public void setAxisMinValue(float min) {
		axisMinValue = min;
	}

	public void setStartAtZero(boolean startAtZero) {
		this.startAtZero = startAtZero;
	}

	/** The range shown for data lying between dataMin and dataMax: {min, max}. */
	public float[] getRange(float dataMin, float dataMax) {
		float min = axisMinValue != null ? axisMinValue : (startAtZero ? Math.min(0, dataMin) : dataMin);
		float max = axisMaxValue != null ? axisMaxValue : dataMax;
		if (max <= min) {
			max = min + 1;
		}
		return new float[] { min, max };
	}
}
