/*
 * Dialog button handler that closes the dialog and opens the phone dialer prefilled with the
 * contact number of the activity's current station.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.InspectionDetailActivity;

/**
 * 拨号点击监听
 */
public class DialPhoneClickListener implements DialogInterface.OnClickListener {
	final InspectionDetailActivity activity;

	/**
	 * constructor for android code
	 */
	public DialPhoneClickListener(InspectionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 调用拨号界面
		Intent phoneIntent = new Intent(
				"android.intent.action.DIAL",

				Uri.parse("tel:"
						+ InspectionDetailActivity.getStation(activity).contact));
		// ACTION_DIAL only fills in the number; the user still has to place the call.
		phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(phoneIntent);
	}
}
