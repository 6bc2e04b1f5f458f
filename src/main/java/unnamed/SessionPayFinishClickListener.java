/*
 * Finishes a session payment from a PopupDialog in WebViewActivity. With a non-empty session id it
 * stores both the id and the finish URL on the activity. It then sends an ORDERSESSIONS XML
 * request to iposUtils.iPay; the request carries the id, the stored telephone number as USRTOKEN
 * and an empty MERID, and results go to the activity's handler. Errors are only logged, and the
 * dialog is always dismissed.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;

public class SessionPayFinishClickListener implements View.OnClickListener {
    final WebViewActivity activity;
    final PopupDialog dialog;
    final String finishUrl;
    final String sessionId;

    public SessionPayFinishClickListener(WebViewActivity activity, String str, String str2, PopupDialog dialog) {
        this.activity = activity;
        this.sessionId = str;
        this.finishUrl = str2;
        this.dialog = dialog;
    }

    @Override public void onClick(View view) {
        if (this.sessionId != null && !"".equals(this.sessionId)) {
            // Both fields are set before the request is built, so they hold this dialog's values
            // even if iPay throws.
            this.activity.session_id = this.sessionId;
            WebViewActivity webViewActivity = this.activity;
            webViewActivity.finish_url = this.finishUrl;
            String request = new StringBuilder().append("<ORDERSESSIONS><SESSIONID>").append(this.sessionId).append("</SESSIONID>").append("<USRTOKEN>").append(new PreferenceStore(this.activity).getTelephone()).append("</USRTOKEN>").append("<MERID></MERID>").append("</ORDERSESSIONS>").toString();
            try {
                this.activity.iposUtils.iPay(request, 622890, this.activity.handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.dialog.dismiss();
    }
}
