/*
 * Stand-in for the bundled line-chart library (not served): the chart draws its data sets as lines
 * over the x labels, scaled to the left axis, and reports taps on points.
 */
package com.jx.cmcc.ict.ibelieve.widget.charts.linechart.utils;

import android.graphics.Color;

public class ColorTemplate {

	public static int getHoloBlue() {
		return Color.rgb(51, 181, 229);
	}

	public static int getHoloGreen() {
		return Color.rgb(153, 204, 0);
	}
}
