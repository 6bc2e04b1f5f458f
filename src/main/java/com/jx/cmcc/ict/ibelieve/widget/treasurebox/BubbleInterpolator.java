/*
 * Time curve that follows the input linearly up to 0.2 and then adds half a sine hump scaled by
 * one half, so it overshoots to 1.1 and settles back at 1.
 */
package com.jx.cmcc.ict.ibelieve.widget.treasurebox;

import android.view.animation.Interpolator;

public class BubbleInterpolator implements Interpolator {
	@Override
	public float getInterpolation(float input) {
		final float inflection = 0.2f; // 线性段与回弹段的分隔点
		if (input < inflection) {// 分隔点之前保持线性
			return input;
		} else {// 分隔点之后叠加半个正弦周期的回弹
			// 180 * (1 / 0.8) = 225, so inputs 0.2..1 map to 0..180 degrees: at 0.2 the sine is 0
			// (the curve stays continuous), at 0.6 it is 90 degrees giving 0.6 + 0.5 = 1.1, and at
			// 1 the sine is back near 0 giving 1.
			return (float) (input + Math.sin(Math
					.toRadians((input - inflection) * (180 * (1 / (1 - inflection)))))/2 );
		}
	}
}
