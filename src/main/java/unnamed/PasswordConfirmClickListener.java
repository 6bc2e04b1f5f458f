/*
 * Listener for the confirm button of the unlock password dialog. A blank entry shows a toast and
 * keeps the dialog open; otherwise the text is submitted through the activity and the dialog
 * closes.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.ui.lockpattern.UnlockGesturePasswordActivity;

/**
 * 
 * 说明： 解锁确定按钮事件
 */
public class PasswordConfirmClickListener implements View.OnClickListener {
	final UnlockGesturePasswordActivity activity;
	final InputDialog dialog;

	public PasswordConfirmClickListener(
			UnlockGesturePasswordActivity paramUnlockGesturePasswordActivity,
			InputDialog paramInputDialog) {
		activity = paramUnlockGesturePasswordActivity;
		dialog = paramInputDialog;
	}

	@Override
	public void onClick(View paramView) {
		String str = dialog.getInput();
		// Blank means null or whitespace only; the untrimmed text is what gets submitted.
		if ((str == null) || (str.trim().equals(""))) {
			UnlockGesturePasswordActivity.showToast(activity,
					"密码不能为空");
			return;
		}
		UnlockGesturePasswordActivity.submitPassword(activity, str);
		dialog.dismiss();
	}
}
