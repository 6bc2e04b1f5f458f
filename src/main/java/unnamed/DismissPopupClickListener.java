/*
 * Closes the activity's pop window and stops any running animation on ll_popup when the attached
 * view is clicked.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;

public class DismissPopupClickListener implements View.OnClickListener {
	final WebViewActivity activity;

	public DismissPopupClickListener(WebViewActivity webViewActivity) {
		this.activity = webViewActivity;
	}

	@Override
	public void onClick(View v) {
		activity.pop.dismiss();
		activity.ll_popup.clearAnimation();
	}

}
