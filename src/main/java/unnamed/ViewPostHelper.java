/*
 * Runs an action on the next animation frame from API 16 onward, and on older versions after 16
 * ms, roughly one frame.
 */
package unnamed;

import android.os.Build;
import android.view.View;

public class ViewPostHelper {

    public static void postCompat(View view, Runnable action) {
        if (Build.VERSION.SDK_INT >= 16) {
            PostOnAnimationHelper.postOnAnimation(view, action);

        } else {
            view.postDelayed(action, 16);
        }
    }
}
