/*
 * Dialog button handler that only closes the dialog. It does not use the activity it holds.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasActivity;

public class WaterGasDismissListener implements
		DialogInterface.OnClickListener {

	final ServiceWaterElectronicGasActivity activity;
	
	public WaterGasDismissListener(ServiceWaterElectronicGasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
