package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBluetoothRechargeAgainActivity;

/**
 * Replaces any showing progress dialog with a new loading dialog, using the given cancelable flag.
 * Dialogs must be shown from the UI thread.
 */
public class ShowProgressDialogTask implements Runnable {
	final ServiceBluetoothRechargeAgainActivity activity;
	final boolean cancelable;

	public ShowProgressDialogTask(ServiceBluetoothRechargeAgainActivity serviceBluetoothRechargeAgainActivity,
			boolean cancelable2) {
		activity=serviceBluetoothRechargeAgainActivity;
		cancelable=cancelable2;
	}

	@Override
	public void run(){
		try{
			// The old dialog is dismissed first so it is not left on screen once its reference is
			// overwritten.
			if(ServiceBluetoothRechargeAgainActivity.getProgressDialog(activity) != null
					&& ServiceBluetoothRechargeAgainActivity.getProgressDialog(activity).isShowing())
				ServiceBluetoothRechargeAgainActivity.getProgressDialog(activity).dismiss();
            ServiceBluetoothRechargeAgainActivity.setProgressDialog(activity, DialogFactory.createLoadingDialog(activity));
			ServiceBluetoothRechargeAgainActivity.getProgressDialog(activity).setCancelable(cancelable);
			ServiceBluetoothRechargeAgainActivity.getProgressDialog(activity).show();
        }catch(Exception e)
        {}
	}
}
