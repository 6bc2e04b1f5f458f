/*
 * Plain record for one call bill line: the activity is fixed at construction, and the public
 * string fields are set and read directly by other code.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.CallBillDetailActivity;

public class CallBillDetailItem {

	final CallBillDetailActivity activity;

	public CallBillDetailItem(CallBillDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public String type;
	public String amount;
	public String callNumber;
	public String date;
	public String location;
	public String duration;
	public String fee;
}
