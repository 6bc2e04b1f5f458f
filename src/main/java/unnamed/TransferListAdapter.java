/*
 * Adapts the transfer activity's `records` list to a list view; each row shows a record's title
 * and amount. Rows from `item_transfer_detail` are recycled through a TransferViewHolder kept in
 * the view's tag, and a null list counts as zero rows.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.SpecialAccountTransferActivity;

public class TransferListAdapter extends BaseAdapter {
	final SpecialAccountTransferActivity activity;
	
	public TransferListAdapter(SpecialAccountTransferActivity paramSpecialAccountTransferActivity) {
		this.activity = paramSpecialAccountTransferActivity;
	}
	
	@Override
	public int getCount() {
		return activity.records != null ? activity.records.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns null when there is no list, matching the zero count that getCount returns then.
		return activity.records != null ? activity.records.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids change when records are reordered.
		return position;
	}

	@SuppressLint("SimpleDateFormat")
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransferViewHolder holder;
		
		// Any recycled view that is not a LinearLayout is taken to lack a holder tag and is
		// inflated again.
		if (convertView == null || !(convertView instanceof LinearLayout)) {
			convertView = View.inflate(activity, R.layout.item_transfer_detail, null);
			holder = new TransferViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.std_transfer_title);
			holder.amountView = (TextView) convertView.findViewById(R.id.std_transfer_amount);
			convertView.setTag(holder);
		} else {
			holder = (TransferViewHolder) convertView.getTag();
		}
		
		// The title and amount strings are shown as they are, with no unit or format added.
		TransferItem item = activity.records.get(position);
		holder.titleView.setText(item.title);
		holder.amountView.setText(item.amount);
		return convertView;
	}

}
