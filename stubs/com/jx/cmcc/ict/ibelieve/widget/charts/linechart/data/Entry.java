/*
 * Stand-in for the bundled line-chart library (not served): the chart draws its data sets as lines
 * over the x labels, scaled to the left axis, and reports taps on points.
 */
package com.jx.cmcc.ict.ibelieve.widget.charts.linechart.data;

/** A point: value at an x index. */
public class Entry {

	private float val;
	private int xIndex;

	public Entry(float val, int xIndex) {
		this.val = val;
		this.xIndex = xIndex;
	}

	public float getVal() {
		return val;
	}

	public int getXIndex() {
		return xIndex;
	}
}
