/*
 * Stand-in for the bundled pull-to-refresh list library in the package the older screens name (not
 * served); the same widget as widget.pulltorefresh.
 */
package com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * (The widget of widget.pulltorefresh, in the package the older screens name.)
 * A view that wraps a scrolling view T: pulling past its start (or end) shows a header (footer);
 * released far enough it turns to refreshing and calls the OnRefreshListener, until
 * onRefreshComplete() hides it again. setRefreshing() starts a refresh from code.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private static final float FRICTION = 2.0f;

	private T refreshableView;
	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	private State state = State.RESET;
	private OnRefreshListener<T> onRefreshListener;
	private OnPullEventListener<T> onPullEventListener;
	private final int touchSlop;
	private float initialY;
	private boolean beingDragged;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerLayout = new LoadingLayout(context, false);
		footerLayout = new LoadingLayout(context, true);
		refreshableView = createRefreshableView(context, attrs);
		headerLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
		super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				headerLayout.setLastUpdatedLabel(label);
				footerLayout.setLastUpdatedLabel(label);
			}

			@Override
			public void setPullLabel(CharSequence pullLabel) {
				headerLayout.setPullLabel(pullLabel);
				footerLayout.setPullLabel(pullLabel);
			}

			@Override
			public void setRefreshingLabel(CharSequence refreshingLabel) {
				headerLayout.setRefreshingLabel(refreshingLabel);
				footerLayout.setRefreshingLabel(refreshingLabel);
			}

			@Override
			public void setReleaseLabel(CharSequence releaseLabel) {
				headerLayout.setReleaseLabel(releaseLabel);
				footerLayout.setReleaseLabel(releaseLabel);
			}
		};
	}

	/** The pull text of both header and footer. */
	public void setPullLabel(CharSequence pullLabel) {
		getLoadingLayoutProxy().setPullLabel(pullLabel);
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
		currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
	}

	public final void setPullToRefreshEnabled(boolean enable) {
		setMode(enable ? Mode.PULL_FROM_START : Mode.DISABLED);
	}

	public final boolean isRefreshing() {
		return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public void setOnPullEventListener(OnPullEventListener<T> listener) {
		onPullEventListener = listener;
	}

	public final void setRefreshing() {
		setRefreshing(true);
	}

	/** Shows the refreshing header and calls the refresh listener, as a released pull does. */
	public final void setRefreshing(boolean doScroll) {
		if (!isRefreshing()) {
			setState(State.MANUAL_REFRESHING);
		}
	}

	public final void onRefreshComplete() {
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	public final void stopRefreshing() {
		onRefreshComplete();
	}

	private LoadingLayout currentLayout() {
		return currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
	}

	private void setState(State newState) {
		state = newState;
		LoadingLayout layout = currentLayout();
		switch (newState) {
		case RESET:
			beingDragged = false;
			for (LoadingLayout l : new LoadingLayout[] { headerLayout, footerLayout }) {
				l.reset();
				l.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
				l.setVisibility(View.GONE);
			}
			break;
		case PULL_TO_REFRESH:
			layout.pullToRefresh();
			break;
		case RELEASE_TO_REFRESH:
			layout.releaseToRefresh();
			break;
		case REFRESHING:
		case MANUAL_REFRESHING:
			layout.refreshing();
			layout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
			layout.setVisibility(View.VISIBLE);
			layout.requestLayout();
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (isRefreshing() && onRefreshListener != null) {
						onRefreshListener.onRefresh(PullToRefreshBase.this);
					}
				}
			});
			break;
		}
		if (onPullEventListener != null) {
			onPullEventListener.onPullEvent(this, state, currentMode);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED || isRefreshing()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - initialY;
			if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
				startDrag(Mode.PULL_FROM_START, event.getY());
			} else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
				startDrag(Mode.PULL_FROM_END, event.getY());
			}
			break;
		default:
			break;
		}
		return beingDragged;
	}

	private void startDrag(Mode direction, float y) {
		beingDragged = true;
		currentMode = direction;
		initialY = y;
		LoadingLayout layout = currentLayout();
		layout.getLayoutParams().height = 0;
		layout.setVisibility(View.VISIBLE);
		setState(State.PULL_TO_REFRESH);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!beingDragged) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - initialY;
			int distance = (int) Math.max(0, (currentMode == Mode.PULL_FROM_END ? -dy : dy) / FRICTION);
			LoadingLayout layout = currentLayout();
			ViewGroup.LayoutParams lp = layout.getLayoutParams();
			lp.height = distance;
			layout.requestLayout();
			State next = distance >= contentHeight(layout) ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
			if (next != state) {
				setState(next);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			setState(state == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
			return true;
		default:
			return true;
		}
	}

	private int contentHeight(View layout) {
		layout.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return Math.max(layout.getMeasuredHeight(), 1);
	}
}
