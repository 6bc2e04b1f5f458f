package com.zalritix.istouch.client.screenmoving.window.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The players' notice: an icon (volume, brightness, seek) over a line of text.
 */
public class CommonImageWithTextView extends LinearLayout {

	private final ImageView mImage;
	private final TextView mText;

	public CommonImageWithTextView(Context context) {
		this(context, null);
	}

	public CommonImageWithTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		mImage = new ImageView(context);
		mText = new TextView(context);
		addView(mImage);
		addView(mText);
	}

	public void setImageResource(int resId) {
		mImage.setImageResource(resId);
	}

	public void setText(CharSequence text) {
		mText.setText(text);
	}

	/** Shows a level (volume, brightness, position) as a percentage. */
	public void setText(int percent) {
		mText.setText(percent + "%");
	}

	public CharSequence getText() {
		return mText.getText();
	}
}
