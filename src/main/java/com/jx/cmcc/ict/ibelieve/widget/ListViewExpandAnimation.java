/*
 * Slides a view in or out of a RelativeLayout by animating its bottom margin between its current
 * value and either 0 or minus its height. The direction is chosen when the animation is built.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class ListViewExpandAnimation extends Animation {

    private View targetView = null;
    private RelativeLayout.LayoutParams layoutParams = null;
    private int originalBottomMargin = 0;
    private int targetBottomMargin = 0;

    public ListViewExpandAnimation(View view) {
        // The default duration is 500 milliseconds.
        initialize(view, 500);
    }

    public ListViewExpandAnimation(View view, int duration) {
        initialize(view, duration);
    }

    private void initialize(View view, int duration) {
        setDuration(duration);
        targetView = view;
        // The view must sit in a RelativeLayout, or the cast throws. If the view has not been laid
        // out, its height is 0 and there is nothing to animate.
        layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
        originalBottomMargin = layoutParams.bottomMargin;
        // Collapse when currently shown, otherwise expand back to a zero margin
        targetBottomMargin = originalBottomMargin == 0 ? -view.getHeight() : 0;
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            // A linear step between the two margins; collapsing a 200-pixel view at time 0.5 gives
            // a margin of -100.
            layoutParams.bottomMargin = originalBottomMargin + (int)((targetBottomMargin - originalBottomMargin) * interpolatedTime);
            targetView.requestLayout();
        } else {
            layoutParams.bottomMargin = targetBottomMargin;
            targetView.requestLayout();
            // Only a collapse hides the view at the end; an expand leaves it visible with a margin
            // of 0.
            if (targetBottomMargin != 0)
                targetView.setVisibility(View.GONE);
        }
    }
}
