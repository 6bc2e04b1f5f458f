/*
 * Runs on each frame of the height collapse, writing the animated integer height into the view's
 * layout params and reapplying them, so the dismissed view shrinks toward a height of 1.
 */
package com.jx.cmcc.ict.ibelieve.listener;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * The same params object goes to CollapseAnimEndListener, which restores the original height.
     */
    final ViewGroup.LayoutParams params;
    final SwipeDismissTouchListener owner;

    HeightUpdateListener(SwipeDismissTouchListener owner,
                         ViewGroup.LayoutParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // setLayoutParams is what makes the view lay out again at each animated height.
        this.params.height = (Integer) valueAnimator.getAnimatedValue();
        this.owner.view.setLayoutParams(this.params);
    }
}
