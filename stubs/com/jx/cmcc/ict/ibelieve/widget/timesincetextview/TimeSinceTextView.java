/*
 * Stand-in for the bundled "time since" text view library (not served): the screens set the text
 * themselves (already formatted), so it shows what it is given like a TextView.
 */
package com.jx.cmcc.ict.ibelieve.widget.timesincetextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TimeSinceTextView extends TextView {

	public TimeSinceTextView(Context context) {
		super(context);
	}

	public TimeSinceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeSinceTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
