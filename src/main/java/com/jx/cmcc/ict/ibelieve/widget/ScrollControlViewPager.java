package com.jx.cmcc.ict.ibelieve.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The coin park's page holder (a ViewPager).
 */
public class ScrollControlViewPager extends ViewPager {

	public ScrollControlViewPager(Context context) {
		super(context);
	}

	public ScrollControlViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
