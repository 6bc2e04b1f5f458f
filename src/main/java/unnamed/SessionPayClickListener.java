/*
 * Starts payment for a session from a PopupDialog in WebViewActivity. With a non-empty session id
 * it stores the id on the activity. It then builds an ORDERSESSIONS XML request holding the id,
 * the stored telephone number as USRTOKEN and an empty MERID, and passes it to iposUtils.iPay with
 * the activity's handler. Failures are only logged, and the dialog is dismissed whether or not a
 * request went out.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;

public class SessionPayClickListener implements View.OnClickListener {
    final WebViewActivity activity;
    final PopupDialog dialog;
    final String sessionId;

    public SessionPayClickListener(WebViewActivity activity, String str, PopupDialog dialog) {
        this.activity = activity;
        this.sessionId = str;
        this.dialog = dialog;
    }

    @Override public void onClick(View view) {
        if (this.sessionId != null && !"".equals(this.sessionId)) {
            WebViewActivity webViewActivity = this.activity;
            webViewActivity.session_id = this.sessionId;
            // The telephone number is read from PreferenceStore at click time, not when the
            // listener is built.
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
