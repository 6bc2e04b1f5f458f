/*
 * Vertical scroll view with a top band of height scrollLength. When a drag ends inside the band,
 * it snaps either fully open (scrollY 0) or fully past the band (scrollY scrollLength). The
 * touch-down position is recorded in both the intercept and touch paths, and on release the drag
 * length is compared against a 40% threshold. viewState remembers which side it last snapped to,
 * while a registered listener receives every scroll offset plus a state event whenever the offset
 * crosses scrollLength.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ScrollView;

import com.jx.cmcc.ict.ibelieve.R;

public class ParallaxScrollView extends ScrollView
{
	public interface OnScrollChangedListener
	{
		void onScrollChanged(int scrollY);

		void onScrollStateChanged(int state);
	}

	private static final String TAG = "ParallaxScrollView";

	private float				touchStartY;		// 按下时的Y
	private float				dragDistance;

	private OnScrollChangedListener scrollListener;
	private static final int	ANIM_DURATION_MS	= 300;
	public static final int		STATE_WAVE_SHOW		= 0;
	public static final int		STATE_WAVE_GONE	= 1;
	private Interpolator		interpolator		= new AccelerateDecelerateInterpolator();
	/**
	 * Read in a field initializer, which runs after the ScrollView constructor, so getContext
	 * already works here.
	 */
	private float				scrollLength		= getContext().getResources().getDimension(R.dimen.comm_scrollview_length);
	/**
	 * For example, a 200px band needs an 80px drag to change sides.
	 */
	private int					snapThreshold		= (int) (scrollLength * 0.4);
	/**
	 * Defaults to 0, which is STATE_WAVE_SHOW. Only the snap logic and setViewState change it;
	 * plain scrolling does not.
	 */
	private int					viewState;

	public void setViewState(int viewState)
	{
		this.viewState = viewState;
	}

	public ParallaxScrollView(Context context)
	{
		super(context);
	}

	public ParallaxScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);

		//        # 进度变化
		if (scrollListener != null)
		{
			scrollListener.onScrollChanged(t);
		}
		//        # 状态变化
		if (scrollListener != null)
		{
			// Events fire only on a crossing. Moving from below scrollLength to at or above it
			// reports GONE, and the reverse reports SHOW.
			if (oldt < scrollLength && t >= scrollLength)
			{
				scrollListener.onScrollStateChanged(STATE_WAVE_GONE);

			}
			else if (oldt >= scrollLength && t < scrollLength)
			{
				scrollListener.onScrollStateChanged(STATE_WAVE_SHOW);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN :
				dragDistance = 0;
				// Recorded here too because when a child takes the down event, onTouchEvent never
				// sees it, and the release would otherwise measure from a stale start.
				touchStartY = ev.getY();
				break;
			default :
				break;
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public int computeVerticalScrollRange()
	{
		return super.computeVerticalScrollRange();
	}

	public void setOnScrollListener(OnScrollChangedListener l)
	{
		this.scrollListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		boolean ret = true;
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN :
				dragDistance = 0;
				touchStartY = ev.getY();
				break;
			case MotionEvent.ACTION_CANCEL :
			case MotionEvent.ACTION_UP :
				dragDistance = touchStartY - ev.getY();// 向上滑 为正
				// Once scrolled past the band, the release falls through to normal ScrollView
				// handling.
				if (getScrollY() < scrollLength)
				{
					switch (viewState)
					{
						case STATE_WAVE_SHOW :
							// In the showing state, an upward drag over the threshold animates to
							// the band end and switches state. Anything shorter springs back to 0.
							if (dragDistance > snapThreshold)
							{
								ObjectAnimator animator = ObjectAnimator.ofInt(this, "scrollY", (int) scrollLength);
								animator.setDuration(ANIM_DURATION_MS);
								animator.setInterpolator(interpolator);
								animator.start();
								setViewState(STATE_WAVE_GONE);
							}
							else
							{
								ObjectAnimator animator = ObjectAnimator.ofInt(this, "scrollY", 0);
								animator.setDuration(ANIM_DURATION_MS);
								animator.setInterpolator(interpolator);
								animator.start();
							}
							// Returning here without calling super consumes the release, so
							// ScrollView starts no fling of its own.
							return ret;
						case STATE_WAVE_GONE :
							// In the gone state but back inside the band, a downward drag beyond
							// the threshold (a negative distance) reopens to 0. Otherwise the view
							// snaps back to the band end.
							if (dragDistance < -snapThreshold)
							{
								ObjectAnimator animator = ObjectAnimator.ofInt(this, "scrollY", 0);
								animator.setDuration(ANIM_DURATION_MS);
								animator.setInterpolator(interpolator);
								animator.start();
								setViewState(STATE_WAVE_SHOW);
							}
							else
							{
								ObjectAnimator animator = ObjectAnimator.ofInt(this, "scrollY", (int) scrollLength);
								animator.setDuration(ANIM_DURATION_MS);
								animator.setInterpolator(interpolator);
								animator.start();
							}
							return ret;
						default :
							break;
					}
				}
				break;
			default :
				break;
		}
		ret = super.onTouchEvent(ev);
		return ret;
	}
}
