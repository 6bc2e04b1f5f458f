package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBluetoothRechargeAgainActivity;

/**
 * Reads the order at click time by the stored position and passes cost first, then order id. If the list has shrunk since binding, get throws.
 */
class RechargeClickListener implements View.OnClickListener {
    final CardRecordAdapter adapter;
    final int position;

    RechargeClickListener(CardRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        this.adapter.activity.rechargeCard(ServiceBluetoothRechargeAgainActivity.getRecordList().get(this.position).getCost(), ServiceBluetoothRechargeAgainActivity.getRecordList().get(this.position).getOrderid());
    }
}
