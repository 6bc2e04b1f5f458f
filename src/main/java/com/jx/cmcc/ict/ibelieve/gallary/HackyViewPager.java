/*
 * A ViewPager whose touch interception catches the IllegalArgumentException that the parent's
 * onInterceptTouchEvent can throw and prints its stack trace.
 */
package com.jx.cmcc.ict.ibelieve.gallary;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// Reached only after that exception; returning false means the pager does not take this
		// gesture, so the event goes on to the child views.
		return false;
	}
}
