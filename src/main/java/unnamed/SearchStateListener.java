/*
 * Keyboard state callback for SearchActivity whose switch has no cases, so every state value is
 * ignored.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.preferential.SearchActivity;

public class SearchStateListener implements
		KeyboardStateListener {
	final SearchActivity activity;

	public SearchStateListener(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	@Override
	public void onStateChanged(int i) {
		switch (i) {
		}
	}
}
