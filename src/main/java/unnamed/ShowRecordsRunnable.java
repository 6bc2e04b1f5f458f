/*
 * Runs on the UI thread after readRecords returned 0. It dismisses the loading indicator and gives
 * the list view a new RecordListAdapter over the records just loaded.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBluetoothRechargeRecordActivity;

class ShowRecordsRunnable implements Runnable {
    final RecordLoadRunnable loader;

    ShowRecordsRunnable(RecordLoadRunnable loader2) {
        this.loader = loader2;
    }

    public void run() {
        ServiceBluetoothRechargeRecordActivity.dismissLoading(loader.activity);
        ServiceBluetoothRechargeRecordActivity.getListView(loader.activity).setAdapter(new RecordListAdapter(loader.activity));
    }
}
