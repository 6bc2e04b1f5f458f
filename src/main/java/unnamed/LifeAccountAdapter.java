/*
 * Lists LifeAccount records, each row showing an icon area with the first character of extra8, the
 * full extra8 and a meter number labelled by type. getView reuses a recycled LinearLayout through
 * its LifeAccountViewHolder tag, or inflates a new row and builds the holder, then binds the
 * account at that position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;

import java.util.ArrayList;

public class LifeAccountAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<LifeAccount> accounts;

    /**
     * Instantiates a new life account adapter.
     *
     * @param context
     *            the context
     * @param accounts
     *            the accounts
     */
    public LifeAccountAdapter(Context context, ArrayList<LifeAccount> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {

        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LifeAccountViewHolder holder;
        // Reuse requires a LinearLayout whose tag is a LifeAccountViewHolder. Anything else,
        // including null, is replaced by a freshly inflated row with its own holder.
        if (convertView != null && convertView instanceof LinearLayout) {
            holder = (LifeAccountViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context,
                    2130903335, null);
            holder = new LifeAccountViewHolder(this);
            holder.nameText = (TextView) convertView
                    .findViewById(2131492929);
            holder.maskedNameText = (TextView) convertView
                    .findViewById(2131494063);
            holder.meterNumberText = (TextView) convertView
                    .findViewById(2131492939);
            holder.iconLayout = (RelativeLayout) convertView
                    .findViewById(2131494062);
            convertView.setTag(holder);
        }
        LifeAccount dataObject = accounts.get(position);

        // The background comes from the row position, not the account, so the same account can get
        // a different background if the list order changes.
        int iconResId = ActivityHelper.getIconResId(position);
        holder.iconLayout.setBackgroundResource(iconResId);
        // The icon area shows only the first character of extra8, as returned by
        // ActivityHelper.getFirstChar; nameText beside it shows the full value.
        holder.maskedNameText.setText(ActivityHelper.getFirstChar(dataObject
                .getExtra8()));
        holder.nameText.setText(dataObject.getExtra8());

        // extra5 picks the meter label. The constant is compared first, so a null extra5 matches
        // nothing and meterNumberText is cleared.
        if ("water".equals(dataObject.getExtra5())) {
            // When extra5 matches one of the three types, the number shown is extra1 with a
            // type-specific label in front of it.
            holder.meterNumberText.setText("水表号码：" + dataObject.getExtra1());
        } else if ("electronic".equals(dataObject.getExtra5())) {
            holder.meterNumberText.setText("电表号码：" + dataObject.getExtra1());
        } else if ("gas".equals(dataObject.getExtra5())) {
            holder.meterNumberText.setText("煤气表号码：" + dataObject.getExtra1());
        } else {
            holder.meterNumberText.setText("");
        }
        return convertView;
    }
}
