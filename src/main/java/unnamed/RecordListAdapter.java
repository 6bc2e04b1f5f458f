/*
 * Binds ServiceBluetoothRechargeRecordActivity's record list to rows that show a 1-based index, a
 * type label, an amount and a formatted detail text. Each row is first blanked and then filled
 * inside a single try block. getItem and getItemId return null and 0, so rows read the list by
 * position through the activity's accessor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBluetoothRechargeRecordActivity;

import java.text.DecimalFormat;

public class RecordListAdapter extends BaseAdapter {
    final ServiceBluetoothRechargeRecordActivity activity;

    RecordListAdapter(ServiceBluetoothRechargeRecordActivity activity2) {
        this.activity = activity2;
    }

    public int getCount() {
        return ServiceBluetoothRechargeRecordActivity.getRecordList(activity).size();
    }

    public Object getItem(int index) {
        return null;
    }

    public long getItemId(int id) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (view == null) {
            view = inflater.inflate(R.layout.item_recharge_record, null);
        }

        TextView indexView = (TextView) view.findViewById(R.id.index);
        TextView typeView = (TextView) view.findViewById(R.id.item_title);
        TextView amountView = (TextView) view.findViewById(R.id.item_amount);
        TextView detailView = (TextView) view.findViewById(R.id.item_detail);

        // Blanking first matters because recycled views keep the previous row's text. Without it,
        // a failure partway through would show stale values from another record.
        amountView.setText("");
        indexView.setText("");
        typeView.setText("");
        detailView.setText("");
        // Any exception in this block is swallowed. Views not set before the failure stay empty.
        try {
            // The amount is stored as a hexadecimal number of cents
            double amount = Integer.parseInt(ServiceBluetoothRechargeRecordActivity.getRecordList(activity).get(position).getTransDate(), 16) / 100.0;
            // For example, transDate "7D0" parses to 2000, which is 20.0 and shows as "20.00".
            // Non-hex text throws NumberFormatException and leaves every view blank.
            amountView.setText(new DecimalFormat("0.00").format(amount));
            // The index is 1-based, so position 0 shows "1".
            indexView.setText(position + 1 + "");

            // transTime "02" and "06" each pick their own label. Any other value, including null,
            // gets the third label.
            if ("02".equals(ServiceBluetoothRechargeRecordActivity.getRecordList(activity).get(position).getTransTime())) {
                typeView.setText(StringResolver.getString(2131624417));
            } else if ("06".equals(ServiceBluetoothRechargeRecordActivity.getRecordList(activity).get(position).getTransTime())) {
                typeView.setText(StringResolver.getString(2131624466));
            } else {
                typeView.setText(StringResolver.getString(2131624414));
            }

            // The five format arguments are amount characters 0–4, 4–6 and 6–8, then balanceAfter
            // characters 0–2 and 2–4. For example, amount "12345678" gives "1234", "56" and "78".
            // An amount shorter than 8 characters or a balanceAfter shorter than 4 throws, leaving
            // the detail blank.
            detailView.setText(activity.getResources().getString(2131624416,
                    ServiceBluetoothRechargeRecordActivity.getRecordList(activity).get(position).getAmount().substring(0, 4),
                    ServiceBluetoothRechargeRecordActivity.getRecordList(activity).get(position).getAmount().substring(4, 6),
                    ServiceBluetoothRechargeRecordActivity.getRecordList(activity).get(position).getAmount().substring(6, 8),
                    ServiceBluetoothRechargeRecordActivity.getRecordList(activity).get(position).getBalanceAfter().substring(0, 2),
                    ServiceBluetoothRechargeRecordActivity.getRecordList(activity).get(position).getBalanceAfter().substring(2, 4)));
        } catch (Exception e) {
        }

        return view;
    }
}
