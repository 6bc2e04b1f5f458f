/*
 * Handles messages posted to the bill payment screen. It acts only on what code 622890 with a
 * non-null obj and ignores every other code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.PayPhoneBillActivity;

public class PayPhoneBillHandler extends Handler {

	final PayPhoneBillActivity activity;

	public PayPhoneBillHandler(PayPhoneBillActivity activity) {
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
					String info = msg.obj.toString();
					// Text containing "INFO" or "info" anywhere is shown as a long toast with the
					// "INFO:[" or "info:[" prefix and every "]" stripped, so "INFO:[done]" shows
					// "done".
					if (info.contains("INFO") || info.contains("info")) {
						Toast.makeText(
								this.activity.getApplicationContext(),
								info.replace("INFO:[", "")
										.replace("info:[", "").replace("]", ""),
								Toast.LENGTH_LONG).show();
					} else {
						// Any other text submits the finish notice, but only when the activity's
						// sn id is a non-empty string; a null id would throw here.
						if (!PayPhoneBillActivity.getSnId(this.activity).equals("")) {
							PayPhoneBillActivity.submitFinishNotice(this.activity);
						}
					}
				}
				break;
			}
		}
	}

}
