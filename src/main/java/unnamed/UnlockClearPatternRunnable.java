/*
 * Clears the drawn pattern on the given unlock-gesture activity's pattern view each time it runs,
 * the same action ClearPatternRunnable performs for the create screen.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.ui.lockpattern.UnlockGesturePasswordActivity;

public class UnlockClearPatternRunnable implements Runnable {
    final UnlockGesturePasswordActivity activity;

    public UnlockClearPatternRunnable(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UnlockGesturePasswordActivity.getPatternView(activity).clearPattern();
    }
}
