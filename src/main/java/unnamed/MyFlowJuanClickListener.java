/*
 * Handles clicks for the activity. The view with id btnBack closes the activity through finish(),
 * and clicks on any other view are ignored.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.MyFlowJuanActivity;

public class MyFlowJuanClickListener implements View.OnClickListener {
	final MyFlowJuanActivity activity;

	public MyFlowJuanClickListener(MyFlowJuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
