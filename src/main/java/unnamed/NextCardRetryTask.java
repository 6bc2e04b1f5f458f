/*
 * Task started by RechargeHandler after it advances to the next order. It calls prepareOrder with
 * the current order's address and phone. If that returns 1, it shows a toast and finishes the
 * activity. It then counts one attempt.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBluetoothRechargeAgainActivity;

class NextCardRetryTask implements Runnable {
    final RechargeHandler handler;

    NextCardRetryTask(RechargeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // The order index must lie inside getOrderList, or get throws and the thread ends.
        int ret = handler.activity.prepareOrder(
                ServiceBluetoothRechargeAgainActivity.getOrderList().get(
                        ServiceBluetoothRechargeAgainActivity.getOrderIndex(handler.activity)).getAddress(),
                ServiceBluetoothRechargeAgainActivity.getOrderList().get(
                        ServiceBluetoothRechargeAgainActivity.getOrderIndex(handler.activity)).getPhone());
        // The activity is finished on a result of 1, yet the attempt counter below is still
        // incremented.
        if (ret == 1) {
            ServiceBluetoothRechargeAgainActivity.showToast(handler.activity, StringResources.getString(2131624452));
            handler.activity.finish();
        }
        // RechargeHandler's message 7 branch compares this counter with getMaxAttempts to choose
        // between retrying and moving on.
        ServiceBluetoothRechargeAgainActivity.incrementAttemptCount(handler.activity);
    }
}
