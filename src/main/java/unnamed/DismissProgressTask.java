/*
 * Runnable that dismisses the dialog that getDialog returns for the activity, but only when that
 * dialog exists and is currently showing.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBluetoothRechargeAgainActivity;

public class DismissProgressTask implements Runnable {
	final ServiceBluetoothRechargeAgainActivity activity;

	public DismissProgressTask(ServiceBluetoothRechargeAgainActivity serviceBluetoothRechargeAgainActivity) {
		activity=serviceBluetoothRechargeAgainActivity;
	}

	@Override
	public void run() {
        // Any exception from the lookup or the dismissal is caught and dropped, so no Exception
        // escapes run.
        try{
			if(ServiceBluetoothRechargeAgainActivity.getDialog(activity) != null
					&& ServiceBluetoothRechargeAgainActivity.getDialog(activity).isShowing()){
				ServiceBluetoothRechargeAgainActivity.getDialog(activity).dismiss();
			}
        }catch(Exception e)
        {
		}
	}
}
