/*
 * Rolls a view out of sight by running six animators together: it fades from 1 to 0, shrinks to
 * 0.3 by way of 0.9 at the midpoint, spins a full 360 degrees and moves up and to the left.
 */
package com.jx.cmcc.ict.ibelieve.widget.textanimation;

import android.content.Context;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 *翻转加透明和位移
 */
public class RollOutAnimator extends com.jx.cmcc.ict.ibelieve.widget.textanimation.BaseViewAnimator {
    @Override
    protected void prepare(View target, Context context) {
        // Both offsets come from the width at prepare time: a 100 px wide view ends at x -200 and
        // y -500, while a view with width 0 only fades, shrinks and spins in place.
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 0),
                ObjectAnimator.ofFloat(target, "translationX", 0, -target.getWidth()*2),
                ObjectAnimator.ofFloat(target, "translationY", 0, -target.getWidth()*5),
                ObjectAnimator.ofFloat(target, "scaleX", 1,0.9f,0.3f ),
                ObjectAnimator.ofFloat(target, "scaleY", 1,0.9f,0.3f ),
                ObjectAnimator.ofFloat(target, "rotation", 0, 360)
        );
    }
}
