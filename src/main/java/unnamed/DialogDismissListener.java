/*
 * Click handler that only dismisses the given PopupDialog. The stored WebViewActivity is kept, but
 * onClick does not use it.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;

public class DialogDismissListener implements View.OnClickListener {
    final WebViewActivity activity;
    final PopupDialog dialog;

    public DialogDismissListener(WebViewActivity activity, PopupDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override public void onClick(View view) {
        this.dialog.dismiss();
    }
}
