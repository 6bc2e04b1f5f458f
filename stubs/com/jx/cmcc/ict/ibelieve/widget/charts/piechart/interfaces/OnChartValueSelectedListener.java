/*
 * Stand-in for the bundled pie-chart library (not served): slices in proportion to the values, the
 * selected one set off, taps reported as selections.
 */
package com.jx.cmcc.ict.ibelieve.widget.charts.piechart.interfaces;

import com.jx.cmcc.ict.ibelieve.widget.charts.piechart.data.Entry;
import com.jx.cmcc.ict.ibelieve.widget.charts.piechart.utils.Highlight;

public interface OnChartValueSelectedListener {

	void onValuesSelected(Entry[] entries, Highlight[] highlights);

	void onNothingSelected();
}
