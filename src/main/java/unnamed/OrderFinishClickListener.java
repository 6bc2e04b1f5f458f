package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;

public class OrderFinishClickListener implements View.OnClickListener {
    final WebViewActivity activity;
    final PopupDialog dialog;
    final String finishUrl;
    final String sessionId;

    public OrderFinishClickListener(WebViewActivity activity, String str, String str2, PopupDialog dialog) {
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
            String request = new StringBuilder().append("<ORDER><ORDERSESSION>").append(this.sessionId).append("</ORDERSESSION><ORDTYP>I</ORDTYP></ORDER>").toString();
            try {
                // Errors from iPay are only logged, and the dismiss below still runs.
                this.activity.iposUtils.iPay(request, 622890, this.activity.handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.dialog.dismiss();
    }
}
