/*
 * Binds a list of Illegal records to the rows of a list view, using one inflated item layout per
 * row. getView reuses recycled rows through a ViewHolder stored as the row's tag, so the six
 * findViewById lookups run only when a row is first created. Each call then overwrites every text
 * field with the record at that position.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Illegal;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

import java.util.ArrayList;

public class IllegalAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Stored by reference, so later changes to the caller's list show up once the list view
	 * redraws, because the count and the lookups read it live.
	 */
	private ArrayList<Illegal> illegals;

	public IllegalAdapter(Context context, ArrayList<Illegal> illegals) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.illegals = illegals;
	}

	@Override
	public int getCount() {
		return this.illegals.size();
	}

	@Override
	public Object getItem(int position) {
		return this.illegals.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot and not the record if the list
		// is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_illegal_handled, null);
			mHolder = new ViewHolder();
			mHolder.timeText = (TextView) convertView.findViewById(R.id.tv_handle_item_time);
			mHolder.addressText = (TextView) convertView.findViewById(R.id.tv_handle_item_address);
			mHolder.actionText = (TextView) convertView.findViewById(R.id.tv_handle_item_outlaw_action);
			mHolder.feeText = (TextView) convertView.findViewById(R.id.tv_handle_item_fee);
			mHolder.pointsText = (TextView) convertView.findViewById(R.id.tv_handle_item_points);
			mHolder.cardNumberErrorText = (TextView) convertView.findViewById(R.id.tv_card_number_error);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		Illegal mIllegal = illegals.get(position);
		mHolder.timeText.setText(mIllegal.date);
		mHolder.addressText.setText(mIllegal.address);
		// Score and amount are joined with unit strings from resources, so a score of 3 becomes
		// "3" followed by the point label.
		mHolder.pointsText.setText(mIllegal.score + StringUtils.getString(R.string.point));
		mHolder.actionText.setText(mIllegal.content);
		mHolder.feeText.setText(mIllegal.amount + StringUtils.getString(R.string.label_yuan));
		// Status "2" shows the card-number error line. The else branch must hide it again, because
		// a recycled row may still be showing it from an earlier record.
		if("2".equals(mIllegal.status)){
			mHolder.cardNumberErrorText.setVisibility(View.VISIBLE);
		} else {
			mHolder.cardNumberErrorText.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView timeText;
		TextView addressText;
		TextView pointsText;
		TextView actionText;
		TextView feeText;
		TextView cardNumberErrorText;
	}
}
