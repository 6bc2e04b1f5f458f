/*
 * Shows saved collection items with an optional checkbox edit mode for picking items to delete.
 * isChekeds runs parallel to CollectionList, index for index. initChekeds builds it, delete and
 * remoteDelete remove entries from both lists together, and freshCheckeds clears it. If
 * CollectionList changes from outside, initChekeds must run again before rows are drawn or flags
 * read. Rows reuse convertView through a ViewHolder, and posters come from the shared ImageLoader,
 * which shows a placeholder for empty or failed URLs.
 */
package com.zalritix.istouch.client.screenmoving.window.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.data.CollectionData;

import java.util.ArrayList;


public class CollectionAdapter extends BaseAdapter {
	private ArrayList<CollectionData> CollectionList;
	/**
	 * Shared across getView calls; it holds the current row's views only during one call.
	 */
	private ViewHolder holder;
	private Context context;
	private Boolean isCheckBox;
	private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * One selection flag per item at the same index as CollectionList.
     */
    private ArrayList<Boolean> isChekeds;
    
	public CollectionAdapter(Context context,
			ArrayList<CollectionData> CollectionList, Boolean isCheckBox) {
		this.context = context;
		this.CollectionList = CollectionList;
		this.isCheckBox = isCheckBox;
		this.mInflater = LayoutInflater.from(context);
		initChekeds();
		options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.sm_epg_poster_load)
        .showImageOnFail(R.drawable.sm_epg_poster_load)
        .cacheInMemory(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
		imageLoader = ImageLoader.getInstance();
	}
	
	/**
	 * i advances only past kept items, because removing index i shifts the next item into it.
	 * Flags [true,false,true] over A,B,C return the ids of A and C and leave only B.
	 */
	public ArrayList<String> delete() {
		ArrayList<String> remoteDeleteItemList = new ArrayList<String>();
		for(int i = 0;i < CollectionList.size();){
			if(isChekeds.get(i)){
				remoteDeleteItemList.add(CollectionList.get(i).mEpgId);
				CollectionList.remove(i);
				isChekeds.remove(i);
			}else{
				i++;
			}
		}
		freshCheckeds();
		return remoteDeleteItemList;
	}

	/**
	 * Only indexes below CollectionList.size() are reset, so isChekeds must be at least that long.
	 */
	public void freshCheckeds() {
		for (int i = 0; i < CollectionList.size(); i++) {
			isChekeds.set(i, false);
		}
	}

	@Override
	public int getCount() {
		// A null list reports zero rows.
		return (CollectionList != null ? CollectionList.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return CollectionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.zalritix_activity_collection_history_item, null);
			holder = new ViewHolder();
			holder.cb_selected = (CheckBox) convertView.findViewById(R.id.cb_selected);
			holder.imageSearch = (ImageView) convertView.findViewById(R.id.imageSearch);
			holder.textTitle = (TextView) convertView.findViewById(R.id.textTitle);
			holder.textRecoder = (TextView) convertView.findViewById(R.id.textRecoder);
			holder.textHostrole = (TextView) convertView.findViewById(R.id.textHostrole);
			holder.imagePlay = (ImageView) convertView.findViewById(R.id.imagePlay);
			holder.centerLayout = (RelativeLayout) convertView.findViewById(R.id.center_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CollectionData cd = CollectionList.get(position);
		
		// The animations are loaded for every row, so each redraw replays the fade between play
		// icon and checkbox.
		final Animation alphaIn = AnimationUtils.loadAnimation(context, R.anim.zalritix_collection_alpha_in);
		final Animation alphaOut = AnimationUtils.loadAnimation(context, R.anim.zalritix_collection_alpha_out);

		if (isCheckBox) {
			holder.imagePlay.startAnimation(alphaOut);
			holder.imagePlay.setVisibility(View.GONE);
			holder.cb_selected.setVisibility(View.VISIBLE);
			holder.cb_selected.startAnimation(alphaIn);
			// A recycled checkbox still carries the listener of its old position. It is replaced
			// before setChecked, so the change event fired here writes this row's own flag back
			// unchanged.
			holder.cb_selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						isChekeds.set(position, true);
					} else {
						isChekeds.set(position, false);
					}
				}
			});
			holder.cb_selected.setChecked(isChekeds.get(position));
		} else {
			holder.cb_selected.startAnimation(alphaOut);
			holder.cb_selected.setVisibility(View.GONE);
			holder.imagePlay.setVisibility(View.VISIBLE);
			holder.imagePlay.startAnimation(alphaIn);
		}

        // mObjectText is used as the poster URL.
        String imageUrl = cd.mObjectText;
        imageLoader.displayImage(imageUrl, holder.imageSearch,options);
        
		holder.textTitle.setText(cd.mObjectName);
		// Director and cast text each follow a fixed label prefix.
		holder.textRecoder.setText("导演：" + cd.mDirectors);
		holder.textHostrole.setText("主演：" + cd.mActors);
		
		return convertView;
	}

	public void initChekeds() {
		isChekeds = new ArrayList<Boolean>();
		for (int i = 0; i < CollectionList.size(); i++) {
			isChekeds.add(false);
		}
	}

	/**
	 * Same walk as delete, but returns the removed items themselves instead of their mEpgId
	 * values.
	 */
	public ArrayList<CollectionData> remoteDelete() {
		ArrayList<CollectionData> remoteDeleteItemList = new ArrayList<CollectionData>();
		for(int i = 0;i < CollectionList.size();){
			if(isChekeds.get(i)){
				remoteDeleteItemList.add(CollectionList.get(i));
				CollectionList.remove(i);
				isChekeds.remove(i);
			}else{
				i++;
			}
		}
		freshCheckeds();
		return remoteDeleteItemList;
	}

	/**
	 * Switching mode clears every selection and invalidates the list, so all visible rows redraw
	 * in the new mode.
	 */
	public void setCheckBox(Boolean isCheckBox) {
		this.isCheckBox = isCheckBox;
		freshCheckeds();
		notifyDataSetInvalidated();
	}

	/**
	 * position must be within the list, or set throws.
	 */
	public void setItemIsChecks(int position,boolean isCheck) {
		isChekeds.set(position, isCheck);
	}
	
	class ViewHolder {
		CheckBox cb_selected;
		RelativeLayout centerLayout;
		ImageView imageSearch;
		TextView textTitle;
		TextView textRecoder;
		TextView textHostrole;
		ImageView imagePlay;
		RatingBar hotRating;
	}
	
}
