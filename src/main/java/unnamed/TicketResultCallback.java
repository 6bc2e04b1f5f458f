/*
 * Shows the outcome of a flow-ticket request. Code "0" shows the server message with true, codes
 * "1" and "2" log out to the login screen, and other codes show the message with false, or the
 * text_error string if the message is null or empty. Exceptions from any branch also show
 * text_error.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.FlowTicketActivity;

public class TicketResultCallback implements ResponseCallback {
    final FlowTicketActivity activity;

    public TicketResultCallback(FlowTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String response, String resultCode, String message) {
        try {
            // Unlike TicketPurchaseCallback, success here neither sets a result nor finishes the
            // activity.
            if ("0".equals(resultCode)) {
                FlowTicketActivity.showConfirmDialogFor(activity, message, true);
            } else if ("1".equals(resultCode)) {
                new ActivityHelper(activity).logoutToLogin();
            } else if ("2".equals(resultCode)) {
                new ActivityHelper(activity).logoutToLogin();
            } else {
                if (message != null && !message.equals("")) {
                    FlowTicketActivity.showConfirmDialogFor(activity, message, false);
                } else {
                    FlowTicketActivity.showConfirmDialogFor(activity,
                            StringResolver.getString(R.string.text_error), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FlowTicketActivity.showConfirmDialogFor(activity, StringResolver.getString(R.string.text_error), false);
        }

    }
}
