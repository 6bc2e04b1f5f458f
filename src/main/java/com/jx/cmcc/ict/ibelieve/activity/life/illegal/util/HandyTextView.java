/*
 * A TextView that passes an empty string to the standard setText whenever it is given null text,
 * so it never stores null text.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HandyTextView extends TextView {

	public HandyTextView(Context context) {
		super(context);
	}

	public HandyTextView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public HandyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Only this two-argument overload is overridden, and a null text reaches super as an empty
		// string.
		if (text == null) {
			text = "";
		}
		super.setText(text, type);
	}
}
