/*
 * Click listener that dismisses the given InputDialog, submitting nothing and leaving the unlock
 * activity as it is.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.ui.lockpattern.UnlockGesturePasswordActivity;

/**
 * 
 * 说明： 手势解锁对话框取消事件
 */
public class DialogDismissClickListener implements View.OnClickListener {
	final UnlockGesturePasswordActivity activity;
	final InputDialog dialog;

	public DialogDismissClickListener(
			UnlockGesturePasswordActivity paramUnlockGesturePasswordActivity,
			InputDialog paramInputDialog) {
		activity = paramUnlockGesturePasswordActivity;
		dialog = paramInputDialog;
	}

	@Override
	public void onClick(View paramView) {
		// Closes the dialog without reading its input.
		dialog.dismiss();
	}
}
