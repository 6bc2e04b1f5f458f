/*
 * Calls readRecords on whatever thread runs it, then posts the outcome to the UI thread. A return
 * of 0 shows the record list. Any other value shows a toast and closes the screen.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBluetoothRechargeRecordActivity;

public class RecordLoadRunnable implements Runnable {
    final ServiceBluetoothRechargeRecordActivity activity;

    public RecordLoadRunnable(ServiceBluetoothRechargeRecordActivity activity2) {
        this.activity = activity2;
    }

    public void run() {
        if (activity.readRecords() == 0) {
            activity.runOnUiThread(new ShowRecordsRunnable(this));
        } else {
            activity.runOnUiThread(new ShowEmptyRecordsRunnable(this));
        }
    }
}
