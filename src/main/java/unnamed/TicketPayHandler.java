/*
 * Main-thread handler for a payment request. When resultCode is "0" it enables both pay buttons,
 * and otherwise it shows an error toast. Every message then dismisses the progress dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketOrderToPayActivity;

public class TicketPayHandler extends Handler {  
  
    final ServiceTransportTicketOrderToPayActivity activity;
  
    public TicketPayHandler(ServiceTransportTicketOrderToPayActivity activity) {  
        this.activity = activity;
    }  
      
    @Override  
    public void handleMessage(Message msg) {  
  
        // Both values come from the message's bundle, and the "0".equals form below does not throw
        // when resultCode is missing.
        String resultCode = msg.getData().getString("resultCode");  
        String resultMsg = msg.getData().getString("resultMsg");  
        
        switch (msg.what) {  
            case 0:  
                if ("0".equals(resultCode)) {  
                	ServiceTransportTicketOrderToPayActivity.getWechatPayButton(activity).setEnabled(true);
                	ServiceTransportTicketOrderToPayActivity.getAlipayButton(activity).setEnabled(true);
                } else if ("-101".equals(resultCode)) {
                    Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.getcode_exception), Toast.LENGTH_LONG).show();  
                } else {  
                    Toast.makeText(activity.getApplicationContext(), resultMsg, Toast.LENGTH_LONG).show();  
                }  
                break;  
        }  
        
        // This runs after the switch, so the dialog closes for every message code.
        ServiceTransportTicketOrderToPayActivity.getProgressDialog(activity).dismiss();
    }  
}
