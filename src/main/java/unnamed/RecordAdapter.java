/*
 * Renders CommunicationPayRecordFragment.records. Type-0 items become pay-record rows filled from
 * their CommunicationPayRecordModel, and any other type returns the item's own section view. Row
 * children are cached in a RecordViewHolder2 stored as the view tag, so reused rows skip the
 * lookups.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.model.mine.CommunicationPayRecordModel;
import com.jx.cmcc.ict.ibelieve.model.mine.SectionListItem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordAdapter extends BaseAdapter {
	
	final CommunicationPayRecordFragment fragment;

	public RecordAdapter(CommunicationPayRecordFragment fragment)
    {
        this.fragment = fragment;
    }

	@Override
	public int getCount() {
		return fragment.records != null ? fragment.records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return fragment.records != null ? fragment.records.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SectionListItem sItem = (SectionListItem)fragment.records.get(position);
        if(sItem.getType() == 0)
        {
        	RecordViewHolder2 origHolder = null;
            // A recycled view is reused only when it is a LinearLayout, and its tag is then taken
            // to be a RecordViewHolder2; any other view gets a freshly inflated row.
            if(convertView == null || !(convertView instanceof LinearLayout))
            {
                convertView = View.inflate(fragment.activity, 2130903303, null);
                RecordViewHolder2 holder = new RecordViewHolder2(this);
                holder.icon = (ImageView)convertView.findViewById(R.id.imag_type);
                holder.nameText = (TextView)convertView.findViewById(R.id.tv_name);
                holder.cycleText = (TextView)convertView.findViewById(R.id.tv_cycle);
                holder.feeText = (TextView)convertView.findViewById(R.id.tv_price);
                holder.dateText = (TextView)convertView.findViewById(R.id.tv_date);
                holder.viewType = 0;
                convertView.setTag(holder);
                origHolder = holder;
            } else
            {
                origHolder = (RecordViewHolder2)convertView.getTag();
            }
            TextView tv; 
            
            CommunicationPayRecordModel record = (CommunicationPayRecordModel)sItem.getDataObject();
            origHolder.icon.setImageResource(2130837942);
            String date = record.payTime;
            tv = origHolder.dateText;
            // payTime must match yyyy-MM-dd HH:mm:ss to be cut to month and day. When parsing
            // fails, including on a null payTime, the raw text is kept, and null then shows as
            // empty.
            try {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date d = formatter.parse(date);
				SimpleDateFormat outputFormat = new SimpleDateFormat("MM-dd");
				date = outputFormat.format(d);
            	
            } catch (Exception e) {
            	date = record.payTime;
            }
            tv.setText(date == null ? "" : date);

            
            // A blank or missing name falls back to a resource string; either way one space and
            // the charged number follow.
            if(record.name != null && !record.name.trim().equals(""))
            	origHolder.nameText.setText((new StringBuilder(String.valueOf(record.name))).append(" ").append(record.chargeCellphone).toString());
            else
            	origHolder.nameText.setText(StringResources.getString(2131624231) + " " + record.chargeCellphone);
            // Null fee or period shows as empty text, so a recycled row never keeps the previous
            // record's values.
            origHolder.feeText.setText(record.chargeFee == null ? "" : record.chargeFee);
            origHolder.cycleText.setText(record.period == null ? "" : record.period);
            
            // 判断是否已缴费
            if (record.isFinished != null && record.isFinished.equals("1")) {
            	// Only isFinished equal to "1" picks this color; null or any other value picks the
            	// other one.
            	origHolder.cycleText.setTextColor(fragment.getResources().getColor(2131362309));
            } else {
            	origHolder.cycleText.setTextColor(fragment.getResources().getColor(2131362342));
            }
        } else
        {
            // Section rows ignore convertView and always return the item's stored view.
            convertView = sItem.getSectionView();
        }
		return convertView;
	}
}
