/*
 * Adapts the items of the unclear-flow activity's summary, fetched through getSummary on every
 * call, to a list view. Each `item_unclear_flow_detail` row shows a title, the amount in a format
 * string followed by the MB unit, a formatted date and a status. Views are recycled through an
 * UnClearFlowViewHolder tag. Null fields are blanked or defaulted so no old text stays on a reused
 * row.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.UnClearFlowActivity;

public class UnClearFlowAdapter extends BaseAdapter {
    final UnClearFlowActivity activity;
    public UnClearFlowAdapter(UnClearFlowActivity paramUnClearFlowActivity) {
        this.activity =  paramUnClearFlowActivity;
    }

    @Override
    public int getCount() {
        // A null item list counts as zero rows.
        return UnClearFlowActivity.getSummary(activity).items != null ? UnClearFlowActivity.getSummary(activity).items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return UnClearFlowActivity.getSummary(activity).items != null ? UnClearFlowActivity.getSummary(activity).items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order.
        return position;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnClearFlowViewHolder holder;

        // Rows that are not a LinearLayout are treated as having no holder and are inflated again.
        if (convertView == null || !(convertView instanceof LinearLayout)) {
            convertView = View.inflate(activity, R.layout.item_unclear_flow_detail, null);
            holder = new UnClearFlowViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.pay_title);
            // The amount goes into the `pay_desc` view of the row layout.
            holder.amountView = (TextView) convertView.findViewById(R.id.pay_desc);
            holder.dateView = (TextView) convertView.findViewById(R.id.pay_time);
            holder.statusView = (TextView) convertView.findViewById(R.id.pay_status);
            convertView.setTag(holder);
        } else {
            holder = (UnClearFlowViewHolder) convertView.getTag();
        }

        UnClearFlowItem item = UnClearFlowActivity.getSummary(activity).items.get(position);

        // A null title or status clears the recycled row's previous text.
        if (item.title != null) {
            holder.titleView.setText(item.title);
        } else {
            holder.titleView.setText("");
        }

        // A null amount is shown as "0", so the row reads "0" in the format with the MB unit
        // instead of keeping recycled text.
        if (item.amount != null) {
            holder.amountView.setText(activity.getResources().getString(R.string.life_unclear_flow_format, item.amount) + StringResolver.getString(R.string.life_mb));
        } else {
            holder.amountView.setText(activity.getResources().getString(R.string.life_unclear_flow_format, "0") + StringResolver.getString(R.string.life_mb));
        }

        // Unlike the other fields, the date has no null branch; it goes straight into the format
        // string.
        holder.dateView.setText(activity.getResources().getString(R.string.life_report_date_toggle, item.date));
     
        if (item.status != null) {
            holder.statusView.setText(item.status);
        } else {
            holder.statusView.setText("");
        }

        return convertView;
    }
}
