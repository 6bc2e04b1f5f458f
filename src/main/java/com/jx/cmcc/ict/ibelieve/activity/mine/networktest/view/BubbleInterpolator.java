/*
 * Maps animation progress linearly up to 0.2, then adds a half sine bump that overshoots to 1.1 at
 * input 0.6 and comes back to exactly 1 at input 1.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view;

import android.view.animation.Interpolator;

public class BubbleInterpolator implements Interpolator {
    private final float mBubbleAmplitude = 0.2f;
    @Override
    public float getInterpolation(float input) {
        float result ;
        if (input < mBubbleAmplitude) {
            result = input ;
        } else {
            float extFactor = 1.0f / (1.0f - mBubbleAmplitude);
            result = input + (float) (Math.sin(Math.toRadians(180 *(input - mBubbleAmplitude) * extFactor)) / 2f);
        }
        return result ;
    }
}
