/*
 * Starts a gesture lockout: it clears and disables the pattern view, then starts a
 * LockoutCountDownTimer with 1-second ticks and stores it on the activity.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.ui.lockpattern.UnlockGesturePasswordActivity;

/**
 * 
 * 说明： 密码错误次数倒计时类
 */
public class PatternLockoutRunner implements Runnable {
	final UnlockGesturePasswordActivity activity;

	public PatternLockoutRunner(UnlockGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UnlockGesturePasswordActivity.getLockPatternView(activity).clearPattern();
		UnlockGesturePasswordActivity.getLockPatternView(activity).setEnabled(false);

		// Uses any remaining lock time, or else 30,001 ms; with 30001 ms left, the header shows 30
		// - 1 = 29 seconds.
		UnlockGesturePasswordActivity.setCountDownTimer(
				activity,
				new LockoutCountDownTimer(this, UnlockGesturePasswordActivity.hasRemainingLockTime(activity) ?
						UnlockGesturePasswordActivity.getRemainingLockTime(activity): 30 * 1000 + 1, 1000L).start());
	}
}
