package com.zalritix.istouch.client.screenmoving.window.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * The channel list: groups of channels under a header that stays pinned at the top while the
 * group's channels scroll beneath it and is pushed up by the next group. The adapter
 * (QQHeaderAdapter) fills the header and tells its state.
 */
public class IndexChannelListView extends ExpandableListView implements AbsListView.OnScrollListener {

	/** What the list asks of its adapter for the pinned header. */
	public interface QQHeaderAdapter {
		int STATE_GONE = 0;
		int STATE_VISIBLE = 1;
		int STATE_PUSHED_UP = 2;

		int getQQHeaderState(int groupPosition, int childPosition);

		void configureQQHeader(View header, int groupPosition, int childPosition, int alpha);

		void setGroupClickStatus(int groupPosition, int status);

		int getGroupClickStatus(int groupPosition);
	}

	private View mHeaderView;
	private boolean mHeaderVisible;
	private QQHeaderAdapter mAdapter;
	private int mHeaderWidth;
	private int mHeaderHeight;

	public IndexChannelListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public IndexChannelListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setHeaderView(View view) {
		mHeaderView = view;
		if (view != null) {
			view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		mAdapter = adapter instanceof QQHeaderAdapter ? (QQHeaderAdapter) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderWidth = mHeaderView.getMeasuredWidth();
			mHeaderHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
			configureHeader();
		}
	}

	private void configureHeader() {
		if (mHeaderView == null || mAdapter == null || getCount() == 0) {
			mHeaderVisible = false;
			return;
		}
		long pos = getExpandableListPosition(getFirstVisiblePosition());
		int group = getPackedPositionGroup(pos);
		int child = getPackedPositionChild(pos);
		int state = group < 0 ? QQHeaderAdapter.STATE_GONE : mAdapter.getQQHeaderState(group, child);
		if (state == QQHeaderAdapter.STATE_GONE) {
			mHeaderVisible = false;
			return;
		}
		mAdapter.configureQQHeader(mHeaderView, group, child, 255);
		int y = 0;
		if (state == QQHeaderAdapter.STATE_PUSHED_UP && getChildCount() > 0) {
			int bottom = getChildAt(0).getBottom();
			y = bottom < mHeaderHeight ? bottom - mHeaderHeight : 0;
		}
		if (mHeaderView.getTop() != y) {
			mHeaderView.layout(0, y, mHeaderWidth, mHeaderHeight + y);
		}
		mHeaderVisible = true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderVisible) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		configureHeader();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
