/*
 * Dialog button listener that only dismisses the dialog it is attached to; the activity passed to
 * the constructor is stored but never read here.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.communicate.ExchangeGoldCoinActivityNew;

public class ExchangeAlertDismissListener implements DialogInterface.OnClickListener {

	final ExchangeGoldCoinActivityNew activity;

	public ExchangeAlertDismissListener(ExchangeGoldCoinActivityNew exchangeGoldCoinActivityNew) {
		this.activity = exchangeGoldCoinActivityNew;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
	}

}
