/*
 * Fades a splash view in: the alpha keyframes 0, 1, 1, 1 are evenly spaced, so the view is fully
 * opaque after the first third of the duration and stays that way for the rest.
 */
package com.jx.cmcc.ict.ibelieve.widget.textanimation;

import android.content.Context;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 闪屏页面淡入
 */
public class SplashImageAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target, Context context) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha",0,1,1,1 )
        );
    }
}
