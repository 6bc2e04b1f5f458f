/*
 * Shows the prizes of the activity's payment detail as list rows, reading the prize list live on
 * every call and reusing LinearLayout rows through a PrizeViewHolder tag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.CommunicationPaymentDetailActivity;

public class PaymentPrizeAdapter extends BaseAdapter {

	final CommunicationPaymentDetailActivity activity;

	public PaymentPrizeAdapter(CommunicationPaymentDetailActivity pActivity)
	{
		activity = pActivity;
	}
	
	@Override
	public int getCount()
	{
		return CommunicationPaymentDetailActivity.getDetail(activity).prizes.size();
	}

	@Override
	public Object getItem(int index)
	{
		return CommunicationPaymentDetailActivity.getDetail(activity).prizes.get(index);
	}

	@Override
	public long getItemId(int index)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int index, View view, ViewGroup arg2)
	{
		PrizeViewHolder holder;
		// Only LinearLayout rows are reused; any other recycled view is replaced by a fresh
		// inflate.
		if(view != null && (view instanceof LinearLayout))
		{
			holder = (PrizeViewHolder)view.getTag();
		}
		else
		{
			view = View.inflate(activity, R.layout.prize_item, null);
			holder = new PrizeViewHolder(this);
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.subtitleView = (TextView) view.findViewById(R.id.subtitle);
			holder.valueView = (TextView) view.findViewById(R.id.value);
			holder.noteView = (TextView) view.findViewById(R.id.note);
			view.setTag(holder);
		}
		// Fields map as prizeName to title, prizeValue to subtitle, prizeTime to value and
		// prizeUnit to note.
		String title = CommunicationPaymentDetailActivity.getDetail(activity).prizes.get(index).prizeName;
		holder.titleView.setText(title == null ? "" : title);
		String subtitle = CommunicationPaymentDetailActivity.getDetail(activity).prizes.get(index).prizeValue;
		holder.subtitleView.setText(subtitle == null ? "" : subtitle);
		String value = CommunicationPaymentDetailActivity.getDetail(activity).prizes.get(index).prizeTime;
		// Unlike the other fields there is no null check here, so a null prizeTime prints the word
		// null before the yuan unit.
		holder.valueView.setText(value + " "
				+ StringResources.getString(R.string.unit_yuan));
		String note = CommunicationPaymentDetailActivity.getDetail(activity).prizes.get(index).prizeUnit;
		holder.noteView.setText(note == null ? "" : note);
		return view;
	}
}
