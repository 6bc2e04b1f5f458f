/*
 * Positive-button listener for the exchange confirmation: it passes the activity's selected size,
 * turned into a string by concatenation, to exchangeFlow, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.communicate.ExchangeGoldCoinActivityNew;

public class ExchangeConfirmClickListener implements DialogInterface.OnClickListener {

	final ExchangeGoldCoinActivityNew activity;

	public ExchangeConfirmClickListener(ExchangeGoldCoinActivityNew exchangeGoldCoinActivityNew) {
		this.activity = exchangeGoldCoinActivityNew;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		ExchangeGoldCoinActivityNew.exchangeFlow(activity, "" + ExchangeGoldCoinActivityNew.getSelectedSize(activity));
		arg0.dismiss();
	}

}
