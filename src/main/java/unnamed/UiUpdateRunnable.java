/*
 * Runnable posted by ConnectThread to the UI thread; it dismisses the activity's loading indicator
 * and ignores any exception that call throws.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardDoRechargeActivity;

class UiUpdateRunnable implements Runnable {
    final ConnectThread owner;

    UiUpdateRunnable(ConnectThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            ServiceBusCardDoRechargeActivity.dismissLoading(owner.activity);
        } catch (Exception ignored) {
        }
    }
}
