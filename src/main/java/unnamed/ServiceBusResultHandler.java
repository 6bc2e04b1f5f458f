/*
 * Handler on ServiceBusQueryResultActivity that applies replies posted as Messages. what 1 fills
 * the account details, and what 2 reports an action whose success can disable the bind button;
 * other what values are ignored. Both cases read resultCode from the message's data bundle and,
 * whatever the outcome, dismiss the progress dialog if it is showing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusQueryResultActivity;

import org.json.JSONObject;

public class ServiceBusResultHandler extends
    Handler
{
    final ServiceBusQueryResultActivity activity;
    
    public ServiceBusResultHandler(ServiceBusQueryResultActivity paramServiceBusQueryResultActivity)
    {
        activity = paramServiceBusQueryResultActivity;
    }
    
    public void handleMessage(Message paramMessage)
    {
        switch (paramMessage.what)
        {
            case 1:
            {
                // Success here needs resultCode "0" and a content string that is JSON with balance
                // and lastUsedDate fields.
                String s = paramMessage.getData().getString("resultCode");
                if ("0".equals(s)) {
                    String s2 = paramMessage.getData().getString("content");
                    try {
                        JSONObject jsonobject = new JSONObject(s2);
                        ServiceBusQueryResultActivity.getInfoView(activity).setText(paramMessage.getData().getString("account"));
                        // Balance is parsed as a double and divided by 100, then appended with
                        // Double.toString. For example, "1250" shows as "12.5" and "1000" as
                        // "10.0".
                        ServiceBusQueryResultActivity.getAccountView(activity).setText((new StringBuilder()).append(Double.parseDouble(jsonobject.getString("balance")) / 100D).toString());
                        // lastUsedDate is passed as text to DateUtils2.formatDate before display.
                        ServiceBusQueryResultActivity.getStatusView(activity).setText(DateUtils2.formatDate(jsonobject.getString("lastUsedDate")));
                        ServiceBusQueryResultActivity.getQueryButton(activity).setEnabled(true);
                        ServiceBusQueryResultActivity.getBindButton(activity).setEnabled(true);
                        ServiceBusQueryResultActivity.refreshBindButton(activity, paramMessage.getData().getString("account"));
                    }
                    catch (Exception exception1) {
                        // A parse failure is only printed. The buttons keep their earlier state,
                        // and views set before the failure keep their text.
                        exception1.printStackTrace();
                    }
                } else {
                    // Any code other than "0" shows a centred toast, then makes both buttons
                    // disabled, unclickable and unfocusable.
                    Toast toast3 = Toast.makeText(activity.getApplicationContext(), StringResolver.getString(2131625273), 0);
                    toast3.setGravity(17, 0, 0);
                    toast3.show();
                    ServiceBusQueryResultActivity.getBindButton(activity).setEnabled(false);
                    ServiceBusQueryResultActivity.getBindButton(activity).setClickable(false);
                    ServiceBusQueryResultActivity.getBindButton(activity).setFocusable(false);
                    ServiceBusQueryResultActivity.getQueryButton(activity).setEnabled(false);
                    ServiceBusQueryResultActivity.getQueryButton(activity).setClickable(false);
                    ServiceBusQueryResultActivity.getQueryButton(activity).setFocusable(false);
                }
                // This check runs after both the success and failure branches, so the dialog is
                // closed on every what-1 path.
                if (ServiceBusQueryResultActivity.getProgressDialog(activity).isShowing()) {
                    ServiceBusQueryResultActivity.getProgressDialog(activity).dismiss();
                }
                break;
            }
            case 2:
            {
                String s1 = paramMessage.getData().getString("resultCode");
                if ("0".equals(s1)) {
                    Toast toast2 = Toast.makeText(activity.getApplicationContext(), StringResolver.getString(2131624527), 0);
                    toast2.show();
                    // With search_type 2 the bind button stays active after success; any other
                    // type disables it and replaces its text with a resource string.
                    if (activity.getIntent().getExtras().getInt("search_type") != 2) {
                        ServiceBusQueryResultActivity.getBindButton(activity).setEnabled(false);
                        ServiceBusQueryResultActivity.getBindButton(activity).setClickable(false);
                        ServiceBusQueryResultActivity.getBindButton(activity).setFocusable(false);
                        ServiceBusQueryResultActivity.getBindButton(activity).setText(StringResolver.getString(2131624394));
                    }
                } else if ("1".equals(s1)) {
                    // A failed logout is only printed, so the dialog dismissal below still runs.
                    try {
                        new ActivityHelper(activity).logoutToLogin();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else if ("2".equals(s1)) {
                    try {
                        new ActivityHelper(activity).logoutToLogin();
                    } catch (Exception exception2) {
                        exception2.printStackTrace();
                    }
                } else {
                    Toast toast1 = Toast.makeText(activity.getApplicationContext(), StringResolver.getString(2131625273), 0);
                    toast1.setGravity(17, 0, 0);
                    toast1.show();
                }
                // As in case 1, the dialog is closed whichever branch ran.
                if (ServiceBusQueryResultActivity.getProgressDialog(activity).isShowing()) {
                    ServiceBusQueryResultActivity.getProgressDialog(activity).dismiss();
                }
                break;
            }
            default:
                break;
        }
    }
}
