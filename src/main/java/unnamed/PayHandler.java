/*
 * Main-thread handler for payment results on IllegalPayOfflineActivity. A message whose what is
 * 622890 carries text. Text containing "INFO" or "info" is shown as a long toast. Otherwise the
 * payment is taken as under way: dealOwnPunish runs if an order id exists, and the pay button is
 * locked.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalPayOfflineActivity;

public class PayHandler extends Handler {
	final IllegalPayOfflineActivity activity;

	/**
	 * constructor for android code
	 */
	public PayHandler(IllegalPayOfflineActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg != null) {
			switch (msg.what) {
			case 622890:
				if (msg.obj != null && msg.obj.toString() != null) {
					String str = msg.obj.toString();
					// Example: "INFO:[card declined]" becomes "card declined" after the three
					// replacements.
					if (str.contains("INFO")
							|| str.contains("info")) {
						Toast.makeText(
								activity.getApplicationContext(),
								str.replace("INFO:[", "").replace(
										"info:[", "").replace(
										"]", ""), Toast.LENGTH_LONG).show();
					} else {

						if (!TextUtils.isEmpty(IllegalPayOfflineActivity
								.getOrderId(activity))) {
							activity.dealOwnPunish();
						}
						IllegalPayOfflineActivity.setPaying(activity, true);
						IllegalPayOfflineActivity.getPayButton(activity).setEnabled(false);
					}

				}
				break;
			}
		}
	}
}
