/*
 * Scales a view horizontally or vertically about its centre, using the same call on old and new
 * API levels.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ViewScaleHelper {

    public static void setScaleX(View obj, float scale) {
        if (obj == null)
            return;
        // From API 11 the View property is set directly. Below that, a zero-length ScaleAnimation
        // with fillAfter keeps the scaled look, but it changes drawing only, not layout or the
        // touch area.
        if (Build.VERSION.SDK_INT >= 11)
            obj.setScaleX(scale);
        else {
            final ScaleAnimation a = new ScaleAnimation(scale, scale, 1f,
                    1f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            a.setDuration(0);
            a.setFillAfter(true);
            obj.startAnimation(a);
        }
    }

    public static void setScaleY(View obj, float scale) {
        if (obj == null)
            return;
        if (Build.VERSION.SDK_INT >= 11)
            obj.setScaleY(scale);
        else {
            final ScaleAnimation a = new ScaleAnimation(1f, 1f, scale,
                    scale, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            a.setDuration(0);
            a.setFillAfter(true);
            obj.startAnimation(a);
        }
    }
}
