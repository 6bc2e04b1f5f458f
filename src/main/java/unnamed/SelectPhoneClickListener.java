/*
 * Click listener that only tells SelectAndInputPhoneActivity to refresh its results; the clicked
 * view is not used.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.SelectAndInputPhoneActivity;

public class SelectPhoneClickListener implements View.OnClickListener {

	final SelectAndInputPhoneActivity activity;

	public SelectPhoneClickListener(SelectAndInputPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		SelectAndInputPhoneActivity.refreshResults(activity);
	}

}
