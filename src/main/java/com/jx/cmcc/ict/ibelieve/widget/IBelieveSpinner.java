/*
 * Declares a Button subclass that IBelieveSpinnerDropDownItems uses as its width reference; it
 * adds no behaviour to Button.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class IBelieveSpinner extends Button {
	public IBelieveSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IBelieveSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IBelieveSpinner(Context context) {
		super(context);
	}
}
