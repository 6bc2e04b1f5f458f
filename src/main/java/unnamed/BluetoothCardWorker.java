/*
 * Reads the card through the activity, retrying failed reads, then either continues to the balance
 * query or shows a read-failure toast and finishes the activity. Before the first read it calls
 * showProgress with false.
 */
package unnamed;

import android.os.Looper;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBluetoothRechargeAgainActivity;

public class BluetoothCardWorker implements Runnable {
	final ServiceBluetoothRechargeAgainActivity activity;

	public BluetoothCardWorker(ServiceBluetoothRechargeAgainActivity serviceBluetoothRechargeAgainActivity) {
		activity=serviceBluetoothRechargeAgainActivity;
	}

	@Override
	public void  run() {
		ServiceBluetoothRechargeAgainActivity.showProgress(activity, false);
		int ret;
		int n=0;
		ret=activity.readCardInfo();
		// One first try plus up to three retries, one second apart; zero means the card was read.
		while(ret != 0 && n < 3){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				
			}
			ret=activity.readCardInfo();
			n++;
		}
		// ret is 0 here only if one of up to four reads returned 0; four failures leave n at 3
		// with ret non-zero.
		if(ret == 0){
			activity.retryBalanceQuery();
		}else{
			// Looper.prepare gives this thread a looper before the toast call and throws if the
			// thread already has one, so this branch expects a thread without a looper.
			Looper.prepare();
			ServiceBluetoothRechargeAgainActivity.showToast(activity,StringResources.getString(R.string.life_mobile_ring_read_failed));
			activity.finish();
		}
	}
}
