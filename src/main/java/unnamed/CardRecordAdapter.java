/*
 * Binds ServiceBluetoothRechargeAgainActivity's static record list to list rows. Each row shows an
 * order id, a cost converted from cents to a two-decimal amount, and a button whose
 * RechargeClickListener passes that row's cost and order id to the activity. getItem and getItemId
 * return null and 0, so rows read the shared list directly by position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBluetoothRechargeAgainActivity;

import java.text.DecimalFormat;

public class CardRecordAdapter extends BaseAdapter {
    final ServiceBluetoothRechargeAgainActivity activity;

    public CardRecordAdapter(ServiceBluetoothRechargeAgainActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return ServiceBluetoothRechargeAgainActivity.getRecordList().size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // A recycled row is reused as it is. This is safe because all three bound views are
        // overwritten below, so no stale values show.
        if (view == null) {
            view = inflater.inflate(R.layout.item_recharge_list, null);
        }

        TextView orderNumber = (TextView) view.findViewById(R.id.order_number);
        TextView moneyView = (TextView) view.findViewById(R.id.order_money);
        Button btnRecharge = (Button) view.findViewById(R.id.btn_sync_recharge);

        orderNumber.setText(ServiceBluetoothRechargeAgainActivity.getRecordList().get(position).getOrderid());

        // Cost is given in cents
        int money = Integer.parseInt(ServiceBluetoothRechargeAgainActivity.getRecordList().get(position).getCost());
        // Integer.parseInt above throws NumberFormatException for a non-numeric cost, and nothing
        // here catches it. For example, cost "1250" gives 12.5, shown as "12.50", and "5" is shown
        // as "0.05".
        DecimalFormat format = new DecimalFormat("0.00");
        moneyView.setText(format.format(money / 100.0));
        // A new listener is set on every bind and replaces the one left from the row's previous
        // position.
        btnRecharge.setOnClickListener(new RechargeClickListener(this, position));
        return view;
    }
}
