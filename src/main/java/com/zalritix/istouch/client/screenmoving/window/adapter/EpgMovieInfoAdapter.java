package com.zalritix.istouch.client.screenmoving.window.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.data.EpgHomepageData;

import java.util.List;

/**
 * Names of EPG programmes, one text row each.
 */
public class EpgMovieInfoAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<EpgHomepageData> mList;

	public EpgMovieInfoAdapter(Context context, List<EpgHomepageData> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		text.setText(mList.get(position).mMovieName);
		return text;
	}
}
