package com.zalritix.istouch.client.screenmoving.window.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.application.VideoSDK;
import com.zalritix.istouch.client.screenmoving.data.RecommendData;

import java.util.List;

/**
 * Posters of the home carousel. The carousel has no end: positions run on and wrap onto the list.
 */
@SuppressWarnings("deprecation")
public class HomepageGalleryAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<RecommendData> mList;

	public HomepageGalleryAdapter(Context context, List<RecommendData> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null || mList.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position % mList.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		image.setImageResource(R.drawable.sm_epg_poster_load);
		RecommendData data = (RecommendData) getItem(position);
		if (data.mThumPath != null && data.mThumPath.length() > 0) {
			VideoSDK.ImageLoaderGetInstance().displayImage(data.mThumPath, image);
		}
		return image;
	}
}
