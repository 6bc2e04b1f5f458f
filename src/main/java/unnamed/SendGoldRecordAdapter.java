/*
 * Lists gold-coin gift records, telling for each row who gave how many MB to whom and when. Each
 * row is phrased from the signed-in user's side: when the record's cellphone matches the stored
 * telephone the user is the giver, otherwise the receiver, and the other party appears by contact
 * name when one is found or by number in parentheses. Only the first row shows the table title.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.model.mine.SendGoldRecordModel;

import java.util.List;

public class SendGoldRecordAdapter extends BaseAdapter {
	private Activity context;
	private List<SendGoldRecordModel> records;

	public SendGoldRecordAdapter(Activity sendSendActivity,
			List<SendGoldRecordModel> list) {
		context = sendSendActivity;
		records = list;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		SendGoldViewHolder sendGoldViewHolder = null;
		if (view == null || !(view instanceof LinearLayout)) {
			view = View.inflate(context, R.layout.send_gold_subitem, null);
			sendGoldViewHolder = new SendGoldViewHolder(this);

			sendGoldViewHolder.timeText = (TextView) view
					.findViewById(R.id.description_text);
			sendGoldViewHolder.infoText = (TextView) view
					.findViewById(R.id.donated_phone);
			view.setTag(sendGoldViewHolder);
		} else {
			sendGoldViewHolder = (SendGoldViewHolder) view.getTag();
		}
		// The title is set on every bind because a recycled first-row view may later show another
		// position.
		if (i == 0) {
			((LinearLayout) view.findViewById(R.id.send_gold_table_title))
					.setVisibility(View.VISIBLE);
		} else {
			((LinearLayout) view.findViewById(R.id.send_gold_table_title))
					.setVisibility(View.GONE);
		}
		String phone = new PreferenceStore(context).getTelephone();
		// equals is called on the record's cellphone, so that field must be non-null.
		if (records.get(i).cellphone.equals(phone)) {
			String s3 = records.get(i).donatedPhone;
			String s4 = AppUtils.getContactNameByNumber(context, s3);
			if (s4 != null) {
				sendGoldViewHolder.infoText.setText("你送了" + s4
						+ records.get(i).count + "MB流量金币");
			} else {
				sendGoldViewHolder.infoText.setText("你送了(" + s3 + ")"
						+ records.get(i).count + "MB流量金币");
			}
		} else {
			String s = records.get(i).cellphone;
			String s1 = AppUtils.getContactNameByNumber(context, s);
			if (s1 != null) {
				sendGoldViewHolder.infoText.setText(s1 + "送了你"
						+ records.get(i).count + "MB流量金币");
			} else {
				sendGoldViewHolder.infoText.setText("(" + s + ")送了你"
						+ records.get(i).count + "MB流量金币");
			}
		}
		// Date and clock parts are joined on two lines; if either comes back null, the raw
		// createTime string is shown instead.
		String date = TimeUtil.getDate(records.get(i).createTime);
		String clockStr = TimeUtil.getClock(records.get(i).createTime);
		if (date != null && clockStr != null) {
			date = date + "\n" + clockStr;
		} else {
			date = records.get(i).createTime;
		}
		sendGoldViewHolder.timeText.setText(date);

		return view;
	}

	/**
	 * Returns the other party's number by the same rule getView uses: donatedPhone when the user
	 * sent, cellphone when the user received.
	 */
	public String getOtherPhone(int position) {
		String s = new PreferenceStore(context).getTelephone();
		String s1;
		if (records.get(position).cellphone.equals(s)) {
			s1 = records.get(position).donatedPhone;
		} else {
			s1 = records.get(position).cellphone;
		}
		return s1;
	}
}
