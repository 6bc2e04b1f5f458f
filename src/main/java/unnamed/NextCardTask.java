/*
 * Starts work on the order at the current index, which RechargeHandler sets to 0 before starting
 * this task. It passes that order's address and phone to prepareOrder. On a result of 1 it shows a
 * toast and finishes the activity. In every case it then increments the attempt count.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBluetoothRechargeAgainActivity;

/**
 * Next card task.
 * <p/>
 * The thread is launched by RechargeHandler.
 * This task is to handle the operation of next card.
 */
class NextCardTask implements Runnable {
    final RechargeHandler handler;

    NextCardTask(RechargeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // RechargeHandler starts this task only when the order list is not empty, so index 0 is
        // valid for get.
        int ret = handler.activity.prepareOrder(
                ServiceBluetoothRechargeAgainActivity.getOrderList().get(
                        ServiceBluetoothRechargeAgainActivity.getOrderIndex(handler.activity)).getAddress(),
                ServiceBluetoothRechargeAgainActivity.getOrderList().get(
                        ServiceBluetoothRechargeAgainActivity.getOrderIndex(handler.activity)).getPhone());
        if (ret == 1) {
            ServiceBluetoothRechargeAgainActivity.showToast(handler.activity, StringResources.getString(2131624452));
            handler.activity.finish();
        }
        // Counting the attempt here, after prepareOrder, is what lets message 7 in RechargeHandler
        // measure retries against getMaxAttempts.
        ServiceBluetoothRechargeAgainActivity.incrementAttemptCount(handler.activity);
    }
}
