/*
 * Stand-in for the bundled pie-chart library (not served): slices in proportion to the values, the
 * selected one set off, taps reported as selections.
 */
package com.jx.cmcc.ict.ibelieve.widget.charts.piechart.data;

import java.util.List;

/** Labels per x index and the data sets. */
public class ChartData {

	private final List<String> xVals;
	private final List<DataSet> dataSets;

	public ChartData(List<String> xVals, List<DataSet> dataSets) {
		this.xVals = xVals;
		this.dataSets = dataSets;
	}

	public List<String> getXVals() {
		return xVals;
	}

	public List<DataSet> getDataSets() {
		return dataSets;
	}
}
