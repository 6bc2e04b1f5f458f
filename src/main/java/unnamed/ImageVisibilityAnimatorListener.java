/*
 * Animator listener that sets the image activity's progress bar to VISIBLE or GONE when the
 * animation ends, following the flag fixed at construction.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalImageActivity;

public class ImageVisibilityAnimatorListener extends AnimatorListenerAdapter {
    final IllegalImageActivity activity;
    final boolean visible;

    public ImageVisibilityAnimatorListener(IllegalImageActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE is used instead of INVISIBLE, so a hidden bar frees its layout space.
        activity.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
