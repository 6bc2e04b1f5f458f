/*
 * Shows the outcome of a gold coin exchange in a dialog. Status "0" shows the server message and
 * reloads account info so the balance refreshes. Any other status shows the server message, or a
 * formatted fallback that names the stored account when the message is null or blank.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.ExchangeGoldCoinActivityNew;

public class ExchangeGoldCoinCallback implements StringTripleListener {

	final ExchangeGoldCoinActivityNew activity;
	final String account;

	public ExchangeGoldCoinCallback(ExchangeGoldCoinActivityNew activity, String account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onInfo(String arg0, String arg1, String arg2) {
		try {
			if ("0".equals(arg1)) {
				ExchangeGoldCoinActivityNew.showExchangeDialog(activity, arg2);
				ExchangeGoldCoinActivityNew.loadAccountInfo(activity);
			} else {
				if (arg2 != null && !arg2.trim().equals("")) {
					ExchangeGoldCoinActivityNew.showExchangeDialog(activity, arg2);
				} else {
					ExchangeGoldCoinActivityNew.showExchangeDialog(activity,
							String.format(StringResources.getString(2131624190), account));
				}
			}
		} catch (Exception e) {
			// If showing the dialog throws, a non-empty message is shown once more; nothing else
			// is retried.
			if (arg2 != null && !arg2.equals("")) {
				ExchangeGoldCoinActivityNew.showExchangeDialog(activity, arg2);
			}
		}
	}

}
