package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasResultToPayActivity;

/**
 * Click handler that dismisses the activity's picker dialog, which it looks up through the
 * activity's static accessor on every click rather than keeping its own reference.
 */
public class ResultToPayDismissListener implements View.OnClickListener {
	
	final ServiceWaterElectronicGasResultToPayActivity activity;

	public ResultToPayDismissListener(ServiceWaterElectronicGasResultToPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ServiceWaterElectronicGasResultToPayActivity.getPickerDialog(activity).dismiss();
	}

}
