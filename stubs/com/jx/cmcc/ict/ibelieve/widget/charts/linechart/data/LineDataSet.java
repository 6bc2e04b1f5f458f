/*
 * Stand-in for the bundled line-chart library (not served): the chart draws its data sets as lines
 * over the x labels, scaled to the left axis, and reports taps on points.
 */
package com.jx.cmcc.ict.ibelieve.widget.charts.linechart.data;

import android.graphics.Color;

import com.jx.cmcc.ict.ibelieve.widget.charts.linechart.components.YAxis;

import java.util.List;

/** A line: its points and how it is drawn. */
public class LineDataSet {

	private final List<Entry> entries;
	private final String label;
	private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
	private int color = Color.rgb(140, 234, 255);
	private int circleColor = Color.rgb(140, 234, 255);
	private float lineWidth = 1f;
	private float circleSize = 3f;
	private int fillAlpha = 85;
	private int fillColor = Color.rgb(140, 234, 255);
	private int highLightColor = Color.rgb(255, 187, 115);
	private boolean drawCircleHole = true;
	private int circleColorHole = Color.WHITE;
	private boolean drawCubic;

	public LineDataSet(List<Entry> entries, String label) {
		this.entries = entries;
		this.label = label;
	}

	public List<Entry> getEntries() {
		return entries;
	}

	public String getLabel() {
		return label;
	}

	public void setAxisDependency(YAxis.AxisDependency dependency) {
		axisDependency = dependency;
	}

	public YAxis.AxisDependency getAxisDependency() {
		return axisDependency;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}

	public int getCircleColor() {
		return circleColor;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setCircleSize(float size) {
		circleSize = size;
	}

	public float getCircleSize() {
		return circleSize;
	}

	public void setFillAlpha(int alpha) {
		fillAlpha = alpha;
	}

	public int getFillAlpha() {
		return fillAlpha;
	}

	public void setFillColor(int color) {
		fillColor = color;
	}

	public int getFillColor() {
		return fillColor;
	}

	public void setHighLightColor(int color) {
		highLightColor = color;
	}

	public int getHighLightColor() {
		return highLightColor;
	}

	public void setDrawCircleHole(boolean enabled) {
		drawCircleHole = enabled;
	}

	public boolean isDrawCircleHoleEnabled() {
		return drawCircleHole;
	}

	public void setCircleColorHole(int color) {
		circleColorHole = color;
	}

	public int getCircleHoleColor() {
		return circleColorHole;
	}

	/** Curved (cubic) segments instead of straight ones. */
	public void setDrawCubic(boolean enabled) {
		drawCubic = enabled;
	}

	public boolean isDrawCubicEnabled() {
		return drawCubic;
	}
}
