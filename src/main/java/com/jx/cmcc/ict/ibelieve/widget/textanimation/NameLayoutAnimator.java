/*
 * Slides a view to the right along translationX, from 0 to the value Util.dip2px returns for 60
 * with the given context, through the BaseViewAnimator agent.
 */
package com.jx.cmcc.ict.ibelieve.widget.textanimation;

import android.content.Context;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.util.Util;
import com.nineoldandroids.animation.ObjectAnimator;

public class NameLayoutAnimator extends com.jx.cmcc.ict.ibelieve.widget.textanimation.BaseViewAnimator{
    @Override
    protected void prepare(View target, Context context) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationX",0, Util.dip2px( context,60))
        );
    }
}
