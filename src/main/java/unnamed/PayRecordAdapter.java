/*
 * List adapter that renders the prizes in LifePaymentDetailActivity's detail data, one row per
 * prize. It reads the activity's list on every call and caches each row's four text views in a
 * PrizeViewHolder2 stored as the row's tag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.activity.mine.LifePaymentDetailActivity;

public class PayRecordAdapter extends BaseAdapter {

	final LifePaymentDetailActivity activity;
	
	public PayRecordAdapter(final LifePaymentDetailActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// The count follows the live prizes list, which PayDetailResponseCallback appends to.
		return LifePaymentDetailActivity.getData(activity).prizes.size();
	}

	@Override
	public Object getItem(int position) {
		return LifePaymentDetailActivity.getData(activity).prizes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrizeViewHolder2 holder;
        // A recycled view is reused with its tagged holder only when it is a LinearLayout. Other
        // views are inflated anew.
        if (null != convertView && convertView instanceof LinearLayout) {
            holder = (PrizeViewHolder2) convertView.getTag();
        } else {
            convertView = View.inflate(activity, R.layout.life_payment_prize_list_item, null);
            holder = new PrizeViewHolder2(this);
            holder.name = (TextView)convertView.findViewById(R.id.prizeName);
            holder.date = (TextView)convertView.findViewById(R.id.prizeDate);
            holder.amount = (TextView)convertView.findViewById(2131493503);
            holder.status = (TextView)convertView.findViewById(R.id.prizeStatus);
            convertView.setTag(holder);
        }
        
        String name = LifePaymentDetailActivity.getData(activity).prizes.get(position).name;
        // Name, date and status fall back to empty text when null.
        holder.name.setText((null == name)?"":name);
        String date = LifePaymentDetailActivity.getData(activity).prizes.get(position).date;
        holder.date.setText((null == date)?"":date);
        String amount = LifePaymentDetailActivity.getData(activity).prizes.get(position).amount;
        // The amount is joined with a space and the gold unit string; for example "5" becomes "5 "
        // followed by the unit text.
        holder.amount.setText(amount+" "+StringResources.getString(R.string.gold_unit));
        String status = LifePaymentDetailActivity.getData(activity).prizes.get(position).status;
        holder.status.setText((null == status)?"":status);
        
        return convertView;
	}
}
