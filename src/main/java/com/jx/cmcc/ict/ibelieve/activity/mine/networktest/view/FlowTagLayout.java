package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the adapter's tag views out in rows, wrapping to a new row when one is full. In checked
 * mode 1 a tap selects that one tag, in mode 2 it toggles it; the select listener then gets the
 * selected positions. Mode 0 only reports taps.
 */
public class FlowTagLayout extends ViewGroup {
	public static final int FLOW_TAG_CHECKED_NONE = 0;
	public static final int FLOW_TAG_CHECKED_SINGLE = 1;
	public static final int FLOW_TAG_CHECKED_MULTI = 2;

	private ListAdapter adapter;
	private int tagCheckMode = FLOW_TAG_CHECKED_NONE;
	private final List<Integer> selected = new ArrayList<Integer>();
	private OnTagClickListener onTagClickListener;
	private OnTagSelectListener onTagSelectListener;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			reloadData();
		}

		@Override
		public void onInvalidated() {
			reloadData();
		}
	};

	public FlowTagLayout(Context context) {
		super(context);
	}

	public FlowTagLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		reloadData();
	}

	public void setTagCheckedMode(int mode) {
		this.tagCheckMode = mode;
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		this.onTagClickListener = listener;
	}

	public void setOnTagSelectListener(OnTagSelectListener listener) {
		this.onTagSelectListener = listener;
	}

	private void reloadData() {
		removeAllViews();
		selected.clear();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			final View child = adapter.getView(i, null, this);
			addView(child);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onTagTapped(child, position);
				}
			});
		}
	}

	private void onTagTapped(View child, int position) {
		if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
			boolean wasSelected = selected.contains(position);
			selected.clear();
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setSelected(false);
			}
			if (!wasSelected) {
				selected.add(position);
				child.setSelected(true);
			}
		} else if (tagCheckMode == FLOW_TAG_CHECKED_MULTI) {
			if (selected.contains(position)) {
				selected.remove(Integer.valueOf(position));
				child.setSelected(false);
			} else {
				selected.add(position);
				child.setSelected(true);
			}
		}
		if (onTagClickListener != null) {
			onTagClickListener.onItemClick(this, child, position);
		}
		if (tagCheckMode != FLOW_TAG_CHECKED_NONE && onTagSelectListener != null) {
			onTagSelectListener.onItemSelect(this, new ArrayList<Integer>(selected));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();
		int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
			if (lineWidth + cw > maxWidth && lineWidth > 0) {
				width = Math.max(width, lineWidth);
				height += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += cw;
			lineHeight = Math.max(lineHeight, ch);
		}
		width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width,
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
			if (x + cw > maxRight && x > getPaddingLeft()) {
				x = getPaddingLeft();
				y += lineHeight;
				lineHeight = 0;
			}
			child.layout(x, y, x + cw, y + ch);
			x += cw;
			lineHeight = Math.max(lineHeight, ch);
		}
	}
}
