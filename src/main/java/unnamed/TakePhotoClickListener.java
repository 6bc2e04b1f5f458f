/*
 * Starts the activity's photo capture when checkDir succeeds and then closes the popup. If the
 * check fails, it only shows a toast and leaves the popup open.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;

public class TakePhotoClickListener implements View.OnClickListener {

	final WebViewActivity activity;

	public TakePhotoClickListener(WebViewActivity webViewActivity) {
		this.activity = webViewActivity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.checkDir()) {
			Toast.makeText(activity, AndroidR.getString(2131625293),
					Toast.LENGTH_SHORT).show();
		} else {
			activity.photo();
			activity.pop.dismiss();
			activity.ll_popup.clearAnimation();
		}
	}

}
