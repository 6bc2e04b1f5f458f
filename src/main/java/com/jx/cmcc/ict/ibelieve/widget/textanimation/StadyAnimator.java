/*
 * Makes a view appear by fading alpha from 0 to 1 while scaling it from 0.3 up to 0.9 at the
 * midpoint and then to 1, all started through playTogether on the BaseViewAnimator agent.
 */
package com.jx.cmcc.ict.ibelieve.widget.textanimation;

import android.content.Context;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class StadyAnimator extends com.jx.cmcc.ict.ibelieve.widget.textanimation.BaseViewAnimator {

    @Override
    protected void prepare(View target, Context context) {
        // The 0-to-0 translation animators keep both offsets at zero, which clears any
        // displacement an earlier animator left on the same view.
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha",0,1 ),
                ObjectAnimator.ofFloat(target, "scaleX",0.3f,0.9f,1 ),
                ObjectAnimator.ofFloat(target, "scaleY",0.3f,0.9f,1 ),
                ObjectAnimator.ofFloat(target, "translationX",0,0 ),
                ObjectAnimator.ofFloat(target, "translationY",0,0 )
        );
    }

}
