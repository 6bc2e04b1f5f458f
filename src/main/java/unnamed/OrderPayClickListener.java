package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;

public class OrderPayClickListener implements View.OnClickListener {
    final WebViewActivity activity;
    final PopupDialog dialog;
    final String orderSession;

    public OrderPayClickListener(WebViewActivity activity, String str, PopupDialog dialog) {
        this.activity = activity;
        this.orderSession = str;
        this.dialog = dialog;
    }

    @Override public void onClick(View view) {
        if (this.orderSession != null && !"".equals(this.orderSession)) {
            String request = new StringBuilder().append("<ORDER><ORDERSESSION>").append(this.orderSession).append("</ORDERSESSION><ORDTYP>I</ORDTYP></ORDER>").toString();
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
