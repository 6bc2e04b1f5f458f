/*
 * Runs a product search when Enter is pressed in the search box of SearchActivity. Only a key-down
 * Enter event is handled: an empty input shows a prompt toast, otherwise the text goes to
 * queryProductsFor with "1"; both cases consume the event.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.preferential.SearchActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final SearchActivity activity;

	public SearchEditorActionListener(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	@Override
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent event) {
		boolean flag = false;
		// Calls with a null KeyEvent return false and are left to default handling.
		if (event != null) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				String s = SearchActivity.getSearchInput(activity).getText()
						.toString();
				if (s.equals("")) {
					Toast.makeText(activity,
							StringResources.getString(R.string.SearchActivity_msg_16),
							Toast.LENGTH_SHORT).show();
				} else {
					SearchActivity.queryProductsFor(activity, "1", s);
				}
				flag = true;
			}
		}
		return flag;
	}
}
