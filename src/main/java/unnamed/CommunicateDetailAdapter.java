/*
 * Lists communication detail records, one CommunicateDetailModel per row in list order. getView
 * inflates communicate_subitem only when no usable recycled view is given, stores a
 * CommunicateDetailViewHolder in its tag, and on every call rebinds icon, target, type, start
 * time, time text and cost from the record at that index.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.model.CommunicateDetailModel;

import java.util.ArrayList;
import java.util.List;

public class CommunicateDetailAdapter extends BaseAdapter {
	private List<CommunicateDetailModel> details;
	private Activity activity;
	
	public CommunicateDetailAdapter(Activity communicateActivity, ArrayList<CommunicateDetailModel> arraylist) {
		activity = communicateActivity;
		details = arraylist;
		
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The list position serves as the row id.
		return (long) position;
	}

	@Override
	public View getView(int index, View view, ViewGroup viewgroup) {

		CommunicateDetailViewHolder communicateviewholder;
		// A recycled view is reused only if it is a LinearLayout, the kind this method stores a
		// holder on; anything else is replaced by a fresh inflation.
		if (view == null || !(view instanceof LinearLayout)) {
			
			view = View.inflate(activity, R.layout.communicate_subitem, null);
			communicateviewholder = new CommunicateDetailViewHolder(this);
			communicateviewholder.icon = (ImageView) view.findViewById(R.id.communicate_subitem_img);
			communicateviewholder.targetText = (TextView) view.findViewById(R.id.target);
			communicateviewholder.typeText = (TextView) view.findViewById(R.id.type);
			communicateviewholder.startTimeText = (TextView) view.findViewById(R.id.start_time);
			communicateviewholder.timeText = (TextView) view.findViewById(R.id.description_text);
			communicateviewholder.costText = (TextView) view.findViewById(R.id.cost);
			// 将装载好的view与holder进行绑定
			view.setTag(communicateviewholder);
		} else {
			// 直接使用存在在数据对象
			// 和其中的信息对象进行走绑定操作
			communicateviewholder = (CommunicateDetailViewHolder) view.getTag();
		}
		/* 按style确定显示通信图標 */
		if (StringResources.getString(R.string.communicate_internet).equals(
				details.get(index).style)) {
			// Rows whose style equals the internet string get the flow icon; every other style,
			// including null, gets the phone icon, because equals is called on the resource
			// string.
			communicateviewholder.icon.setImageDrawable(activity
					.getResources().getDrawable(
							R.drawable.icon_communicate_flow));
		} else {
			
			communicateviewholder.icon.setImageDrawable(activity
					.getResources().getDrawable(
							R.drawable.icon_communicate_phone));
		}
		
		communicateviewholder.targetText.setText(details.get(index).target);
		communicateviewholder.typeText.setText(details.get(index).type);
		communicateviewholder.startTimeText.setText(details.get(index).startTime);
		communicateviewholder.timeText.setText(details.get(index).time);
		// The cost is prefixed with the yuan sign and appended exactly as the record holds it.
		communicateviewholder.costText.setText("￥" + details.get(index).cost);
		
		return view;
	}

}
