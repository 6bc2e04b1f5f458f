/*
 * Dialog button listener whose only effect is to close the dialog that was clicked; the activity
 * it receives is held but not used.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.communicate.ExchangeGoldCoinActivityNew;

public class ExchangeDialogDismissListener implements DialogInterface.OnClickListener {

	final ExchangeGoldCoinActivityNew activity;

	public ExchangeDialogDismissListener(ExchangeGoldCoinActivityNew exchangeGoldCoinActivityNew) {
		this.activity = exchangeGoldCoinActivityNew;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
	}

}
