/*
 * Handles the version-check reply. For code 0 it parses five string fields from the JSON, copies
 * them into the activity's promotion record, and uses the saved version and the update-notified
 * flag to decide whether to show the promotion. Showing goes through the image loader when an
 * image url is present, and otherwise straight to the plain promotion dialog.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;

import android.util.Log;

import org.json.JSONObject;

public class VersionCheckCallback implements StringTripleListener {
    final MainTabActivity activity;

    public VersionCheckCallback(MainTabActivity activity){
	this.activity = activity;
    }

    @Override
    public void onInfo(String data, String code, String message) {
	try {
	    // Only code "0" is handled. A missing key stops parsing before any field is set, so old
	    // values stay and nothing is shown.
	    if ("0".equals(code)) {
		JSONObject json = new JSONObject(data);
		String imgUrl = json.getString("imgUrl");
		String title = json.getString("title");
		String content = json.getString("content");
		String url = json.getString("url");
		String version = json.getString("version");
		MainTabActivity.getPromoInfo(activity).imgUrl = imgUrl;
		MainTabActivity.getPromoInfo(activity).title = title;
		MainTabActivity.getPromoInfo(activity).content = content;
		MainTabActivity.getPromoInfo(activity).url = url;
		MainTabActivity.getPromoInfo(activity).version = version;

		String saved = MainTabActivity.getSettings(activity).getSavedVersion();
		boolean shouldShow = MainTabActivity.getSettings(activity).isUpdateNotified();
		// A new version, for example saved 1.0 and reply 1.1, turns the flag on, saves 1.1 and
		// forces showing. A null saved version skips this block and leaves the decision to the
		// flag alone.
		if (saved != null && !saved.equals(MainTabActivity.getPromoInfo(activity).version)) {
		    MainTabActivity.getSettings(activity).setUpdateNotified(true);
		    MainTabActivity.getSettings(activity).saveVersion(MainTabActivity.getPromoInfo(activity).version);
		    shouldShow = true;
		}

		if (shouldShow) {
		    // A null or all-space image url skips the image loader.
		    if (MainTabActivity.getPromoInfo(activity).imgUrl != null
			&& !MainTabActivity.getPromoInfo(activity).imgUrl.trim().equals("")) {
			MainTabActivity.initImageLoader(activity);
		    } else {
			MainTabActivity.showPromoDialog(activity);
		    }
		}
	    }
	} catch (Exception e) {
	    // Failures after the fields are copied are only logged, and the copied values stay in the
	    // record.
	    Log.w("VersionCheckCallback", "version reply could not be handled", e);
	}
    }
}
