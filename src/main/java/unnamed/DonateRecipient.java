/*
 * Holds one recipient's batch outcome: display name, result code ("0" counts as success) and
 * remark from the reply.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.DonateGoldCoinActivity;

public class DonateRecipient {

	final DonateGoldCoinActivity activity;

	DonateRecipient(DonateGoldCoinActivity activity) {
		this.activity = activity;
	}

	public String name;
	public String resultCode;
	public String remark;

}
