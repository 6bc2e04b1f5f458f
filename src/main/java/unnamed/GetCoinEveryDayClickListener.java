/*
 * Click listener for the daily coin screen that handles one view id by finishing the activity;
 * clicks from any other view are ignored.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.communicate.GetCoinEveryDayActivity;

public class GetCoinEveryDayClickListener implements View.OnClickListener {

	final GetCoinEveryDayActivity activity;

	public GetCoinEveryDayClickListener(GetCoinEveryDayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	    case 2131492925: {
	    	activity.finish();
	    	break;
	    }
		default:
			break;
		}
	}
}
