/*
 * Handles the package screen's buttons. The back id finishes with result code 9 and a flag telling
 * the caller whether the main flow data needs updating; the other id opens the recommended flow
 * package screen.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.communicate.FlowTaoCanActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.RecommendFlowPackageActivity;

public class FlowTaoCanClickListener implements View.OnClickListener {

	final FlowTaoCanActivity activity;

	public FlowTaoCanClickListener(FlowTaoCanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131492925: {
			 Intent intent = new Intent();
			 Bundle bundle = new Bundle();
			 bundle.putBoolean("isNeedUpdateMainFlowData",FlowTaoCanActivity.isNeedUpdateMainFlow(activity));
			 intent.putExtras(bundle);
			 // The result has to be set before finish so the caller receives it.
			 activity.setResult(9, intent);
			activity.finish();
			break;
		}
		case 2131494068: {
			activity.startActivity(new Intent(activity, RecommendFlowPackageActivity.class));
			break;
		}
		default:
			break;
		}
	}
}
