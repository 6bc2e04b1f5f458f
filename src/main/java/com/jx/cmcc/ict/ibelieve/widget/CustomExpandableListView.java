/*
 * Measures its height with a very large AT_MOST limit so the list reports its full content height,
 * letting it sit inside a scrolling parent; the shift keeps the size within the bits a MeasureSpec
 * can hold.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class CustomExpandableListView extends ExpandableListView {

	public CustomExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 重写该方法，达到使ListView适应ScrollView的效果
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 参2表示让控件尽可能大
		int expandSize = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSize);

	}
}
