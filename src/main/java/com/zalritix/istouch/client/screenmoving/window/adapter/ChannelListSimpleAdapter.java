/*
 * Shows a flat channel list. Rows whose "channelId" is 0 get a placeholder layout; the other rows
 * load a logo from trueUrl plus the logo's file name and are highlighted when their position
 * equals selectItem. setImageLoader must be called before any row with a non-empty logo name is
 * drawn. setSelectItem only stores the index, so the caller has to refresh the list to move the
 * highlight.
 */
package com.zalritix.istouch.client.screenmoving.window.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.utils.SharedPreferencesUtil;
import com.zalritix.istouch.client.screenmoving.utils.StringUtil;

import java.util.List;
import java.util.Map;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

public class ChannelListSimpleAdapter extends BaseAdapter {
	private List<Map<String, Object>> data;
	private Context context;
	private ImageLoader imageLoader;
	/**
	 * Defaults to 0, so the first row shows the focus background until setSelectItem is called.
	 */
	private int selectItem = 0;

	public ChannelListSimpleAdapter(Context context,
			List<Map<String, Object>> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Map<String, Object> item = data.get(position);

		View view;
		// "channelId" must be present and numeric, or toString/parseInt throws. "0" marks a row
		// that shows only the placeholder layout.
		if (Integer.parseInt(item.get("channelId").toString()) == 0) {
			view = layoutInflater.inflate(R.layout.zalritix_detail_item_null, null);
		} else {
			view = layoutInflater.inflate(
					R.layout.zalritix_index_channel_child, null);

	        String channelLogo = "";
	        if (item != null) {
	            if (item.get("channelName") != null) {
	                item.get("channelName").toString();
	            }
	            if (item.get("channelLogo") != null) {
	                channelLogo = item.get("channelLogo").toString();
	            }
	        }
			
	        // Keeps the text after the last "/": "img/hd/cctv.png" gives "cctv.png". With no "/",
	        // lastIndexOf is -1, so the whole string is kept.
	        channelLogo = channelLogo.substring(channelLogo.lastIndexOf("/") + 1,
                channelLogo.length());
	        
	        mUrl = trueUrl + channelLogo;
	        
	        Log.i("channelLogo", "channelLogo=" + channelLogo);
			
	        
	        // The check runs after trimming, so a logo ending in "/" gives an empty name and
	        // nothing is loaded.
	        if (!StringUtil.isEmpty(channelLogo)) {
	            ImageView iv = (ImageView) view.findViewById(R.id.channel_item_icon);
	            imageLoader.displayImage(mUrl, iv);
	        }
			
	        SharedPreferencesUtil.getIntValue(context, "mGroupPosition0");
	        SharedPreferencesUtil.getIntValue(context, "mChildPosition0");
	        
	        
			// Only the stored index decides the highlight; a new row is inflated on every call, so
			// every row's background is set again.
			if (position == selectItem) {
				view.setBackgroundResource(R.drawable.lb_index_channel_bg_focus);
			} else {
				view.setBackgroundResource(R.drawable.zalritix_lb_index_channel_item_bg);
			}
		}

		return view;
	}

	private String trueUrl=ServerUrl.get("tv.epg.url", "http://epg.example:8080") + "/logoHwx/";
    private String mUrl;
	
	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public int getSelectItem() {
		return selectItem;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
}
