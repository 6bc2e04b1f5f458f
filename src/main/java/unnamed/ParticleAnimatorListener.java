/*
 * Lifecycle listener for one particle animation. It shows the view at start and on repeat, and
 * hides it at end and on cancel. At end, cancel and repeat it restores the view's shared start
 * params. It raises and lowers FloatingIconAnimator.runningCount on start and end.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * 粒子动画监听器
 */
class ParticleAnimatorListener implements android.animation.Animator.AnimatorListener 
{
    final FloatingIconAnimator outer;
	final View particleView;
	final android.widget.RelativeLayout.LayoutParams params;

	ParticleAnimatorListener(FloatingIconAnimator animator, View view, android.widget.RelativeLayout.LayoutParams params) {
		outer = animator;
		particleView = view;
		this.params = params;
	}

	@Override
	public void onAnimationStart(Animator anim) 
	{
		outer.runningCount++;
		particleView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animator anim) 
	{
		// The last particle to finish takes the count to zero and detaches the whole layer from
		// the window.
		outer.runningCount--;
		particleView.setVisibility(View.INVISIBLE);
		
		particleView.setLayoutParams(params); //重置到起点

		if (outer.runningCount <= 0)
		{
			//removeSelf
			outer.container.removeView(outer.particleLayout);
		}
	}

	@Override
	public void onAnimationCancel(Animator anim) 
	{
		particleView.setVisibility(View.INVISIBLE);
		particleView.setLayoutParams(params); //重置到起点
		
		// Cancel leaves the count unchanged, so the layer is removed here only if the count is
		// already zero or less.
		if (outer.runningCount <= 0)
		{
			//removeSelf
			outer.container.removeView(outer.particleLayout);
		}
	}

	@Override
	public void onAnimationRepeat(Animator anim) 
	{
		particleView.setVisibility(View.VISIBLE);
		particleView.setLayoutParams(params); //重置到起点
	}
}
