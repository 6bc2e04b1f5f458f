/*
 * Runs on the UI thread when readRecords returned a non-zero value. It dismisses the loading
 * indicator, shows a short toast and finishes the record screen.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBluetoothRechargeRecordActivity;

class ShowEmptyRecordsRunnable implements Runnable {
    final RecordLoadRunnable loader;

    ShowEmptyRecordsRunnable(RecordLoadRunnable loader2) {
        this.loader = loader2;
    }

    public void run() {
        ServiceBluetoothRechargeRecordActivity.dismissLoading(loader.activity);
        Toast.makeText(loader.activity, StringResolver.getString(2131624429), 0).show();
        loader.activity.finish();
    }
}
