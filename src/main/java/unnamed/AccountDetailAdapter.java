/*
 * Adapts the detail entries of a SpecialAccountDetailActivity to a list view, reading the
 * activity's `data.items` list on every call rather than keeping a copy. `getView` inflates
 * `item_account_detail` rows and caches their text views in an AccountDetailViewHolder stored as
 * the row's tag, so recycled rows skip the lookups. Each row shows the entry's title, its amount
 * with the yuan suffix, its date placed into a formatted string, and its description.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.SpecialAccountDetailActivity;

public class AccountDetailAdapter extends BaseAdapter {
	final SpecialAccountDetailActivity activity;
	public AccountDetailAdapter(SpecialAccountDetailActivity paramSpecialAccountDetailActivity) {
	    this.activity = paramSpecialAccountDetailActivity;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows empty instead of failing.
		return activity.data.items != null ? activity.data.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when there is no list, the same case in which getCount reports zero.
		return activity.data.items != null ? activity.data.items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids follow list order and change when the list is
		// reordered.
		return position;
	}

	@SuppressLint("SimpleDateFormat")
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountDetailViewHolder holder;

		// Only a LinearLayout row is taken as one built here with a holder tag; any other recycled
		// view is inflated afresh.
		if (convertView == null || !(convertView instanceof LinearLayout)) {
			convertView = View.inflate(activity, R.layout.item_account_detail, null);
			holder = new AccountDetailViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.pay_title);
			holder.amountView = (TextView) convertView.findViewById(R.id.item_account_amount);
			holder.timeView = (TextView) convertView.findViewById(R.id.pay_time);
			holder.descView = (TextView) convertView.findViewById(R.id.pay_desc);
			holder.container = (LinearLayout) convertView.findViewById(R.id.pay_desc_container);
			convertView.setTag(holder);
		} else {
			holder = (AccountDetailViewHolder) convertView.getTag();
		}

		// Reads the list directly by position, relying on getCount having bounded `position` to
		// its size.
		AccountDetailItem item = activity.data.items.get(position);
		holder.titleView.setText(item.title);
		// The amount string gets the unit appended, so an amount of "30" shows as "30" followed by
		// the yuan string.
		holder.amountView.setText(item.amount + StringResolver.getString(R.string.life_yuan));
		// The date fills the placeholder of the `life_report_date_toggle` format string.
		holder.timeView.setText(activity.getResources().getString(R.string.life_report_date_toggle, item.date));
		holder.descView.setText(item.description);
		return convertView;
	}
}
