/*
 * Builds a fade-out-and-rise animation for a view: alpha goes from 1 to 0 while translationY goes
 * from 0 to -25, both handed to playTogether on the agent from BaseViewAnimator.
 */
package com.jx.cmcc.ict.ibelieve.widget.textanimation;

import android.content.Context;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 *淡出+上推
 */
public class FadeOutUpAnimator extends com.jx.cmcc.ict.ibelieve.widget.textanimation.BaseViewAnimator {

    @Override public void prepare(View target, Context context) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 0),
                ObjectAnimator.ofFloat(target, "translationY", 0, -25)
        );
    }
}
