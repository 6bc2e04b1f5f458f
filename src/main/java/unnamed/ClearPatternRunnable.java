/*
 * Clears the drawn pattern on the given create-gesture activity's pattern view each time it is
 * run.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.ui.lockpattern.CreateGesturePasswordActivity;

public class ClearPatternRunnable implements Runnable {
    final CreateGesturePasswordActivity activity;

    public ClearPatternRunnable(CreateGesturePasswordActivity activity){
	this.activity = activity;
    }

    @Override
    public void run() {
	CreateGesturePasswordActivity.getPatternView(activity).clearPattern();
    }
}
