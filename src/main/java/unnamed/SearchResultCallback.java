/*
 * Handles the search reply: result code "0" parses data as JSON, opens WebViewActivity with its
 * url and a fixed title, and closes SearchActivity. "1" and "2" log out to the login screen; any
 * other code, or a reply whose JSON or url cannot be read, shows a failure toast.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.preferential.SearchActivity;

import org.json.JSONObject;

public class SearchResultCallback implements StringTripleListener {
	final SearchActivity activity;

	public SearchResultCallback(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	@Override
	public void onInfo(String data, String resultCode, String reason) {
		if ("0".equals(resultCode)) {
			try {
				JSONObject jsonobject = new JSONObject(data);
				String s3 = StringResources
						.getString(R.string.SearchActivity_text_10);
				String s5 = jsonobject.getString("url");
				Bundle bundle = new Bundle();
				bundle.putString("title", s3);
				bundle.putString("url", s5);
				activity.startActivity(new Intent().setClass(activity,
						WebViewActivity.class).putExtras(bundle));
				// finish follows startActivity so the search screen is closed once the result page
				// opens.
				activity.finish();
			} catch (Exception exception) {
				Toast toast = Toast.makeText(activity,
						StringResources.getString(R.string.SearchActivity_msg_29),
						Toast.LENGTH_SHORT);
				toast.setGravity(17, 0, 0);
				toast.show();
			}
		} else if ("1".equals(resultCode)) {
			new AppUtils(activity).logoutToLogin();
		} else if ("2".equals(resultCode)) {
			new AppUtils(activity).logoutToLogin();
		} else {
			Toast toast1 = Toast.makeText(activity,
					StringResources.getString(R.string.SearchActivity_msg_29),
					Toast.LENGTH_SHORT);
			toast1.setGravity(17, 0, 0);
			toast1.show();
		}
	}
}
