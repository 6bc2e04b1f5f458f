/*
 * Binds the activity's shared records list to list rows. Row count and items are read straight
 * from activity.records, which this adapter never changes. Each item is drawn in one of two ways:
 * a payment-record layout filled from a LifePaymentRecordModel, or a ready-made section view that
 * the item supplies itself. Reused record rows keep a LifePaymentRecordViewHolder in their tag, so
 * the child lookups run once per inflation. LifePaymentRecordCallback appends to the same list and
 * then calls notifyDataSetChanged.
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
import com.jx.cmcc.ict.ibelieve.activity.mine.LifePaymentRecordActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.LifePaymentRecordModel;
import com.jx.cmcc.ict.ibelieve.model.mine.SectionListItem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LifePaymentRecordAdapter extends BaseAdapter {
	final LifePaymentRecordActivity activity;
	public LifePaymentRecordAdapter(LifePaymentRecordActivity activity) {
		this.activity = activity;
	}
	@Override
	public int getCount() {
		// A null list gives zero rows, so the list stays empty until records exist.
		return activity.records != null ? activity.records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return activity.records != null ? activity.records.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever items are inserted ahead of a row.
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View retval = null;
		LifePaymentRecordViewHolder holder = null;
		// Type 0 marks a payment record; any other type is drawn with the item's own section view.
		SectionListItem listItem = activity.records.get(position);
		if (listItem.getType() == 0) {
			// Only a recycled LinearLayout is taken as a record row that carries a holder; null or
			// any other view class gets a freshly inflated layout.
			if ((convertView == null) || !(convertView instanceof LinearLayout)) {
				retval = View.inflate(activity,
						R.layout.life_payment_record_item, null);
				holder = new LifePaymentRecordViewHolder(this);
				holder.icon = (ImageView) retval.findViewById(R.id.ItemImage);

				holder.titleView = (TextView) retval
						.findViewById(2131493986);
				holder.accountView = (TextView) retval
						.findViewById(R.id.item_schoolname);
				holder.amountView = (TextView) retval
						.findViewById(2131493918);
				holder.dateView = (TextView) retval.findViewById(R.id.item_date);
				holder.type = 0;
				// Storing the holder lets the else branch below recover the child views without
				// calling findViewById again.
				retval.setTag(holder);
			} else {
				retval = convertView;
				holder = (LifePaymentRecordViewHolder) retval.getTag();
			}
			

			LifePaymentRecordModel model = (LifePaymentRecordModel) listItem
					.getDataObject();
			int resImageView;
			// Matching on the type string is exact and case-sensitive; any other value falls to
			// the default icon.
			switch (model.type) {
			case "water":
				resImageView = R.drawable.water;
				break;
			case "gas":
				resImageView = R.drawable.gas;
				break;
			case "electronic":
				resImageView = R.drawable.electric;
				break;
			case "petrol":
				resImageView = R.drawable.petrol;
				break;
			default:
				resImageView = 2130838145;
				break;
			}
			holder.icon.setImageResource(resImageView);
			String date = model.payTime;
			String newDate;
			// Cuts payTime from the full "yyyy-MM-dd HH:mm:ss" form down to its MM-dd part; if
			// parsing throws for any reason, the raw payTime string is shown instead.
			try {
				SimpleDateFormat fmt = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date dtDate = fmt.parse(date);
				SimpleDateFormat outdate = new SimpleDateFormat("MM-dd");
				newDate = outdate.format(dtDate);
			} catch (Exception e) {
				newDate = model.payTime;
			}
			// A null date is shown as empty text.
			holder.dateView.setText(newDate == null ? "" : newDate);
			// A blank or whitespace-only account name is replaced by a fixed string resource; in
			// both cases the account number follows after one space.
			if (model.accountName != null
					&& !model.accountName.trim().equals("")) {
				holder.titleView.setText(model.accountName + " "
						+ model.account);
			} else {
				holder.titleView.setText(StringResources
						.getString(2131624231)
						+ " "
						+ model.account);
			}

			// Null payment and period values become empty text; accountView shows the period, not
			// the account.
			holder.amountView.setText(model.payment == null ? ""
					: model.payment);
			holder.accountView.setText(model.period == null ? ""
					: model.period);
			// Only the exact string "1" colours the period green, and null or any other value
			// gives red; both branches set a colour, so a recycled row never keeps the last row's
			// colour.
			if (model.isFinished != null && model.isFinished.equals("1")) {
				holder.accountView.setTextColor(activity.getResources()
						.getColor(R.color.green));
			} else {
				holder.accountView.setTextColor(activity.getResources()
						.getColor(R.color.red));
			}
		} else {
			// Section rows come from the item itself, and convertView is ignored for them.
			retval = listItem.getSectionView();
		}
		return retval;
	}

}
