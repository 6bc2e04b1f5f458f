package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBluetoothRechargeAgainActivity;

/**
 * Reads the order at click time by the stored position and passes cost (address) first, then order
 * id (phone). If the list has shrunk since binding, get throws.
 */
class RechargeClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final int position;

    RechargeClickListener(OrderListAdapter adapter2, int i) {
        this.adapter = adapter2;
        this.position = i;
    }

    public void onClick(View v) {
        this.adapter.activity.rechargeOrder(ServiceBluetoothRechargeAgainActivity.getOrderList().get(this.position).getAddress(), ServiceBluetoothRechargeAgainActivity.getOrderList().get(this.position).getPhone());
    }
}
