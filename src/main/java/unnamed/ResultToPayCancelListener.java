/*
 * Click handler that dismisses the activity's tip dialog, which it looks up through the activity's
 * static accessor on every click rather than keeping its own reference.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasResultToPayActivity;

public class ResultToPayCancelListener implements View.OnClickListener {
	
	final ServiceWaterElectronicGasResultToPayActivity activity;

	public ResultToPayCancelListener(ServiceWaterElectronicGasResultToPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ServiceWaterElectronicGasResultToPayActivity.getTipDialog(activity).dismiss();
	}

}
