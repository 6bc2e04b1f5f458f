/*
 * Counts down a gesture lockout for PatternLockoutRunner and shows the remaining seconds in the
 * header. On finish it clears the lockout flag, re-enables the pattern view and resets failed
 * attempts to 0.
 */
package unnamed;

import android.os.CountDownTimer;

import com.jx.cmcc.ict.ibelieve.ui.lockpattern.UnlockGesturePasswordActivity;

class LockoutCountDownTimer extends CountDownTimer {
	final PatternLockoutRunner outer;

	LockoutCountDownTimer(PatternLockoutRunner paramPatternLockoutRunner, long paramLong1, long paramLong2) {
		super(paramLong1, paramLong2);
		outer = paramPatternLockoutRunner;
	}

	public void onFinish() {
		UnlockGesturePasswordActivity.setLockedOut(outer.activity, false);
		UnlockGesturePasswordActivity.getLockPatternView(outer.activity).setEnabled(true);
		UnlockGesturePasswordActivity.setFailedAttempts(outer.activity, 0);
	}

	public void onTick(long paramLong) {
		// Shows one second less than remains: 30001 ms left gives 30 - 1 = 29. At 1 or fewer the
		// prompt text returns in white, since -1 is 0xFFFFFFFF.
		int i = (int) (paramLong / 1000L) - 1;
		if (i > 0) {
			UnlockGesturePasswordActivity.getHeaderText(outer.activity).setText(
					i + " 秒后重试");
		} else {
			UnlockGesturePasswordActivity.getHeaderText(outer.activity).setText(
					"请绘制手势密码");
			UnlockGesturePasswordActivity.getHeaderText(outer.activity).setTextColor(
					-1);
		}
	}
}
