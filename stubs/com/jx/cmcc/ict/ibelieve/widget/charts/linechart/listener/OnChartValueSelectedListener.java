/*
 * Stand-in for the bundled line-chart library (not served): the chart draws its data sets as lines
 * over the x labels, scaled to the left axis, and reports taps on points.
 */
package com.jx.cmcc.ict.ibelieve.widget.charts.linechart.listener;

import com.jx.cmcc.ict.ibelieve.widget.charts.linechart.data.Entry;
import com.jx.cmcc.ict.ibelieve.widget.charts.linechart.utils.Highlight;

public interface OnChartValueSelectedListener {

	void onValueSelected(Entry e, int dataSetIndex, Highlight h);

	void onNothingSelected();
}
