package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBluetoothRechargeAgainActivity;

/**
 * Hides the progress dialog if one is showing. A missing dialog does nothing, and errors are
 * ignored.
 */
public class DismissProgressDialogTask implements Runnable {
	final ServiceBluetoothRechargeAgainActivity activity;

	public DismissProgressDialogTask(ServiceBluetoothRechargeAgainActivity serviceBluetoothRechargeAgainActivity) {
		activity=serviceBluetoothRechargeAgainActivity;
	}

	@Override
	public void run() {
        try{
			if(ServiceBluetoothRechargeAgainActivity.getProgressDialog(activity) != null
					&& ServiceBluetoothRechargeAgainActivity.getProgressDialog(activity).isShowing()){
				ServiceBluetoothRechargeAgainActivity.getProgressDialog(activity).dismiss();
			}
        }catch(Exception e)
        {
		}
	}
}
