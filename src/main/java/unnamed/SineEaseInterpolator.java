/*
 * Interpolator that is the identity below 0.2, then adds half a sine wave.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * 前段线性，之后叠加半个正弦波的起伏
 */
public class SineEaseInterpolator implements Interpolator {
	// 正弦段起始点
	private float m_fRatio = 0.2f;

	@Override
	public float getInterpolation(float input) {
		if (input < m_fRatio)
			return input;
		
		float ratio = input - m_fRatio;
		float base = 1 - m_fRatio;
		
		// The wave spans inputs 0.2 to 1 as 0 to 180 degrees, so input 0.6 gives 1.1 and input 1
		// gives back about 1.
		return input + (float)Math.sin(Math.toRadians(1 / base * (180 * ratio))) / 2;
	}
}
