/*
 * Closes the activity when the clicked view has the one id it checks; clicks on any other view
 * using this listener do nothing.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.communicate.StarEquityActivity;

public class StarEquityBackListener implements View.OnClickListener {

	final StarEquityActivity activity;

	public StarEquityBackListener(StarEquityActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131492925:
			this.activity.finish();
			break;
		default:
			break;
		}
	}

}
