/*
 * Main-thread handler that ends an order-list request. On message 0 it refreshes the list, or it
 * shows the server's message or a fixed error text based on the bundle's resultCode. After any
 * message it dismisses the activity's progress dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketOrderListActivity;

public class TicketOrderListHandler extends Handler {  
  
    final ServiceTransportTicketOrderListActivity activity;
  
    public TicketOrderListHandler(ServiceTransportTicketOrderListActivity activity) {  
        this.activity = activity;
    }  
      
    @Override  
    public void handleMessage(Message msg) {  
  
        String resultCode = msg.getData().getString("resultCode");  
        String resultMsg = "";  
  
        switch (msg.what) {  
            case 0:  
  
                if (resultCode.equals("0") ) {
                	// When fewer orders are held than pageIndex * 5, the last page came back
                	// short. For example, page index 2 with 7 orders gives 7 < 10, so a
                	// no-more-data toast is shown.
                	if (ServiceTransportTicketOrderListActivity.getOrders(activity).size() < ServiceTransportTicketOrderListActivity.getPageIndex(activity) * 5) {
                		Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.no_more_data_to_load), Toast.LENGTH_SHORT).show();
                	}
                    ServiceTransportTicketOrderListActivity.getListView(activity).requestLayout();  
                    ServiceTransportTicketOrderListActivity.getAdapter(activity).notifyDataSetChanged();
                } else if (resultCode.equals("-101")) {
                    Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.getcode_exception), Toast.LENGTH_LONG).show();  
                } else {  
                    resultMsg = msg.getData().getString("resultMsg");  
                    Toast.makeText(activity.getApplicationContext(), resultMsg, Toast.LENGTH_LONG).show();  
                }     
                
                // Clearing the loading flag lets TicketOrderListRefreshListener start the next
                // query.
                ServiceTransportTicketOrderListActivity.setLoading(activity, false);
                
                break;
        } 
        
        // This sits outside the switch, so the dialog is dismissed for every message code.
        ServiceTransportTicketOrderListActivity.getProgressDialog(activity).dismiss();
    }  
}
