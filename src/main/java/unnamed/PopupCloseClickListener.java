/*
 * Closes the activity's pop window and clears any animation running on its ll_popup view.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;

public class PopupCloseClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    public PopupCloseClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        this.activity.pop.dismiss();
        this.activity.ll_popup.clearAnimation();
    }
}
