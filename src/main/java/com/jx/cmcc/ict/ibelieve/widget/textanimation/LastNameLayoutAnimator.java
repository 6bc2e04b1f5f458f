/*
 * Moves a view up and down with one translationY animator whose keyframes are 0, 15, 8, 15, 0, 0
 * and 41, each non-zero value passed through Util.dip2px with the given context.
 */
package com.jx.cmcc.ict.ibelieve.widget.textanimation;

import android.content.Context;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.util.Util;
import com.nineoldandroids.animation.ObjectAnimator;

public class LastNameLayoutAnimator extends com.jx.cmcc.ict.ibelieve.widget.textanimation.BaseViewAnimator{
    @Override
    protected void prepare(View target, Context context) {
        // ObjectAnimator spaces the seven values evenly, so each of the six steps takes a sixth of
        // the duration, and the repeated 0 holds the view still for one sixth before the final
        // move to 41.
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationY",0,Util.dip2px( context,15), Util.dip2px( context,8),Util.dip2px( context,15), 0, 0,Util.dip2px( context,41))
        );
    }
}
