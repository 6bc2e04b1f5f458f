/*
 * Stand-in for the bundled pie-chart library (not served): slices in proportion to the values, the
 * selected one set off, taps reported as selections.
 */
package com.jx.cmcc.ict.ibelieve.widget.charts.piechart.data;

import java.util.List;

/** The values of one data set; type tells data sets apart. */
public class DataSet {

	private final List<Entry> yVals;
	private final int type;

	public DataSet(List<Entry> yVals, int type) {
		this.yVals = yVals;
		this.type = type;
	}

	public List<Entry> getYVals() {
		return yVals;
	}

	public int getType() {
		return type;
	}

	public float getYValueSum() {
		float sum = 0;
		for (Entry e : yVals) {
			sum += Math.abs(e.getVal());
		}
		return sum;
	}
}
