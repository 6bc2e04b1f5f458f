/*
 * Stand-in for the bundled pie-chart library (not served): slices in proportion to the values, the
 * selected one set off, taps reported as selections.
 */
package com.jx.cmcc.ict.ibelieve.widget.charts.piechart.utils;

/** A selected value: x index and data set. */
public class Highlight {

	private final int xIndex;
	private final int dataSetIndex;

	public Highlight(int xIndex, int dataSetIndex) {
		this.xIndex = xIndex;
		this.dataSetIndex = dataSetIndex;
	}

	public int getXIndex() {
		return xIndex;
	}

	public int getDataSetIndex() {
		return dataSetIndex;
	}
}
