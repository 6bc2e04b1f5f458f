/*
 * Animator listener that sets the detail activity's loading bar to VISIBLE or GONE when the
 * animation ends, following the flag given at construction.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalDetailActivity;

public class ViewVisibilityAnimatorListener extends AnimatorListenerAdapter {
    final HomeIllegalDetailActivity activity;
    final boolean visible;

    public ViewVisibilityAnimatorListener(HomeIllegalDetailActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        HomeIllegalDetailActivity.getLoadingBar(activity).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
