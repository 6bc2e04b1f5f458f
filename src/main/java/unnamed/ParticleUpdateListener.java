/*
 * Moves and fades one particle on each frame, measured from its shared start params: x grows
 * linearly with the animated value and y follows a parabola.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * 粒子更新监听器
 */
class ParticleUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final FloatingIconAnimator outer;
    final android.widget.RelativeLayout.LayoutParams params;
    final int startX;
	final float velocity;
	final int baseY;
	final View particleView;
    
	ParticleUpdateListener(FloatingIconAnimator outer,
			android.widget.RelativeLayout.LayoutParams params, int startX,
			float velocity, int centerY, View view) {
		this.outer = outer;
		this.params = params;
		this.startX = startX;
		this.velocity = velocity;
		this.baseY = centerY;
		this.particleView = view;
	}

    @Override
    public void onAnimationUpdate(ValueAnimator animation) 
    {
        final float value = (Float) animation.getAnimatedValue();
        //x方向匀速运动，y方向匀加速运动
        final int leftMargin = params.leftMargin + (int) (startX * value);
        // With velocity 9.8 and baseY 153, the y offset is 0.5*(9.8v-153)*v. It stays negative, so
        // the particle moves upward, until about v=15.6, peaking near v=7.8, then falls below the
        // start.
        final int topMargin = params.topMargin + (int) (0.5 * (((velocity * value) - baseY) * value));

        
        // A new params object on each frame keeps the shared start params unchanged.
        android.widget.RelativeLayout.LayoutParams startParams  = new android.widget.RelativeLayout.LayoutParams(params.width, params.height);
        startParams.setMargins(leftMargin, topMargin, 0, 0);
        particleView.setLayoutParams(startParams);

        // Alpha fades in over values 0 to 3, holds at 1, then fades out from 12.5 to 25; for
        // example, 18.75 gives 0.5.
        if (value > 12.5f)
        {
            //透明度
        	particleView.setAlpha(1.0f - (value - 12.5f) / 12.5f);
        }
        else if (value < 3.0f)
        {
        	particleView.setAlpha(value / 3.0f);
        }
        else
        {
        	particleView.setAlpha(1f);
        }
    }
}
