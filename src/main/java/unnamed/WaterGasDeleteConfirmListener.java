/*
 * Positive-button handler for the delete dialog: it closes the dialog and then has the activity
 * delete the account given at construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;

public class WaterGasDeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final ServiceWaterElectronicGasActivity activity;
	final LifeAccount account;

	public WaterGasDeleteConfirmListener(ServiceWaterElectronicGasActivity activity, LifeAccount account) {
		this.activity = activity;
		this.account = account;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is closed first, so it is already gone when the delete starts.
		dialog.dismiss();
		
		ServiceWaterElectronicGasActivity.deleteAccountOf(activity, account);
	}

}
