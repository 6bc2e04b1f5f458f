/*
 * Hides the activity's popup frame whenever its popup window is dismissed, whatever closed it.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeActivity;

public class PopupDismissListener implements PopupWindow.OnDismissListener {

	final PreferentialShakeActivity activity;

	public PopupDismissListener(PreferentialShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {

		// GONE rather than INVISIBLE, so the frame gives up its layout space.
		PreferentialShakeActivity.getPopupFrame(activity).setVisibility(View.GONE);
	}
}
