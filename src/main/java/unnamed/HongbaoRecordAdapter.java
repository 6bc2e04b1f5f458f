/*
 * Lists hongbao records with a formatted creation date and the taker, reusing a
 * HongbaoRecordViewHolder kept in each recycled row's tag. item_hongbao_record is inflated only
 * when no reusable LinearLayout is offered.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.model.mine.HongbaoRecordBean;

import java.util.List;

public class HongbaoRecordAdapter extends BaseAdapter{

	private Activity activity;
	private List<HongbaoRecordBean> records;
	
	public HongbaoRecordAdapter(Activity activity,List<HongbaoRecordBean> records){
		this.activity = activity;
		this.records = records;
	}
	
	@Override
	public int getCount() {
		// A null list yields zero rows.
		return records != null ? records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return records != null ? records.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// All rows report id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		HongbaoRecordViewHolder viewHolder = null;

		if (convertView == null || !(convertView instanceof LinearLayout)) {
			convertView = View.inflate(activity,R.layout.item_hongbao_record,null);
			viewHolder = new HongbaoRecordViewHolder(this);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.hongbao_record_date);
			viewHolder.takerView = (TextView) convertView.findViewById(R.id.hongbao_record_taker);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HongbaoRecordViewHolder)convertView.getTag();
		}
		
		// createTime is passed through TimeUtil.formatDate, and only the formatted result is
		// shown.
		String date = TimeUtil.formatDate(records.get(position).createTime);
		viewHolder.dateView.setText(date);
		viewHolder.takerView.setText(records.get(position).taker);
		return convertView;
	}
}
