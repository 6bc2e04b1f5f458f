/*
 * Shows Illegal records in rows inflated from illegal_item2, reusing each row through a
 * ViewHolder3 kept in its tag. Each row shows dealTime, punishNum and a payment status derived
 * from payFlag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Illegal;

import java.util.ArrayList;

public class IllegalListAdapter2 extends BaseAdapter {
	private ArrayList<Illegal> illegals;
	private Context context;
	private LayoutInflater inflater;

	public IllegalListAdapter2(Context context, ArrayList<Illegal> illegals) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// The caller's list is held by reference, not copied, so changes made to it appear after
		// notifyDataSetChanged.
		this.illegals = illegals;

	}

	public int getCount() {
		return illegals.size();
	}

	public Object getItem(int position) {
		return illegals.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder3 holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.illegal_item2, null);
			holder = new ViewHolder3(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.illegal_item_location);
			holder.numberView = (TextView) convertView.findViewById(R.id.illegal_item_number);
			holder.statusView = (TextView) convertView.findViewById(R.id.illegal_item_status);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder3) convertView.getTag();
		}

		Illegal illegal = (illegals.get(position));
		// Every text view is written on each call so that a recycled row never keeps the previous
		// item's text.
		if (!TextUtils.isEmpty(illegal.dealTime)) {
			holder.titleView.setText(illegal.dealTime);
		} else {
			holder.titleView.setText("");
		}
		// A payFlag of "1" leaves the status blank; any other value, including empty, shows a
		// fixed in-progress label.
		if ("1".equals(illegal.payFlag)) {
			holder.statusView.setText("");
		} else {
			holder.statusView.setText("缴费处理中");
		}
		holder.numberView.setText(illegal.punishNum);
		return convertView;
	}

}
