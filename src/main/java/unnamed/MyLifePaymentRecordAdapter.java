/*
 * Binds the activity's records, read through getRecords(), to list rows; the adapter never changes
 * that list. Record items of type 0 get a payment-record layout filled from a
 * LifePaymentRecordModel, and other items return their own section view. Reused record rows carry
 * a MyLifePaymentRecordViewHolder in their tag, so the child lookups run once per inflation.
 * MyLifePaymentRecordCallback appends to the list and then calls notifyDataSetChanged.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.MyLifePaymentRecordActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.LifePaymentRecordModel;
import com.jx.cmcc.ict.ibelieve.model.mine.SectionListItem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyLifePaymentRecordAdapter extends BaseAdapter {
	final MyLifePaymentRecordActivity activity;

	public MyLifePaymentRecordAdapter(MyLifePaymentRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return activity.getRecords() != null ? activity.getRecords().size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		return activity.getRecords() != null ? activity.getRecords().get(
				position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View retval = null;
		MyLifePaymentRecordViewHolder holder = null;
		// Type 0 marks a payment record; anything else is drawn with the item's own section view.
		SectionListItem listItem = activity.getRecords().get(position);
		if (listItem.getType() == 0) {
			// Only a recycled LinearLayout is reused with its stored holder; null or any other
			// view class gets a newly inflated layout.
			if ((convertView == null) || !(convertView instanceof LinearLayout)) {
				retval = View.inflate(activity, R.layout.my_lifepayment_record_item, null);
				holder = new MyLifePaymentRecordViewHolder(this);
				holder.icon = (ImageView) retval.findViewById(R.id.ItemImage);
				holder.titleView = (TextView) retval
						.findViewById(2131492929);
				holder.accountView = (TextView) retval
						.findViewById(2131493996);
				holder.amountView = (TextView) retval
						.findViewById(2131493918);
				holder.dateView = (TextView) retval
						.findViewById(R.id.item_date);
				holder.type = 0;
				retval.setTag(holder);
			} else {
				retval = convertView;
				holder = (MyLifePaymentRecordViewHolder) retval.getTag();
			}

			LifePaymentRecordModel model = (LifePaymentRecordModel) listItem
					.getDataObject();
			// Any type other than the three cases below keeps the default label and icon set here;
			// there is no petrol case in this adapter.
			String accountType = StringResources.getString(2131624677);
			int resImageView = 2130838068;
			switch (model.type) {
			case "water":
				accountType = StringResources.getString(R.string.water_account);
				resImageView = R.drawable.water;
				break;
			case "gas":
				accountType = StringResources.getString(R.string.gas_account);
				resImageView = R.drawable.gas;
				break;
			case "electronic":
				accountType = StringResources.getString(R.string.electronic_account);
				resImageView = R.drawable.electric;
				break;
			default:
				break;
			}
			holder.icon.setImageResource(resImageView);
			
			// The type label and the account number are joined with no separator.
			holder.accountView.setText(accountType
					+ model.account);
			
			String date = model.payTime;
			String newDate;
			// Cuts payTime from "yyyy-MM-dd HH:mm:ss" to its MM-dd part; on any exception the raw
			// payTime is passed to setText unchanged, even when it is null.
			try {
				SimpleDateFormat fmt = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date dtDate = fmt.parse(date);
				SimpleDateFormat outdate = new SimpleDateFormat("MM-dd");
				newDate = outdate.format(dtDate);
			} catch (Exception e) {
				newDate = model.payTime;
			}
			holder.dateView.setText(newDate);
			
			// A blank or whitespace-only name is replaced by a fixed string resource; unlike the
			// account line, the title gets no account number.
			if (model.accountName != null
					&& !model.accountName.trim().equals("")) {
				holder.titleView.setText(model.accountName);
			} else {
				holder.titleView.setText(StringResources
						.getString(2131624238));
			}
			
			// The payment is shown as received, and no text colour is set in this adapter.
			holder.amountView.setText(model.payment);
		} else {
			// Section rows ignore convertView and return the item's own view.
			retval = listItem.getSectionView();
		}
		return retval;
	}
}
