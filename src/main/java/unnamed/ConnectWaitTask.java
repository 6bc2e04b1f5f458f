package unnamed;

import android.os.Looper;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBluetoothRechargeAgainActivity;

public class ConnectWaitTask implements Runnable {
	final ServiceBluetoothRechargeAgainActivity activity;

	public ConnectWaitTask(ServiceBluetoothRechargeAgainActivity serviceBluetoothRechargeAgainActivity) {
		activity=serviceBluetoothRechargeAgainActivity;
	}

	@Override
	public void  run() {
		ServiceBluetoothRechargeAgainActivity.showProgressDialog(activity, false);
		int ret;
		int n=0;
		ret=activity.connectDevice();
		// One first try plus up to three retries, one second apart; zero means connected.
		while(ret != 0 && n < 3){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				
			}
			ret=activity.connectDevice();
			n++;
		}
		if(ret == 0){
			activity.startRecharge();
		}else{
			// This runs on a worker thread, so a Looper is prepared before the toast is shown.
			Looper.prepare();
			ServiceBluetoothRechargeAgainActivity.showToast(activity,StringResources.getString(2131624520));
			activity.finish();
		}
	}
}
