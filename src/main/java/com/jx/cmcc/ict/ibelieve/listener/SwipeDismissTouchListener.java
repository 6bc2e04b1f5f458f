/*
 * Turns horizontal drags on one view into a swipe-to-dismiss gesture. Between down and up, touch
 * events feed a velocity tracker. Moves beyond the touch slop shift and fade the view. On release
 * the view either slides back or slides off by its full width. A slide-off ends in
 * SwipeAnimEndListener, which calls animateCollapse; CollapseAnimEndListener then calls onDismiss
 * and restores the view. The view, item and callback fields are package-visible so those listeners
 * can read them.
 */
package com.jx.cmcc.ict.ibelieve.listener;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A {@link android.view.View.OnTouchListener} that lets a view be swiped sideways to dismiss it.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {
    /**
     * canDismiss is asked on each down event, and a false answer leaves no velocity tracker, so
     * that gesture never swipes. onDismiss runs after the collapse animation.
     */
    public interface DismissCallbacks {
        boolean canDismiss(Object token);
        void onDismiss(View view, Object token);
    }
    private long animDuration;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private int touchSlop;
    private float downX;
    private float translation;
    private int width = 1;  // 1 and not 0 to prevent dividing by zero
    Object item;
    DismissCallbacks callback;
    View view;
    private VelocityTracker velocityTracker;
    // Transient properties
    private boolean swiping;

    public SwipeDismissTouchListener(View view, Object item, DismissCallbacks deleteAction) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        this.touchSlop = vc.getScaledTouchSlop();
        // Scaling the platform minimum by 16 means only fast flicks count as flings, so slower
        // releases must cross half the width to dismiss.
        this.minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        this.maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        this.animDuration = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.view = view;
        this.item = item;
        this.callback = deleteAction;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // offset because the view is translated during swipe
        event.offsetLocation(translation, 0f);
        // The width is read lazily because the view may not be laid out when the listener is
        // built. It is re-read while it stays below 2, and the starting 1 keeps the divisions
        // below from dividing by zero.
        if (width < 2) {
            width = view.getWidth();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getRawX();
                if (this.callback.canDismiss(item)) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                // The down event is passed to the view itself so its normal press handling starts
                // before any swipe is known.
                v.onTouchEvent(event);
                return false;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }
                float deltaX = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // Distance is checked first. With width 400, a drag past 200 pixels either way
                // dismisses toward the drag, whatever the speed. The half-width uses integer
                // division.
                if (Math.abs(deltaX) > width / 2) { // moved more than half
                    dismiss = true;
                    dismissRight = deltaX > 0.0f;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity &&
                        absVelocityY < absVelocityX) {
                    // A fling dismisses only when its direction matches the drag. With velocityX
                    // -2000 px/s, deltaX -40 slides the view left, while deltaX +40 snaps it back.
                    // Velocities are pixels per second, set by computeCurrentVelocity(1000).
                    dismiss = ((velocityX < 0.0f) == (deltaX < 0.0f));
                    dismissRight = velocityTracker.getXVelocity() > 0.0f;
                }
                if (dismiss) {
                    view.animate().translationX(dismissRight ? width : -width).alpha(0f).setDuration(animDuration).setListener(new SwipeAnimEndListener(this));
                } else {
                    // Clearing the listener stops one left from an earlier dismiss animation from
                    // firing on this snap-back.
                    view.animate().translationX(0.0f).alpha(1.0f).setDuration(animDuration).setListener(null);
                }
                // The tracker goes back to its pool and all gesture state returns to zero, so the
                // next down starts fresh.
                velocityTracker.recycle();
                velocityTracker = null;
                translation = 0.0f;
                downX = 0.0f;
                swiping = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }
                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;

                // Once the drag passes the slop, the parent is told not to intercept, so a
                // scrolling container stays out of the gesture. The view also gets a cancel event
                // so its pressed or long-press state is dropped. This repeats on every move past
                // the slop.
                if (Math.abs(deltaX) > this.touchSlop) {
                    swiping = true;
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (swiping) {
                    translation = deltaX;
                    this.view.setTranslationX(deltaX);
                    // Alpha falls linearly to 0 at half the width and is clamped to [0, 1]. For
                    // example, width 400 and deltaX 100 give 1 - 200/400 = 0.5.
                    this.view.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / width)));
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Dismiss the view.
     */
    @SuppressLint("NewApi")
    final void animateCollapse() {
        // The height shrinks to 1 rather than 0. The original height is restored only after
        // onDismiss runs.
        final ViewGroup.LayoutParams params = this.view.getLayoutParams();
        // The current height is kept so CollapseAnimEndListener can restore it after the callback.
        int height = this.view.getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(height, 1).setDuration(this.animDuration);
        animator.addListener(new CollapseAnimEndListener(this, params, height));
        animator.addUpdateListener(new HeightUpdateListener(this, params));
        animator.start();
    }
}
