/*
 * Dialog button handler that only dismisses its dialog, leaving the exchange screen's selection
 * and state unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.communicate.ExchangeGoldCoinActivity;

public class ExchangeDismissListener implements DialogInterface.OnClickListener {

	final ExchangeGoldCoinActivity activity;

	public ExchangeDismissListener(ExchangeGoldCoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
