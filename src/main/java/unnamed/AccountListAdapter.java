/*
 * Feeds the bus card accounts held by ServiceBusQueryActivity into list rows. Every count, item
 * and row read calls ServiceBusQueryActivity.getBusAccounts again, so the adapter keeps no copy
 * and shows the list as it stands when the list view asks. getView reuses a recycled row only when
 * it is a LinearLayout. Otherwise it inflates a new row and tags it with an AccountViewHolder, so
 * later binds skip the view lookups.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusQueryActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;

/**
 * 显示公交卡列表中的每一项
 *
 */
public class AccountListAdapter extends BaseAdapter {
    final ServiceBusQueryActivity activity;

    public AccountListAdapter(ServiceBusQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return ServiceBusQueryActivity.getBusAccounts(activity).size();
    }

    @Override
    public Object getItem(int position) {
        return ServiceBusQueryActivity.getBusAccounts(activity).get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountViewHolder holder = null;
        // A recycled view is reused only if it is a LinearLayout; any other view is replaced by a
        // fresh inflate, and the new holder goes in its tag.
        if (convertView == null || !(convertView instanceof LinearLayout)) {
            convertView = View.inflate(this.activity, R.layout.string_item_virtual_card, null);
            holder = new AccountViewHolder(this);
            holder.secondaryText = (TextView) convertView.findViewById(R.id.virtual_card_item_detail_text);
            holder.primaryText = (TextView) convertView.findViewById(R.id.virtual_card_item_company_name);
            holder.numberText = (TextView) convertView.findViewById(R.id.virtual_card_item_card_number);
            holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.virtual_card_item_relative_layout);
            convertView.setTag(holder);
        } else {
            holder = (AccountViewHolder) convertView.getTag();
        }
        LifeAccount account = (LifeAccount) ServiceBusQueryActivity.getBusAccounts(activity).get(position);
        // The row background is picked per position by AppUtils.getIconResId.
        int num = AppUtils.getIconResId(position);
        holder.backgroundLayout.setBackgroundResource(num);
        // The primary and secondary texts both get the same bus card string; only the number line
        // differs between rows.
        holder.primaryText.setText(StringResources.getString(R.string.service_bus_card));
        holder.secondaryText.setText(StringResources.getString(R.string.service_bus_card));
        // The number line is the card number label, a colon, then the account's getExtra1 value.
        holder.numberText.setText(StringResources.getString(R.string.string_virtual_card_number) + (":") + account.getExtra1());
        return convertView;
    }

}
