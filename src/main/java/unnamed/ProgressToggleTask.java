package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBluetoothRechargeAgainActivity;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

/**
 * Replaces any showing progress dialog with a new loading dialog, using the given cancelable flag.
 * Dialogs must be shown from the UI thread.
 */
public class ProgressToggleTask implements Runnable {
	final ServiceBluetoothRechargeAgainActivity activity;
	final boolean cancelable;

	public ProgressToggleTask(ServiceBluetoothRechargeAgainActivity serviceBluetoothRechargeAgainActivity,
			boolean cancelable) {
		activity=serviceBluetoothRechargeAgainActivity;
		this.cancelable=cancelable;
	}

	@Override
	public void run(){
		try{
			// The old dialog is dismissed first so it is not left on screen once its reference is
			// overwritten.
			if(ServiceBluetoothRechargeAgainActivity.getDialog(activity) != null
					&& ServiceBluetoothRechargeAgainActivity.getDialog(activity).isShowing())
				ServiceBluetoothRechargeAgainActivity.getDialog(activity).dismiss();
            ServiceBluetoothRechargeAgainActivity.setDialog(activity, LoadingDialog.createLoadingDialog(activity));
			ServiceBluetoothRechargeAgainActivity.getDialog(activity).setCancelable(cancelable);
			ServiceBluetoothRechargeAgainActivity.getDialog(activity).show();
        }catch(Exception e)
        {}
	}
}
