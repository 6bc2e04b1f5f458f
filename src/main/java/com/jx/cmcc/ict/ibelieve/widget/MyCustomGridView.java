/*
 * GridView that measures to its full content height, so all rows show inside a scrolling parent
 * instead of scrolling on their own.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyCustomGridView extends GridView
{
	public MyCustomGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public MyCustomGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MyCustomGridView(Context context)
	{
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		try
		{
			// 让GridView展开全部高度，便于嵌套在可滚动的容器中
			int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

			super.onMeasure(widthMeasureSpec, expandSpec);
		}
		catch (Exception e)
		{
			// If measuring with the expanded spec throws, the spec the parent gave is used
			// instead.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
