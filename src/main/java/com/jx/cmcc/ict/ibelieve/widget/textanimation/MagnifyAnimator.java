/*
 * Pulses a view: scaleX and scaleY run together from 1 up to 1.1 and back to 1, with the peak at
 * the midpoint because ObjectAnimator spaces the three values evenly.
 */
package com.jx.cmcc.ict.ibelieve.widget.textanimation;

import android.content.Context;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 *变大+恢复原来大小
 */
public class MagnifyAnimator extends com.jx.cmcc.ict.ibelieve.widget.textanimation.BaseViewAnimator {
    @Override protected void prepare(View target, Context context) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 1, 1.1f, 1),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 1.1f, 1)
        );
    }
}
