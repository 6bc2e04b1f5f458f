/*
 * Handles the reply to a release or block request. It clears the activity's busy flag first. On
 * result code 0 it flips the button to the opposite state. Codes 1 and 2 log the user out to the
 * login screen, code 4 shows a cannot-add-self toast, and any other code shows the timeout toast.
 */
package unnamed;

import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.communicate.NotKnowTaMarkAndReleaseActivity;

public class NotKnowTaActionCallback implements StringTripleListener {
	final NotKnowTaMarkAndReleaseActivity activity;
	final String action;
	final TextView actionView;
	
	public NotKnowTaActionCallback(NotKnowTaMarkAndReleaseActivity activity,
			String action, TextView actionView) {
		
		this.activity = activity;
		this.action = action;
		this.actionView = actionView;
	}
	
	@Override
	public void onInfo(String response, String resultCode, String resultMsg) {
		// Cleared before any branch, so every reply, success or not, lets the next tap through the
		// busy check.
		NotKnowTaMarkAndReleaseActivity.setBusy(activity, false);
		if ("0".equals(resultCode)) {
			// Action "1" was a release, so the button now offers block; "2" was a block, so it now
			// offers release. The click listeners match on this text at the next tap.
			switch (this.action) {
			case "1": // 释放
				actionView.setBackgroundResource(R.drawable.info_update_btn_bg);
				actionView.setText(StringResources.getString(R.string.block));
				actionView.setTextColor(activity.getResources().getColor(R.color.blockedTextcolor));
				break;
			case "2": // 屏蔽
				actionView.setBackgroundResource(R.drawable.btn_invite_shape);
				actionView.setText(StringResources.getString(R.string.releaseStr));
				actionView.setTextColor(activity.getResources().getColor(R.color.white));
				break;
			default:
				break;
			}
			// setBackgroundResource can replace the padding with the drawable's own, so 15dp of
			// horizontal padding is set again after either case.
			actionView.setPadding(AppUtils.dpToPx(activity, 15.0F), 0, AppUtils.dpToPx(activity, 15.0F), 0);
		} else if ("1".equals(resultCode)) {
			new AppUtils(activity).logoutToLogin();
		} else if ("2".equals(resultCode)) {
			new AppUtils(activity).logoutToLogin();
		} else if ("4".equals(resultCode)) {
			// 不能添加自己
			Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.warning_cannot_add_self),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.timeout_dependssp), Toast.LENGTH_SHORT)
					.show();
		} 
		
	}

}
