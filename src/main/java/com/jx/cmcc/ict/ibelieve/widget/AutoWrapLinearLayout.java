/*
 * Places children left to right and starts a new row when the running row width reaches the
 * available width. onMeasure computes each child's rectangle in absolute coordinates, keeps it in
 * the left, top, right and bottom margin fields of a WrapLayoutParams, and stores that in
 * childBounds keyed by the child. onLayout only reads that map, so it depends on a measure pass
 * having run for the same children. The measured height is the lowest bottom edge of any child.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Hashtable;

import unnamed.WrapLayoutParams;

public class AutoWrapLinearLayout extends LinearLayout
{
    int currentRight;
    int currentX;

    int rowBottom;

    int rowTop;

    /**
     * Maps each child view to its computed bounds; cleared and rebuilt on every measure, and
     * onLayout skips any child missing from it.
     */
    Hashtable childBounds = new Hashtable();

	public AutoWrapLinearLayout(Context context)
	{
		super(context);
	}

	public AutoWrapLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int count = getChildCount();

		currentX = 0;
	    currentRight = 0;
	    rowTop = 5;
	    rowBottom = 0;
		int _currentLineWidth = 0;
		int _currentLineTop = 0;
		int _currentLineStartIndex = 0;
		int _currentRowHeight = 0;
		int _maxBottom = 0;
		childBounds.clear();

		for (int i = 0; i < count; i++)
		{
			View childView = getChildAt(i);
			// Zero specs mean UNSPECIFIED in both directions, so each child takes its natural size
			// whatever the parent width.
			childView.measure(0, 0);
			int _childWidth = childView.getMeasuredWidth();
			int _childHeight = childView.getMeasuredHeight();
			// The wrap test counts 10 px per gap, while positions from computeLeftOffset use 8 px
			// gaps.
			_currentLineWidth += _childWidth + 10;
			WrapLayoutParams layoutParams = new WrapLayoutParams(this);
			
			// Left edge is the left padding plus each earlier row child's width plus 8 px, e.g.
			// widths 50 and 60 with no padding put the third child at 126.
			currentX = computeLeftOffset((i - _currentLineStartIndex), i);
			currentRight = currentX + childView.getMeasuredWidth();

			// 当前行宽度超过控件宽度时,需要换行
			if (_currentLineWidth >= widthSize)
			{
				// On wrap, the row top moves down by the tallest child of the finished row plus 5
				// px, the child goes to the left padding, and the running width restarts at this
				// child's width.
				_currentLineTop += _currentRowHeight;
				currentX = getPaddingLeft();

				currentRight = currentX + childView.getMeasuredWidth();

				// The first child never moves the row top, so if it alone overflows it stays in
				// the first row at top 5.
				if (i > 0)
				{
					rowTop = _currentLineTop+5;
					_currentLineTop += 5;
				}
				
				_currentLineWidth = _childWidth;
				_currentLineStartIndex = i;
				_currentRowHeight = 0;
			}
			_currentRowHeight = Math.max(_currentRowHeight, _childHeight);

			// Each child sits 3 px below its row top.
			rowBottom = rowTop + 3 + childView.getMeasuredHeight();
			_maxBottom = Math.max(_maxBottom, rowBottom);

			layoutParams.leftMargin = currentX;
			layoutParams.topMargin = rowTop+3;
			layoutParams.rightMargin = currentRight;
			// A child wider than the view has its right edge clamped and its width set to the view
			// width; such a child must be a TextView for this cast to succeed.
			if(layoutParams.rightMargin > widthSize) {
				layoutParams.rightMargin = widthSize;
				((TextView)childView).setWidth(widthSize);
			}
			layoutParams.bottomMargin = rowBottom;

			childBounds.put(childView, layoutParams);
			_currentLineTop = rowTop;
		}
		// The height is the lowest bottom edge of any child.
		setMeasuredDimension(widthSize, _maxBottom);
	}

	@Override
	protected LinearLayout.LayoutParams generateDefaultLayoutParams()
	{
		// Children added without parameters get a 1 by 1 size.
		return new LinearLayout.LayoutParams(1, 1);
	}

	@Override
	protected void onLayout(boolean changed, int l,
			int t, int r, int b)
	{
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			View childView = getChildAt(i);
			WrapLayoutParams layoutParams = (WrapLayoutParams) childBounds
					.get(childView);
			if (layoutParams != null)
			{
				childView.layout(layoutParams.leftMargin,
						layoutParams.topMargin, layoutParams.rightMargin,
						layoutParams.bottomMargin);
			}
		}
	}

	/**
	 * Recursion depth equals the child's index within its row, and it reads widths already
	 * measured earlier in the same pass.
	 */
	public int computeLeftOffset(int indexInRow, int childIndex) {
		int offset;
		if (indexInRow <= 0)
			offset = getPaddingLeft();
		else
			offset = 8 + (computeLeftOffset(indexInRow - 1, childIndex - 1) + getChildAt(childIndex - 1)
					.getMeasuredWidth());
		return offset;
	}
}
