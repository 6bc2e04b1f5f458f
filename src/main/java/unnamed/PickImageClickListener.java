/*
 * Opens the system image picker when checkDir passes. The picker is started with request code 1002
 * so the activity's result callback can tell this request apart. If the check fails, it only shows
 * a toast and leaves the popup open.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;

public class PickImageClickListener implements View.OnClickListener {

	final WebViewActivity activity;

	public PickImageClickListener(WebViewActivity webViewActivity) {
		this.activity = webViewActivity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.checkDir()) {
			Toast.makeText(activity, AndroidR.getString(2131625293),
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			activity.startActivityForResult(intent, 1002);
			activity.pop.dismiss();
			activity.ll_popup.clearAnimation();
		}
	}

}
