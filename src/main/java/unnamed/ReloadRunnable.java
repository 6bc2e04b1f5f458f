/*
 * Runnable that calls startCheck on RechargeHandler2's activity, passing the activity's stored
 * response code, whenever it is run.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardDoRechargeActivity;

class ReloadRunnable implements Runnable {
    final RechargeHandler2 owner;

    ReloadRunnable(RechargeHandler2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.startCheck(ServiceBusCardDoRechargeActivity.getRespCode(owner.activity));
    }
}
