/*
 * Shows the card transaction records of ServiceBusCardRecordActivity as numbered rows, each with a
 * date and an inflow or outflow amount. Every read goes back to getRecords, and a recycled row is
 * reused only when it is a LinearLayout carrying a RecordViewHolder. The record fields are used by
 * their content, not their names. getAmount holds the date digits, getBalanceAfter the time
 * digits, getTransDate the amount in hexadecimal, and getTransTime picks inflow or outflow.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardRecordActivity;

import java.text.DecimalFormat;

/**
 * 创建列表元素的显示。
 * 整理数据并设置显示
 *
 */
public class RecordListAdapter2 extends BaseAdapter {
    final ServiceBusCardRecordActivity activity;

    public RecordListAdapter2(ServiceBusCardRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return ServiceBusCardRecordActivity.getRecords(activity).size();
    }

    @Override
    public Object getItem(int position) {
        return ServiceBusCardRecordActivity.getRecords(activity).get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder = null;
        if (convertView == null || !(convertView instanceof LinearLayout)) {
            convertView = View.inflate(activity, R.layout.service_bus_card_record_list_item, null);
            holder = new RecordViewHolder(this);
            holder.dateText = (TextView) convertView.findViewById(R.id.service_bus_card_record_list_item_date);
            holder.amountText = (TextView) convertView.findViewById(R.id.service_bus_card_record_list_item_amount);
            holder.indexText = (TextView) convertView.findViewById(R.id.service_bus_card_record_list_item_title);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }
        // Rows are numbered from 1, followed by a full-width colon.
        holder.indexText.setText((position + 1) + "：");
        try {
            String dateStr = ((TransactionRecord) ServiceBusCardRecordActivity.getRecords(activity).get(position)).getAmount();
            String timeStr = ((TransactionRecord) ServiceBusCardRecordActivity.getRecords(activity).get(position)).getBalanceAfter();
            // The year comes from chars 0–3 of the date text, the month from 4–5 and the day from
            // 6–7. The hour comes from chars 0–1 of the time text and the minute from 2–3. Shorter
            // or null strings land in the catch, which blanks the date.
            String y = dateStr.substring(0, 4);
            String m = dateStr.substring(4, 6);
            String d = dateStr.substring(6, 8);
            String h = timeStr.substring(0, 2);
            String mi = timeStr.substring(2, 4);
            holder.dateText
                    .setText(activity.getResources().getString(R.string.service_bus_card_record_list_item_date,
                                    y, m, d, h, mi));
        } catch (Exception e) {
            holder.dateText.setText("");
        }
        String amountStr = ((TransactionRecord) ServiceBusCardRecordActivity.getRecords(activity).get(position)).getTransDate();
        double dAmount = 0;
        String dis = "0.0";
        try {
            // The amount is hex in cents, so "1F4" is 500 and shows as 5.00; unparsable text keeps
            // the fallback "0.0".
            dAmount =
                    Double.valueOf(Integer.parseInt(amountStr, 16)) / 100;
            DecimalFormat df = new DecimalFormat("0.00");
            dis = df.format(dAmount);
        } catch (Exception e) {
        }
        // Only a getTransTime of exactly "02" uses the inflow label; every other value shows the
        // outflow label.
        if (((TransactionRecord) ServiceBusCardRecordActivity.getRecords(activity).get(position)).getTransTime().equals("02")) {
            holder.amountText.setText(StringResources.getString(R.string.service_bus_card_record_list_item_amount_inflow) + dis);
        } else {
            holder.amountText.setText(StringResources.getString(R.string.service_bus_card_record_list_item_amount_outflow) + dis);
        }

        return convertView;
    }

}
