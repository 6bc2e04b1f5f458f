/*
 * Runnable that shows the given message as a short toast on the activity. If the toast fails, it
 * prints the exception instead of throwing.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBluetoothRechargeAgainActivity;

public class ToastTask implements Runnable {
	final ServiceBluetoothRechargeAgainActivity activity;
	final String message;

	public ToastTask(ServiceBluetoothRechargeAgainActivity context,
			String message) {
		activity=context;
		this.message=message;
	}

	@Override
	public void run() {
		try{
			// Toast.makeText works only on a thread that has a looper. On any other thread, the
			// exception it throws is printed here.
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
