/*
 * Stand-in for the bundled pull-to-refresh layout library (not served): pull down to refresh, up to load
 * more, with the result shown until the bar hides.
 */
package com.jx.cmcc.ict.ibelieve.widget.pulltorefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * A layout whose content can be pulled down to refresh and up to load more. Released past the
 * header's (footer's) height it calls the listener and shows the header (footer) until
 * refreshFinish (loadmoreFinish) reports the result, which stays on view for a moment.
 */
public class PullToRefreshLayout extends LinearLayout {

	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_LOAD = 3;
	private static final int LOADING = 4;
	private static final int DONE = 5;
	private static final long RESULT_SHOWN_MILLIS = 1000;

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private final TextView headerView;
	private final TextView footerView;
	private final int barHeight;
	private final int touchSlop;
	private OnRefreshListener listener;
	private int state = INIT;
	private float downY;
	private boolean pullingDown;
	private boolean pullingUp;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		barHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
		headerView = bar(context);
		footerView = bar(context);
		addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	private TextView bar(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setVisibility(View.GONE);
		return view;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** Starts a refresh as if the content had been pulled down and released. */
	public void autoRefresh() {
		if (state == INIT || state == DONE) {
			startRefresh();
		}
	}

	public void refreshFinish(int refreshResult) {
		if (state == REFRESHING) {
			showResult(headerView, refreshResult == SUCCEED ? R.string.widget_refresh_succeed : R.string.widget_refresh_fail);
		}
	}

	public void loadmoreFinish(int refreshResult) {
		if (state == LOADING) {
			showResult(footerView, refreshResult == SUCCEED ? R.string.widget_load_succeed : R.string.widget_load_fail);
		}
	}

	private void startRefresh() {
		state = REFRESHING;
		showBar(headerView, R.string.pull_to_refresh_refreshing_label, barHeight);
		if (listener != null) {
			listener.onRefresh(this);
		}
	}

	private void startLoad() {
		state = LOADING;
		showBar(footerView, R.string.pull_to_refresh_refreshing_label, barHeight);
		if (listener != null) {
			listener.onLoadMore(this);
		}
	}

	private void showResult(final TextView bar, int text) {
		state = DONE;
		bar.setText(text);
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (state == DONE) {
					hideBars();
					state = INIT;
				}
			}
		}, RESULT_SHOWN_MILLIS);
	}

	private void showBar(TextView bar, int text, int height) {
		bar.setText(text);
		bar.getLayoutParams().height = height;
		bar.setVisibility(View.VISIBLE);
		bar.requestLayout();
	}

	private void hideBars() {
		for (TextView bar : new TextView[] { headerView, footerView }) {
			bar.getLayoutParams().height = 0;
			bar.setVisibility(View.GONE);
			bar.requestLayout();
		}
	}

	private boolean canPullDown() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != headerView && child != footerView && child.canScrollVertically(-1)) {
				return false;
			}
		}
		return true;
	}

	private boolean canPullUp() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != headerView && child != footerView && child.canScrollVertically(1)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (state != INIT) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pullingDown = pullingUp = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (dy > touchSlop && canPullDown()) {
				pullingDown = true;
			} else if (dy < -touchSlop && canPullUp()) {
				pullingUp = true;
			}
			break;
		default:
			break;
		}
		return pullingDown || pullingUp;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pullingDown && !pullingUp) {
			return false;
		}
		float distance = Math.abs(ev.getY() - downY) / 2;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (pullingDown) {
				showBar(headerView, distance >= barHeight ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label, (int) distance);
				state = distance >= barHeight ? RELEASE_TO_REFRESH : INIT;
			} else {
				showBar(footerView, distance >= barHeight ? R.string.pull_to_refresh_from_bottom_release_label : R.string.pull_to_refresh_from_bottom_pull_label, (int) distance);
				state = distance >= barHeight ? RELEASE_TO_LOAD : INIT;
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pullingDown = pullingUp = false;
			if (state == RELEASE_TO_REFRESH) {
				startRefresh();
			} else if (state == RELEASE_TO_LOAD) {
				startLoad();
			} else {
				state = INIT;
				hideBars();
			}
			return true;
		default:
			return true;
		}
	}
}
