/*
 * Stand-in for the bundled line-chart library (not served): the chart draws its data sets as lines
 * over the x labels, scaled to the left axis, and reports taps on points.
 */
package com.jx.cmcc.ict.ibelieve.widget.charts.linechart.components;

import java.util.ArrayList;
import java.util.List;

/** The x axis: a label per x index (values), optional second labels (topValues, e.g. weekdays). */
public class XAxis extends AxisBase {

	public enum XAxisPosition {
		TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
	}

	private List<String> values = new ArrayList<String>();
	private List<String> topValues = new ArrayList<String>();
	private int labelsToSkip;
	private int spaceBetweenLabels = 4;
	private boolean dashLine;
	private XAxisPosition position = XAxisPosition.TOP;

	public void setValues(List<String> values) {
		this.values = values;
	}

	public List<String> getValues() {
		return values;
	}

	public void setTopValues(List<String> topValues) {
		this.topValues = topValues;
	}

	public List<String> getTopValues() {
		return topValues;
	}

	/** Labels left out between two drawn ones. */
	public void setLabelsToSkip(int count) {
		labelsToSkip = Math.max(0, count);
	}

	public int getLabelsToSkip() {
		return labelsToSkip;
	}

	/** Space kept between labels, in characters. */
	public void setSpaceBetweenLabels(int characters) {
		spaceBetweenLabels = characters;
	}

	public int getSpaceBetweenLabels() {
		return spaceBetweenLabels;
	}

	/** Grid lines and the axis line drawn dashed. */
	public void setDashLine(boolean dashLine) {
		this.dashLine = dashLine;
	}

	public boolean isDashLine() {
		return dashLine;
	}

	public void setPosition(XAxisPosition position) {
		this.position = position;
	}

	public XAxisPosition getPosition() {
		return position;
	}
}
