/*
 * Shows the order list from ServiceBusCardRechargeAgainActivity.getCardList as rows. Each row has
 * the entry's getPhone text, its getAddress value as a two-decimal amount, and a recharge button.
 * Each bind gives the button a new OrderRechargeClickListener carrying that row's position, and
 * that listener reads the same shared list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardRechargeAgainActivity;

import java.text.DecimalFormat;

/**
 * 公交卡列表的展示处理。计算数据并更新视图。
 *
 */
public class CardListAdapter extends BaseAdapter {
	final ServiceBusCardRechargeAgainActivity activity;
	@Override
	public int getCount() {
		return ServiceBusCardRechargeAgainActivity.getCardList().size();
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null and getItemId always returns 0, so callers must read the
		// shared card list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		// A row is inflated only when no view is recycled, and its views are looked up on every
		// bind because no holder is kept.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_listview_cardlist,
					null);
		}
		TextView tvName = (TextView) convertView
				.findViewById(R.id.tv_cardlist_number);
		TextView tvDate = (TextView) convertView
				.findViewById(R.id.tv_cardlist_date);
		Button button = (Button) convertView
				.findViewById(R.id.bt_cardlist_recharge);
		tvName.setText(((UserInfo2) ServiceBusCardRechargeAgainActivity.getCardList().get(position)).getPhone());
		// getAddress is parsed as a decimal int and divided by 100, so "1500" becomes 15.0 and
		// shows as 15.00.
		double val = Integer.parseInt(((UserInfo2) ServiceBusCardRechargeAgainActivity.getCardList().get(position)).getAddress()) / 100.0;
		DecimalFormat fmt = new DecimalFormat("0.00");
		tvDate.setText(fmt.format(val));
		// The fresh listener replaces the one a recycled row carried for its old position.
		button.setOnClickListener(new OrderRechargeClickListener(this, position));
		return convertView;
	}

	private CardListAdapter(ServiceBusCardRechargeAgainActivity activity) {
		this.activity = activity;
	}

	/**
	 * The public constructor delegates to the private one, which stores the activity.
	 */
	public CardListAdapter(ServiceBusCardRechargeAgainActivity activity, RechargeAgainExitListener listener) {
		this(activity);
	}
}
