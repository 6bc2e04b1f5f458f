/*
 * Stand-in for the bundled pie-chart library (not served): slices in proportion to the values, the
 * selected one set off, taps reported as selections.
 */
package com.jx.cmcc.ict.ibelieve.widget.charts.piechart.utils;

import android.content.Context;

import com.jx.cmcc.ict.ibelieve.R;

import java.util.ArrayList;
import java.util.List;

/** The colours of the data sets, one list per data set, given as colour resources. */
public class ColorTemplate {

	/** The month-fee chart's slice colours. */
	public static final int[] MONTHFEE_COLORS = { R.color.widget_chart_color_1, R.color.widget_chart_color_2,
			R.color.widget_chart_color_3, R.color.widget_chart_color_4, R.color.widget_chart_color_5,
			R.color.widget_chart_color_6 };

	private final List<List<Integer>> dataSetColors = new ArrayList<List<Integer>>();

	public void addDataSetColors(int[] colorResIds, Context context) {
		List<Integer> colors = new ArrayList<Integer>();
		for (int id : colorResIds) {
			colors.add(context.getResources().getColor(id));
		}
		dataSetColors.add(colors);
	}

	/** The colour of value index within data set dataSetIndex (colours repeat). */
	public int getColor(int dataSetIndex, int index) {
		if (dataSetColors.isEmpty()) {
			return 0xFF888888;
		}
		List<Integer> colors = dataSetColors.get(dataSetIndex % dataSetColors.size());
		return colors.get(index % colors.size());
	}
}
