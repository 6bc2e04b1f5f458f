/*
 * Takes one message per recipient from DonateSendRunnable and starts that donation with the amount
 * currently in the input field. The first message closes the loading dialog, and later ones find
 * it already hidden. The no-argument constructor binds to the creating thread's looper, so these
 * calls run there and not on the sending thread.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jx.cmcc.ict.ibelieve.activity.communicate.DonateGoldCoinActivity;

public class DonateSendHandler extends Handler {

	final DonateGoldCoinActivity activity;

	public DonateSendHandler(DonateGoldCoinActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (DonateGoldCoinActivity.getDialog(activity).isShowing()) {
			DonateGoldCoinActivity.getDialog(activity).dismiss();
		}
		Bundle data = msg.getData();
		String phone = data.getString("number");
		String name = data.getString("name");
		// The amount is read when each message arrives, so an edit during the batch changes later
		// recipients.
		String amount = DonateGoldCoinActivity.getDonateCountInput(activity).getText().toString();

		DonateGoldCoinActivity.donateToPhone(activity, phone, name, amount);
		super.handleMessage(msg);
	}
}
