/*
 * Renders a list of date entries, each a map holding "week" and "date" strings, and marks the row
 * at selectItem with the focus background. The caller supplies the list and moves the highlight
 * with setSelectItem.
 */
package com.zalritix.istouch.client.screenmoving.window.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.utils.SharedPreferencesUtil;

import java.util.List;
import java.util.Map;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

public class DateSimpleAdapter extends BaseAdapter{

	private List<Map<String, Object>> data;
	private Context context;
	private ImageLoader imageLoader;
	private String mUrl;
	private String trueUrl=ServerUrl.get("tv.epg.url", "http://epg.example:8080") + "/logoHwx/"
;
	public DateSimpleAdapter(Context context,List<Map<String, Object>> data){

		// Holds the caller's list by reference, so later changes to it appear after a redraw.
		this.data = data;
		this.context = context;

	}


	public int getCount() {

		return data.size();
	}


	public Object getItem(int position) {

		return data.get(position);
	}


	public long getItemId(int position) {

		return position;
	}

	/**
	 * Index of the highlighted row. It starts at 0, so the first entry is highlighted until it is
	 * changed.
	 */
	private int selectItem = 0;  
	
	public int getSelectItem() {
		return selectItem;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater layoutInflater = 
				(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		Map<String, Object> map = data.get(position);
		
		
		// Each row is freshly inflated, so the background chosen below never carries over between
		// positions.
		convertView = layoutInflater.inflate(R.layout.zalritix_index_data_child, null);
		Map<String, Object> item = data.get(position);
		//日期
		TextView date = (TextView) convertView.findViewById(R.id.date);
		//星期
		TextView week = (TextView) convertView.findViewById(R.id.week);
		date.setText((String) item.get("week"));
		week.setText((String) item.get("date"));
		SharedPreferencesUtil.getIntValue(context, "mGroupPosition0");
		SharedPreferencesUtil.getIntValue(context, "mChildPosition0");
		
		// set current date checked
		if(position == selectItem) {  
			convertView.setBackgroundResource(R.drawable.lb_index_channel_bg_focus);  
		} 
		else {  
			convertView.setBackgroundResource(R.drawable.zalritix_lb_index_channel_item_bg);  
		}
		
		return convertView;
	}


	public void setImageLoader(ImageLoader imageLoader){
		this.imageLoader=imageLoader;
	}
	
	/**
	 * Only stores the index. The highlight changes once the list redraws, e.g. after
	 * notifyDataSetChanged.
	 */
	public void setSelectItem(int selectItem) {  
	        this.selectItem = selectItem;  
	    } 

}
