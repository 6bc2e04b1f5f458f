/*
 * Handles messages whose what is 0 for the ticket list. On resultCode "0" it re-lays out the list
 * and tells the adapter its shared data changed. Code "-1" shows a fixed toast, and other codes
 * show the message's "resultMsg". The loading dialog is dismissed after every message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketListActivity;

public class TicketListHandler extends Handler {
	
	final ServiceTransportTicketListActivity activity;

	public TicketListHandler(ServiceTransportTicketListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String resultCode = msg.getData().getString("resultCode");
		switch (msg.what) {
		case 0:
			if ("0".equals(resultCode)) {
				// The adapter reads the activity's list live, so notifying is enough to show
				// whatever rows are stored now.
				ServiceTransportTicketListActivity.getTicketListView(activity).requestLayout();
				ServiceTransportTicketListActivity.getTicketAdapter(activity).notifyDataSetChanged();
			}else if(resultCode.equals("-1")){
				Toast.makeText(
						activity.getApplicationContext(),
						ResourceStrings.get(2131624557),
						Toast.LENGTH_LONG).show();
		
			}else{
				Toast.makeText(activity.getApplicationContext(), msg.getData().getString("resultMsg"), Toast.LENGTH_LONG).show();
			}	
			break;
		}
		ServiceTransportTicketListActivity.getLoadingDialog(activity).dismiss();
	}
}
