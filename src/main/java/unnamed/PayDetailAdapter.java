/*
 * List adapter that renders the periods in LifePaymentDetailActivity's detail data as a vertical
 * timeline. It reads the activity's list on every call instead of keeping a copy, so changes to
 * that list show only after the adapter redraws. Rows before the current period, the current row
 * and later rows get distinct icons, connector colours and date colours.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.activity.mine.LifePaymentDetailActivity;

public class PayDetailAdapter extends BaseAdapter {

	final LifePaymentDetailActivity activity;
	
	public PayDetailAdapter(final LifePaymentDetailActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// The count follows the live periods list, which PayDetailResponseCallback appends to.
		return LifePaymentDetailActivity.getData(activity).periods.size();
	}

	@Override
	public Object getItem(int position) {
		return LifePaymentDetailActivity.getData(activity).periods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PeriodViewHolder holder;
        // A recycled row is reused only if it is a LinearLayout, whose tag holds the
        // PeriodViewHolder set when it was inflated. Any other view is inflated anew.
        if (null != convertView && convertView instanceof LinearLayout) {
            holder = (PeriodViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(activity, R.layout.life_payment_period_list_item, null);
            holder = new PeriodViewHolder(this);
            holder.name = (TextView)convertView.findViewById(R.id.periodName);
            holder.date = (TextView)convertView.findViewById(R.id.periodDate);
            holder.bottomLine = (TextView)convertView.findViewById(R.id.bottomLine);
            holder.topLine = (TextView)convertView.findViewById(R.id.topLine);
            holder.icon = (ImageView)convertView.findViewById(R.id.periodIcon);
            convertView.setTag(holder);
        }
        
        // The top connector is hidden on the first row so the timeline starts at an icon.
        // INVISIBLE keeps its space.
        if (position == 0) {
        	holder.topLine.setVisibility(View.INVISIBLE);
        } else {
        	holder.topLine.setVisibility(View.VISIBLE);
        }
        
        // The last row drops its bottom connector with GONE. With a single period, both connectors
        // are hidden.
        if (position == (LifePaymentDetailActivity.getData(activity).periods.size()-1)) {
        	holder.bottomLine.setVisibility(View.GONE);
        } else {
        	holder.bottomLine.setVisibility(View.VISIBLE);
        }
        
        // Example with current period 2: rows 0 and 1 get the before icon with both lines in the
        // circle colour. Row 2 gets the current icon, a circle-colour top line and a title-colour
        // bottom line. Row 3 onward get the after icon and title-colour lines.
        if (position <= LifePaymentDetailActivity.getCurrentPeriod(activity)) {
        	if (position < LifePaymentDetailActivity.getCurrentPeriod(activity)) {
            	holder.icon.setImageResource(R.drawable.icon_postpay_date_before);
            	holder.topLine.setBackgroundResource(R.color.pay_circle_color);
                holder.bottomLine.setBackgroundResource(R.color.pay_circle_color);
        	} else if (position == LifePaymentDetailActivity.getCurrentPeriod(activity)) {
            	holder.icon.setImageResource(R.drawable.icon_postpay_date_current);
            	holder.topLine.setBackgroundResource(R.color.pay_circle_color);
                holder.bottomLine.setBackgroundResource(R.color.pay_title_color);
        	}
        	holder.date.setTextColor(activity.getResources().getColor(R.color.pay_circle_color));
    	} else {
    		holder.date.setTextColor(activity.getResources().getColor(R.color.records_date));
        	holder.icon.setImageResource(R.drawable.icon_postpay_date_after);
        	holder.bottomLine.setBackgroundResource(R.color.pay_title_color);
        	holder.topLine.setBackgroundResource(R.color.pay_title_color);
    	}
        
        String name = LifePaymentDetailActivity.getData(activity).periods.get(position).name;
        // A null name or amount shows as empty text. The date view displays the entry's amount
        // field.
        holder.name.setText((null == name)?"":name);
        String amount = LifePaymentDetailActivity.getData(activity).periods.get(position).amount;
        holder.date.setText((null == amount)?"":amount);
        
        return convertView;
	}

}
