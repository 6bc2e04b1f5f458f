/*
 * Animates a stolen coin: the view stays fully opaque for three quarters of the duration and then
 * fades out, while translationY holds at 0, dips 10 px and then rises through -15 and -40 to -100.
 */
package com.jx.cmcc.ict.ibelieve.widget.textanimation;

import android.content.Context;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 偷金币动画
 */
public class StealCoinAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target, Context context) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha",1,1,1,1,0 ),
                ObjectAnimator.ofFloat(target, "translationY",0,0,10,0,-15,-40,-100)
        );
    }
}
