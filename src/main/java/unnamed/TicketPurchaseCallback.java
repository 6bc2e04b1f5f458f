/*
 * Reports the result of a flow-ticket purchase. On code "0" it shows the server message with true,
 * sets result 2 and finishes the activity; otherwise it shows the server message, or the
 * buy_failed string when that message is null or empty, with false.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.FlowTicketActivity;

public class TicketPurchaseCallback implements ResponseCallback {
    final FlowTicketActivity activity;

    public TicketPurchaseCallback(FlowTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String response, String resultCode, String message) {
        try {
            if ("0".equals(resultCode)) {
                FlowTicketActivity.showConfirmDialogFor(activity, message, true);
                activity.setResult(2);
                activity.finish();
            } else {
                if (message != null && !message.equals("")) {
                    FlowTicketActivity.showConfirmDialogFor(activity, message, false);
                } else {
                    FlowTicketActivity.showConfirmDialogFor(activity,
                            StringResolver.getString(R.string.buy_failed), false);
                }
            }
            
            
        } catch (Exception e) {
            // An exception thrown in any branch above also ends in the buy_failed dialog.
            e.printStackTrace();
            FlowTicketActivity.showConfirmDialogFor(activity, StringResolver.getString(R.string.buy_failed), false);
        }
    }
    
}
