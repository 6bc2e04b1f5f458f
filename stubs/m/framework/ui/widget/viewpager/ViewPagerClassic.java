/*
 * Stand-in for the share SDK's UI framework (not served): shows one page of its adapter at a time,
 * each as wide as the view; a horizontal swipe of a third of the width moves to the next or
 * previous page.
 */
package m.framework.ui.widget.viewpager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class ViewPagerClassic extends ViewGroup {
	private ViewPagerAdapter adapter;
	private int current;
	private float downX;

	public ViewPagerClassic(Context context) {
		super(context);
	}

	public void setAdapter(ViewPagerAdapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		current = 0;
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				addView(adapter.getView(i, this));
			}
		}
		requestLayout();
	}

	public int getCurrentScreen() {
		return current;
	}

	public void setCurrentScreen(int screen) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		int target = Math.max(0, Math.min(screen, adapter.getCount() - 1));
		int old = current;
		current = target;
		scrollTo(current * getWidth(), 0);
		if (old != current) {
			adapter.onScreenChange(current, old);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidth, heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		scrollTo(current * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > getWidth() / 10f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			if (Math.abs(dx) > getWidth() / 3f) {
				setCurrentScreen(current + (dx < 0 ? 1 : -1));
			}
			return true;
		default:
			return true;
		}
	}
}
